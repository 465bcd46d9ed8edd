/*
 * Pushes a downloaded member list into the Rong IM user info cache on the thread whose Looper this
 * handler was created on. loadMemberList fills the owner's result and members fields and then
 * sends message 0. On that message the handler reads both fields, ignores the message's contents,
 * and either refreshes the cache once per member or logs the server's error message.
 */
package net.miriria.application;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class MemberInfoHandler extends Handler {
    final RongMessageHelper owner;

    MemberInfoHandler(RongMessageHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!owner.result.GetIsError()) {
            if (owner.members != null) {
                for (int i = 0; i < owner.members.size(); ++i) {
                    // Each member becomes id, nickname and a portrait Uri made by appending its
                    // logo path to a fixed server prefix; a null members list skips the loop.
                    UserInfo userInfo = new UserInfo(owner.members.get(i).getId(), owner.members.get(i).getNicheng(), Uri.parse("http://www.app-server.example/" + owner.members.get(i).getNichenglogo()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        } else {
            Log.e("获取个人信息", String.valueOf(owner.result.getMessage()));
        }
    }
}
