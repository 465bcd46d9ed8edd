/*
 * Shows the chat SDK's conversation list and fetches profile data for the people in the existing
 * conversations. onCreate first sets the shared "unread" preference to false, then walks the SDK's
 * conversation list, building a comma-joined string of target ids and setting "unread" back to
 * true if any conversation has unread messages. A worker thread is started only when at least one
 * id was collected; loadMembers posts that string, parses the reply into members and signals the
 * handler with message 0. The static resumed flag is true between onStart/onResume and the next
 * onPause, onStop or onDestroy.
 */
package net.miriria.zhongyu;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miriria.model.MemberInfoModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.util.JsonUtils;

import org.json.JSONException;

public class ConversationListActivity extends FragmentActivity {

    /**
     * Static, so every instance shares it; onStart and onResume set it true, and onPause, onStop
     * and onDestroy set it false.
     */
    public static boolean resumed = false;
    ImageButton backButton;
    TextView titleView;

    SharedPreferences prefs;

    List<Conversation> conversations = new ArrayList<Conversation>();
    List<MemberInfoModel> members = new ArrayList<MemberInfoModel>();
    /**
     * Comma-joined target ids, for example "u1,u2,u3", appended to in onCreate and sent as the
     * memberidstr parameter by loadMembers.
     */
    private String memberIds = "";
    ServiceResult result = new ServiceResult();
    Handler handler = new ConversationHandler(this);

    /**
     * 设置会话列表界面的 URI。
     */
    private void setupConversationList() {
        // Looks the fragment up by id in the inflated layout, so this only works after
        // setContentView has run.
        ConversationListFragment listFragment = (ConversationListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.cylist);
        Uri uri = Uri
                .parse("rong" + "://" + getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(
                        Conversation.ConversationType.PRIVATE.getName(), "false")// 设置私聊会话不聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")// 设置群组会话聚合显示
                .appendQueryParameter(
                        Conversation.ConversationType.DISCUSSION.getName(),
                        "false")// 设置讨论组会话不聚合显示
                .appendQueryParameter(
                        Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        // 设置会话列表界面的 URI
        listFragment.setUri(uri);
    }

    /**
     * HttpUtils.post hands back its result directly, so this call blocks until the reply arrives;
     * it reads memberIds and replaces both result and members.
     */
    final void loadMembers() {

        Map<String, String> data = new HashMap<String, String>();
        data.put("method", "getmemberlist");
        data.put("memberidstr", memberIds);
        result = HttpUtils.post("http://www.app-host.example/client/MemberShip.ashx", data);
        try {
            // If parsing throws a JSONException, the stack trace is printed and members keeps its
            // previous value, which starts as an empty list.
            members = (List) JsonUtils.parseCollection(result.getData(), List.class,
                    MemberInfoModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Message 0 is sent whether or not parsing succeeded, so whoever handles it has to cope
        // with an empty or stale members list.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);
        setContentView(R.layout.activity_friend_conversationlist);
        backButton = (ImageButton) this.findViewById(R.id.imgb_back);
        titleView = (TextView) this.findViewById(R.id.txtvw_title);
        titleView.setText("好友消息");
        backButton.setOnClickListener(new ConversationListBackListener(this));
        // "unread" is reset to false before the scan, so it ends up true only if a conversation
        // below still has unread messages.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("unread", false);
        editor.commit();

        // If the SDK returns null, the whole block is skipped: memberIds stays empty and no member
        // load starts.
        conversations = RongIM.getInstance().getRongIMClient()
                .getConversationList();
        if (conversations != null) {

            for (int i = 0; i < conversations.size(); i++) {
                // The last id gets no trailing comma; for ids a and b the loop produces "a," and
                // then "a,b".
                if (i == conversations.size() - 1) {
                    memberIds += conversations.get(i).getTargetId();
                } else {
                    memberIds += conversations.get(i).getTargetId() + ",";
                }
                // Each conversation with an unread count above zero writes true again; a single
                // such conversation is enough to set the flag.
                if (conversations.get(i).getUnreadMessageCount() > 0) {
                    editor = prefs.edit();
                    editor.putBoolean("unread", true);
                    editor.commit();
                }
            }

            // An empty conversation list leaves memberIds as "", so no thread is started and no
            // request is sent.
            if (memberIds != null && !memberIds.equals("")) {
                Thread memberLoadTask = new Thread(new LoadMembersTask(this));
                memberLoadTask.start();
            }

        }

        // 设置(会话列表)事件相关监听器
        RongIM.setConversationListBehaviorListener(new ConversationListClickListener(
                this));

        // Runs after setContentView, which is needed for the fragment lookup inside it to succeed.
        setupConversationList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        resumed = false;

    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        resumed = false;

    }

}
