/*
 * Polling loop that counts 100 ms ticks on the main activity and clears its back-press count after
 * about three seconds.
 */
package net.miriria.zhongyu;

import android.util.Log;

class ExitCountdownRunnable implements Runnable {

	final MainActivity owner;
	
	ExitCountdownRunnable(MainActivity parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		while(owner.alive){
			try {
				Thread.sleep(100);
				owner.exitCounter++;
				Log.i("技术",owner.exitCounter+">>");	
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 30 ticks of 100 ms is roughly three seconds, and clearing alive ends the while loop.
			if(owner.exitCounter==30){
				owner.backPressCount = 0;
				Log.i("技术00",owner.backPressCount+">>");
				owner.alive = false;
			}
		}
	}


}
