/*
 * Task wrapper that loads member information on the main activity when run.
 */
package net.miriria.zhongyu;

class MainLoadRunnable implements Runnable {

	final MainActivity owner;
	
	MainLoadRunnable(MainActivity parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		owner.loadMemberInfo();

	}

}
