/*
 * Runs on the UI thread after the submit thread has stored its result. It always dismisses the
 * progress dialog. Unless the activity is cancelled, it shows a success toast when dismissed is
 * true and a failure toast otherwise.
 */
package com.gallavan.app;

import android.widget.Toast;

final class FeedbackResultRunnable implements Runnable {
	final FeedbackSubmitThread submitThread;

	FeedbackResultRunnable(FeedbackSubmitThread feedbackSubmitThread) {
        super();
        this.submitThread = feedbackSubmitThread;
    }

	@Override
    public final void run() {
        submitThread.activity.progressDialog.dismiss();
        if (!submitThread.activity.cancelled) {
            if (submitThread.activity.dismissed) {
                Toast.makeText(submitThread.activity, "已提交成功，感谢您的反馈", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(submitThread.activity, "提交失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }
}
