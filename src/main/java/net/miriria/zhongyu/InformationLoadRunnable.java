/*
 * Background task that calls the activity's sendFriendRequest, reached through the handler that
 * started it.
 */
package net.miriria.zhongyu;

class InformationLoadRunnable implements Runnable {

	@Override
	public void run() {
		handler.activity.sendFriendRequest();
	}
	
	final InformationHandler handler;
	InformationLoadRunnable(InformationHandler informationHandler) {
		handler = informationHandler;
	}
}
