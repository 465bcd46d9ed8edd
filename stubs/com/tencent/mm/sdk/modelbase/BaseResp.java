/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing SDK that can't be had here: the answer the
 * WeChat app gives back to the app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;

	public abstract int getType();
}
