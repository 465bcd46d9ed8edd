/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing SDK that can't be had here: a request the
 * app hands to the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
