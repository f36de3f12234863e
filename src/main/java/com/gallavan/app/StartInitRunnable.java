/*
 * Runnable whose only work is calling checkLogin on its start activity.
 */
package com.gallavan.app;

final class StartInitRunnable implements Runnable {
	
	final StartActivity activity;
	
	StartInitRunnable(StartActivity pactivity){
		this.activity = pactivity;
	}

    public final void run() {
    	this.activity.checkLogin();
    }
}
