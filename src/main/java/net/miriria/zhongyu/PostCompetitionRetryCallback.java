package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * @description: Callback for the failed Post Competition submission dialog.
 */
class PostCompetitionRetryCallback implements SingleButtonCallback {
  final PostCompetitionHandler handler;

  PostCompetitionRetryCallback(PostCompetitionHandler handler) { this.handler = handler; }

  /**
   * Confirming leaves the form as filled so the user can submit again.
   */
  @Override public void onConfirm() {}
}
