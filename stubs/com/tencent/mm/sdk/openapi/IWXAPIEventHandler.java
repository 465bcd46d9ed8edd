/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing SDK that can't be had here: receives the
 * requests and answers the WeChat app sends back.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
