/*
 * Task wrapper that runs the login activity's login method when executed.
 */
package net.miriria.zhongyu;

class LoginTaskRunnable implements Runnable {

	final LoginActivity owner;
	
	LoginTaskRunnable(LoginActivity parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		owner.login();
	}

}
