/*
 * Runs on the worker thread that IMConnectHandler starts. It posts GetToken with the member id,
 * and on success passes the returned data to RongIM.connect as the token, with an
 * IMConnectCallback. An error result is only logged, and nothing retries it.
 */
package net.miriria.application;

import android.util.Log;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;

/**
 * Gets the member's IM token from the server and connects the IM with it.
 */
class IMTokenLoadTask implements Runnable {
	final String memberId;

	IMTokenLoadTask(String memberId) {
		this.memberId = memberId;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "GetToken");
		params.put("memberid", memberId);
		ServiceResult result = HttpUtils.post("http://www.app-server.example/client/MemberHandler.ashx", params);
		if (!result.GetIsError()) {
			RongIM.connect(result.getData(), new IMConnectCallback());
		} else {
			Log.e("获取token", result.getMessage() + "");
		}
	}
}
