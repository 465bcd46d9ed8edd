package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * @description: Callback for the area list error dialog in Post Competition.
 */
class PostCompetitionNoticeCallback implements SingleButtonCallback {
  final PostCompetitionHandler handler;

  PostCompetitionNoticeCallback(PostCompetitionHandler handler) { this.handler = handler; }

  /**
   * Confirming the area error dialog does nothing and the fields stay unchanged.
   */
  @Override public void onConfirm() {}
}
