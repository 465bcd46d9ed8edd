/*
 * Sets up the services the whole app uses once the process starts: the image loader, the emoji
 * table, a location client that reports to LocationResultListener, and the RongIM client with its
 * custom message type, message helper and push listener. The fields are public because other
 * classes read and change them. LocationResultListener reads locationMode and stops
 * locationClient. onCreate ends by posting message 100, which starts the token fetch and IM
 * connection for a member who is already logged in.
 */
package net.miriria.application;

import android.app.Application;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.PushContext;
import io.rong.push.PushMessageReceiver;

import net.miriria.util.EmojiManager;

/**
 * 应用启动时初始化图片加载、表情和定位
 */
public class BaseApplication extends Application {

	/**
	 * 定位客户端，由LocationStarter设置参数并启动
	 */
	public LocationClient locationClient;

	/**
	 * 0：定位结果发给首页("Page1")；1：发给位置选择("location")
	 */
	public int locationMode;

	/**
	 * Built in onCreate on the main thread, so it handles its messages there. A message with what
	 * 100 asks it to fetch the token and connect.
	 */
	public Handler messageHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		messageHandler = new IMConnectHandler(this);

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		// 表情表只读一次
		if (EmojiManager.getInstance().emojiPages.isEmpty()) {
			EmojiManager.getInstance().init(this);
		}

		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LocationResultListener(this));

		// 融云：初始化、自定义消息、监听（主线程）、推送
		RongIM.init(this);
		RongIMClient.registerMessageType(DeAgreedFriendRequestMessage.class);
		RongMessageHelper.init(this);
		PushContext.init(this, getPackageName());
		PushMessageReceiver.setOnReceivePushMessageListener(RongMessageHelper.getInstance());

		// 已登录的会员再次启动应用时，同登录后一样取token并连接
		messageHandler.sendEmptyMessage(100);
	}
}
