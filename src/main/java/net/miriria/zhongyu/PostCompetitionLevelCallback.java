package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * @description: Callback for the Post Competition level list error dialog.
 */
class PostCompetitionLevelCallback implements SingleButtonCallback {
  final PostCompetitionHandler handler;

  PostCompetitionLevelCallback(PostCompetitionHandler handler) { this.handler = handler; }

  /**
   * Confirming the level list error dialog does nothing.
   */
  @Override public void onConfirm() {}
}
