/*
 * Task that calls MerchantActivity's submitMerchant on whichever thread executes it.
 */
package net.miriria.zhongyu;

class MerchantRefreshRunnable implements Runnable {
	final MerchantActivity activity;
	MerchantRefreshRunnable(MerchantActivity merchantActivity) {
		activity = merchantActivity;
	}
	
	@Override
	public void run() {
		activity.submitMerchant();
}
}
