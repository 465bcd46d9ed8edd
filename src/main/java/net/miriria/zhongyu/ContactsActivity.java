/*
 * Shows the user's friends in an alphabet-indexed list. onCreate first fills friendList from the
 * local ContactCache table "contact" when that table exists and builds the index. It then starts
 * ContactsRefreshRunnable on a new thread. loadFriendList posts to the member service, parses the
 * reply into friendList and sends message 0 to ContactsHandler. buildIndex copies each friend into
 * friends with its pinyin initial, sorts them, records where each initial first appears in
 * indexMap and installs a new FriendAdapter. Pull-to-refresh starts ContactsReloadRunnable, and
 * tapping a row opens either the friend-list screen or a member page.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miriria.adapter.FriendAdapter;
import net.miriria.db.ContactCache;
import net.miriria.model.FriendModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.util.JsonUtils;
import net.miriria.util.PinyinInitials;
import net.miriria.widget.ActionCallback;
import net.miriria.widget.AlphabetListView;
import net.miriria.widget.OnItemClickCallback;

import org.json.JSONException;

/**
 * 显示好友列表
 */
public class ContactsActivity extends Activity implements View.OnClickListener,
		OnItemClickCallback, ActionCallback {
	TextView titleView;
	ImageButton backButton;
	AlphabetListView contactList;
	/**
	 * 图像加载类
	 */
	private ImageLoader imageLoader;

	/**
	 * View适配器
	 */
	private FriendAdapter adapter;

	private SharedPreferences prefs;
	private InputMethodManager inputManager;

	/**
	 * 缓存数据
	 */
	ContactCache cache;

	/**
	 * Sorted display copy that the adapter and click positions refer to; friendList holds the raw
	 * records from the cache or the server.
	 */
	private List<FriendModel> friends = new ArrayList<FriendModel>();

	/**
	 * Maps each initial to the index in friends of its first entry; it is null until buildIndex
	 * runs with at least one friend.
	 */
	private HashMap<String, Integer> indexMap = null;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		prefs = this.getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backButton = (ImageButton) this.findViewById(R.id.topbar_button_back);
		titleView = (TextView) this.findViewById(R.id.topbar_text_title);
		titleView.setText("我的羽友");
		contactList = (AlphabetListView) this
				.findViewById(R.id.contaclist_alphalist);
		contactList.setOnItemClickListener(this);
		contactList.setOnRefreshListener(this);
		backButton.setOnClickListener(this);
		// The list has no adapter until buildIndex sets one.
		contactList.setAdapter(null);
	}

	ServiceResult result = new ServiceResult();
	Handler handler = new ContactsHandler(this);
	List<FriendModel> friendList = new ArrayList<FriendModel>();

	/**
	 * 加载好友信息
	 */
	final void loadFriendList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "GetList");
		params.put("memberId", prefs.getString("id", ""));
		params.put("type", "yes");
		// The reply is kept in result so that its error state can still be checked after parsing.
		result = HttpUtils.post("http://www.app-server.example/client/MemberShip.ashx",
				params);
		try {
			// The old list is cleared before the parsed one replaces it, so if parsing throws,
			// friendList is left empty rather than keeping its earlier entries.
			friendList.clear();
			friendList = (List) JsonUtils
					.parseList(result.getData(), List.class, FriendModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
			// An error already reported by the server call is kept; the parse-error message is set
			// only when result shows no error.
			if (!result.GetIsError()) {
				result.initError("数据分析产生错误！");
			}
		}
		// Message 0 is sent whether parsing succeeded or failed, so the handler is signalled
		// either way.
		handler.sendEmptyMessage(0);
	}

	/**
	 * 生成 indexMap, 用作每个首字母的偏移量(position)
	 * 
	 */
	final void buildIndex() {
		// friends and indexMap are reset first; with a null or empty friendList they stay empty
		// and null, and the previous adapter is left in place.
		friends.clear();
		if (indexMap != null) {
			indexMap.clear();
			indexMap = null;
		}
		if (friendList != null && friendList.size() > 0 && indexMap == null) {
			indexMap = new HashMap<String, Integer>();
			for (int position = 0; position < friendList.size(); position++) {
				String logo = friendList.get(position).getNichenglogo();
				String nicheng = friendList.get(position).getNicheng();
				String id = friendList.get(position).getId();
				FriendModel friend = new FriendModel();
				friend.setNichenglogo(logo);
				friend.setNicheng(nicheng);
				friend.setId(id);
				String firstChar = PinyinInitials.getPinyinInitial(nicheng);
				friend.setFirstAlpha(firstChar);
				friends.add(friend);
			}
			// 按首字母排序
			FriendAlphaComparator cmp = new FriendAlphaComparator(this);
			Collections.sort(friends, cmp);
			// A run starts wherever the initial differs from the previous one. For example,
			// initials A, A, B, D give A→0, B→2, D→3. The first entry is compared with an empty
			// string.
			for (int i = 0; i < friends.size(); i++) {
				String currentStr = friends.get(i).getFirstAlpha();
				String previewStr = ((i - 1) >= 0 ? friends.get(i - 1)
						.getFirstAlpha() : "");
				if (!previewStr.equals(currentStr)) {
					indexMap.put(currentStr, i);
				}
			}
			// A new adapter is built on every call with the sorted list, and the index is handed
			// to the list before the adapter.
			adapter = new FriendAdapter(getApplicationContext(), imageLoader);
			adapter.setFriends(friends);
			contactList.setAlphabetIndex(indexMap);
			contactList.setAdapter(adapter);
		}
	}

	/**
	 * 缓存用户信息
	 *
	 */
	final void cacheUserInfo(UserInfo user) {

		// Throws IllegalArgumentException when user is null or no RongContext instance exists;
		// otherwise stores the user in that cache under its user id.
		if (user == null || RongContext.getInstance() == null)
			throw new IllegalArgumentException();

		if (RongContext.getInstance() != null)
			RongContext.getInstance().getUserInfoCache()
					.put(user.getUserId(), user);
	}

	/**
	 * 刷新监听 强制刷新联系人列表
	 */
	@Override
	public void onTrigger() {
		// The reload runs on a new thread, off the UI thread.
		Thread thread = new Thread(new ContactsReloadRunnable(this));
		thread.start();
	}

	/**
	 * 列表点击监听
	 * 
	 * @param position
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		Log.i("点击通讯录列表", position + ">>");
		// Position 1 opens the friend-list screen. Any other position is read as friends index
		// position - 2, so position 2 is the first friend.
		if (position == 1) {
			startActivity(new Intent(this, FriendListActivity.class));
		} else {
			Intent intent = new Intent(this, ContentAcitvity.class);
			intent.putExtra("url",
					"http://www.app-server.example/mobile/member/memberinfo.aspx?mid="
							+ friends.get(position - 2).getId());
			startActivity(intent);
		}
	}

	/**
	 * 点击监听 返回按钮关闭界面
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_button_back:
			finish();
			break;
		}
	}

	/**
	 * 创建View
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		initViews();
		cache = new ContactCache(this);
		// Cached contacts are shown at once when the table exists, and the cache is closed after
		// reading. The network refresh thread starts either way.
		if (cache.tableExists("contact")) {
			friendList = cache.queryFriends("contact");
			cache.close();
			buildIndex();
		}
		Thread thread = new Thread(new ContactsRefreshRunnable(this));
		thread.start();
	}

	/**
	 * 销毁View
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		contactList.release();
		if (indexMap != null) {
			indexMap.clear();
			indexMap = null;
		}
		// The cache is closed only if it is still open, because onCreate may already have closed
		// it.
		if (cache.isOpen()) {
			cache.close();
		}
		cache = null;
	}

	/**
	 * 触摸时隐藏软键盘
	 * 
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On any touch-down that reaches the activity, the soft keyboard of the focused view is
		// hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
