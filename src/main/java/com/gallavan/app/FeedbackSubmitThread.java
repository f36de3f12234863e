/*
 * Sends the suggestion and contact off the UI thread and stores the boolean outcome in
 * activity.dismissed. It then posts FeedbackResultRunnable, so the UI reads that value only after
 * it is written.
 */
package com.gallavan.app;

import com.gallavan.api.ApiClient;

final class FeedbackSubmitThread extends Thread {
	final FeedbackActivity activity;

	FeedbackSubmitThread(FeedbackActivity feedbackActivity) {
        super();
        this.activity = feedbackActivity;
    }

	@Override
    public final void run() {
        activity.dismissed = ApiClient.sendFeedback(
                activity.suggestion, activity.contact);
        activity.handler.post(new FeedbackResultRunnable(this));
    }
}
