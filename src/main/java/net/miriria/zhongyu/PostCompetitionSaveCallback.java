package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * @description: Callback for the Post Competition match info error dialog.
 */
class PostCompetitionSaveCallback implements SingleButtonCallback {
  final PostCompetitionHandler handler;

  PostCompetitionSaveCallback(PostCompetitionHandler handler) { this.handler = handler; }

  /**
   * Confirming the match info error dialog does nothing.
   */
  @Override public void onConfirm() {}
}
