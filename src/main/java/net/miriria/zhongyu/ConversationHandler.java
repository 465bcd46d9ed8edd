/*
 * Handler that reads the result and member list stored on ConversationListActivity when it gets
 * any message. Unless the result reports an error, it pushes each member's id, nickname and avatar
 * address into the RongIM user info cache.
 */
package net.miriria.zhongyu;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class ConversationHandler extends Handler {
    final ConversationListActivity host;

    ConversationHandler(ConversationListActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message itself is ignored. host.result must be set before a message is sent, and
        // host.members may be null, in which case nothing is cached.
        if (host.result.GetIsError()) {
            Log.e("获取个人信息",
                    host.result.getMessage() + "");
        } else {
            if (host.members != null) {
                for (int i = 0; i < host.members.size(); i++) {
                    // The avatar URI is the member's logo path appended to a fixed site root. Each
                    // entry replaces any cached info for the same id.
                    UserInfo userInfo = new UserInfo(
                            host.members.get(i).getId(),
                            host.members.get(i).getNicheng(),
                            Uri.parse("http://www.sportapp.example/" + host.members.get(i).getNichenglogo()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        }
    }
}
