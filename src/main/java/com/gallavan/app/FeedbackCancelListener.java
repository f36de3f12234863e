/*
 * When the dialog is cancelled, calls FeedbackActivity.markCancelled and closes the activity. It
 * then opens a fresh FeedbackActivity with the cancel extra and the typed suggestion and contact,
 * so the user's text survives.
 */
package com.gallavan.app;

import android.content.DialogInterface;
import android.content.Intent;

final class FeedbackCancelListener implements DialogInterface.OnCancelListener {
	final FeedbackActivity activity;

	FeedbackCancelListener(FeedbackActivity fbAct) {
        super();
        this.activity = fbAct;
    }

	@Override
    public final void onCancel(DialogInterface dialogInterface) {
        FeedbackActivity.markCancelled(activity);
        activity.finish();
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("cancel", true);
        intent.putExtra("suggestion", activity.suggestion);
        intent.putExtra("contact", activity.contact);
        activity.startActivity(intent);
    }
}
