/*
 * Finishes the competition posting activity, through the handler's activity reference, when the
 * user confirms the dialog this callback is attached to.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * @description: Exits Post Competition after successful submission.
 */
class PostCompetitionExitCallback implements SingleButtonCallback {
  final PostCompetitionHandler handler;

  PostCompetitionExitCallback(PostCompetitionHandler handler) { this.handler = handler; }

  @Override public void onConfirm() { handler.activity.finish(); }
}
