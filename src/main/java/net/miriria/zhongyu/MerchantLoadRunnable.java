/*
 * Task that runs the activity's loadMerchantInfo on whichever thread executes it.
 */
package net.miriria.zhongyu;

class MerchantLoadRunnable implements Runnable {
	final MerchantActivity activity;
	MerchantLoadRunnable(MerchantActivity merchantActivity) {
		activity = merchantActivity;
	}
	
	@Override
	public void run() {
		activity.loadMerchantInfo();
	}
}
