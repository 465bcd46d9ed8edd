/*
 * Creates threads for connection work, naming each "ConnectTask #" plus a counter that starts at 1
 * and increments atomically, so concurrent calls get distinct numbers.
 */
package com.renrelor.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ConnectThreadFactory implements ThreadFactory {

	final NetworkManager networkManager;

	private final AtomicInteger threadCounter = new AtomicInteger(1);

	
	ConnectThreadFactory(NetworkManager manager) {
		networkManager = manager;
	}


	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "ConnectTask #" + threadCounter.getAndIncrement());
	}


}
