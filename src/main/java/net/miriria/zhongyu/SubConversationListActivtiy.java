/*
 * Shows the subconversation layout titled as system messages; its back button is handled by
 * SubConversationCloseListener, which is given this activity.
 */
package net.miriria.zhongyu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;
import android.widget.TextView;

public class SubConversationListActivtiy extends FragmentActivity {
	ImageButton backButton;
	TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subconversation);
		backButton = (ImageButton) findViewById(R.id.back_imagebutton);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("系统消息");
		backButton.setOnClickListener(new SubConversationCloseListener(this));
	}
	
}
