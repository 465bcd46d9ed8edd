/*
 * Fetches a friend list from the server and lets the user accept a friend, with a loading dialog
 * shown during each request. onCreate shows the dialog and starts a FriendLoadTask thread;
 * loadFriendList posts GetList for the stored member id, parses the reply into friends and sends
 * message 0. acceptFriend stores the friend id, the operation "yes" and the list position in
 * fields, then starts a ReloadFriendsTask thread. handleFriendRequest posts HandleRequest using
 * those fields and sends message 1, so the fields must be set before it runs.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miriria.model.FriendModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.util.JsonUtils;
import net.miriria.widget.LoadingDialog;

import org.json.JSONException;

public class FriendListActivity extends Activity {

    TextView titleView;
    ImageButton backButton;
    ListView listView;

    net.miriria.adapter.FriendListAdapter adapter;
    ImageLoader imageLoader;

    private SharedPreferences prefs;

    List<FriendModel> friends = new ArrayList<FriendModel>();

    LoadingDialog loadingDialog = null;
    ServiceResult result = new ServiceResult();
    /**
     * Operation sent as "oper" by handleFriendRequest; acceptFriend always sets it to "yes".
     */
    String operation = "yes";
    /**
     * Id of the friend being handled; acceptFriend writes it and handleFriendRequest reads it on
     * the worker thread.
     */
    String friendId = "";
    /**
     * List position of the accepted friend; it is stored here and not used by the request itself.
     */
    int position = 0;
    Handler handler = new FriendListHandler(this);

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.txtvw_title);
        titleView.setText("新的羽友");

        backButton = (ImageButton) this.findViewById(R.id.imgb_back);
        backButton.setOnClickListener(new FriendListBackListener(this));

        listView = (ListView) this.findViewById(R.id.lv_friends);
        listView.setOnItemLongClickListener(new FriendLongClickListener(this));
    }

    final void loadFriendList() {

        Map<String, String> data = new HashMap<String, String>();
        data.put("method", "GetList");
        // Uses the member id saved under "id" in preferences, or "" if none was saved.
        data.put("memberId", prefs.getString("id", ""));
        data.put("type", "no");
        result = HttpUtils.post("http://www.app-host.example/client/MemberShip.ashx", data);

        try {
            // If the JSON can't be parsed, the stack trace is printed and friends keeps its
            // earlier contents.
            friends = (List) JsonUtils.parseCollection(result.getData(), List.class,
                    FriendModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Message 0 is sent even when parsing failed, so the handler may receive an empty or old
        // list.
        handler.sendEmptyMessage(0);
    }

    final void handleFriendRequest() {

        Map<String, String> data = new HashMap<String, String>();
        data.put("method", "HandleRequest");
        data.put("memberId", prefs.getString("id", ""));
        data.put("friendId", friendId);
        data.put("oper", operation);

        Log.i("memberId", prefs.getString("id", ""));
        Log.i("friendId", friendId);
        Log.i("oper", operation);
        result = HttpUtils.post("http://www.app-host.example/client/MemberShip.ashx", data);

        // The reply is left in result without being parsed, and message 1 is sent whatever the
        // outcome.
        handler.sendEmptyMessage(1);
    }

    /**
     * Sets the three request fields before the thread starts, so the worker sees this call's id
     * and operation.
     */
    public void acceptFriend(String id, int position) {
        Log.i("点击同意", id + ">>");
        this.friendId = id;
        this.operation = "yes";
        this.position = position;

        if (loadingDialog != null)
            loadingDialog.show();

        new Thread(new ReloadFriendsTask(this)).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendlist);

        // The dialog created here is shown again just below before the first load starts.
        loadingDialog = LoadingDialog.show(this, null, true);

        prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);
        imageLoader = ImageLoader.getInstance();
        initViews();

        if (loadingDialog != null)
            loadingDialog.show();
        new Thread(new FriendLoadTask(this)).start();

    }
}
