/*
 * Holds one process-wide instance, created once from the application context and shared by RongIM
 * and the kit's fragments. It keeps a concurrent map of users by id, a DataSetObservable whose
 * notifications are always posted to the main thread, and a copy-on-write list of receive
 * listeners that dispatchMessage walks in order. Screens join and leave these lists themselves, so
 * only registered ones hear about changes.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The kit's application context: the user-info cache (filled by refreshUserInfoCache, the app's
 * friend list and the UserInfoProvider) and the kit views' listeners for user info changes and
 * received messages. Null until RongIM.init.
 */
public class RongContext extends ContextWrapper {

    /**
     * Set only by the first init; later calls keep the first instance, and getInstance returns
     * null before any init.
     */
    private static RongContext sInstance;

    /**
     * Keyed by user id; ConcurrentHashMap rejects null keys and values, which is why
     * getUserInfoFromCache and refreshUserInfoCache check for null before storing.
     */
    private final Map<String, UserInfo> mUserInfoCache = new ConcurrentHashMap<String, UserInfo>();
    private final DataSetObservable mUserInfoObservable = new DataSetObservable();
    /**
     * Copy-on-write lets a listener be removed, for example from onPause, while dispatchMessage is
     * iterating, without a ConcurrentModificationException; the loop sees the list as it was when
     * it began.
     */
    private final List<RongIMClient.OnReceiveMessageListener> mReceiveListeners =
            new CopyOnWriteArrayList<RongIMClient.OnReceiveMessageListener>();
    /**
     * Bound to the main looper so observers, which touch views, run on the UI thread whatever
     * thread notifyUserInfoChanged is called from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        // Keeping the application context rather than the given one avoids holding an Activity for
        // the life of the process.
        if (sInstance == null)
            sInstance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    public Map<String, UserInfo> getUserInfoCache() {
        return mUserInfoCache;
    }

    /**
     * The cached user, else the provider's answer (kept when the provider allows), else null.
     */
    public UserInfo getUserInfoFromCache(String userId) {
        if (userId == null)
            return null;
        UserInfo userInfo = mUserInfoCache.get(userId);
        // Only a miss consults the provider; a provider that returns null leaves the cache
        // untouched, so the next lookup asks it again.
        if (userInfo == null && RongIM.sUserInfoProvider != null) {
            userInfo = RongIM.sUserInfoProvider.getUserInfo(userId);
            if (userInfo != null && RongIM.sCacheUserInfo)
                mUserInfoCache.put(userId, userInfo);
        }
        return userInfo;
    }

    public void registerUserInfoObserver(DataSetObserver observer) {
        mUserInfoObservable.registerObserver(observer);
    }

    public void unregisterUserInfoObserver(DataSetObserver observer) {
        mUserInfoObservable.unregisterObserver(observer);
    }

    void notifyUserInfoChanged() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mUserInfoObservable.notifyChanged();
            }
        });
    }

    public void addReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        mReceiveListeners.add(listener);
    }

    public void removeReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        mReceiveListeners.remove(listener);
    }

    /**
     * Hands a received (or just sent) message to the kit's views.
     */
    void dispatchMessage(Message message, int left) {
        // Listener return values are ignored, so every registered listener sees every message;
        // left is passed through unchanged, and RongIM.sendMessage passes 0.
        for (RongIMClient.OnReceiveMessageListener listener : mReceiveListeners)
            listener.onReceived(message, left);
    }
}
