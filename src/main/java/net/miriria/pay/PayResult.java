/*
 * Pulls the resultStatus value out of an Alipay answer string. Call parse() before
 * getResultStatus, which returns null until then, or when no segment matches.
 */
package net.miriria.pay;

import android.text.TextUtils;

/**
 * Alipay's answer string "resultStatus={..};memo={..};result={..}"; parse() takes out the status.
 */
public class PayResult {
	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (TextUtils.isEmpty(rawResult))
			return;

		// Splits the string on ';' and checks each segment. For example,
		// "resultStatus={1234};memo={}" gives "1234". A later segment that matches overwrites an
		// earlier one.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={") && resultParam.endsWith("}")) {
				resultStatus = resultParam.substring("resultStatus={".length(), resultParam.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
