/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a billing SDK that can't be had here: the answer to a
 * pay request (command type 5).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public String prepayId;

	@Override
	public int getType() {
		return 5;
	}
}
