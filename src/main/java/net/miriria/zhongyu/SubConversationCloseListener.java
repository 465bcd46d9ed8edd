/*
 * Closes the sub-conversation list screen when the attached view is clicked.
 */
package net.miriria.zhongyu;

import android.view.View;

class SubConversationCloseListener
  implements View.OnClickListener
{
  final SubConversationListActivtiy activity;

  SubConversationCloseListener(SubConversationListActivtiy activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }

}
