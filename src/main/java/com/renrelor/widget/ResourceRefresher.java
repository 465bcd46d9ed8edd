/*
 * Wraps a call to the view's refreshResource as a Runnable.
 */
package com.renrelor.widget;

class ResourceRefresher implements Runnable {

	final AsyncImageView view;

	ResourceRefresher(AsyncImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.refreshResource();
	}
}
