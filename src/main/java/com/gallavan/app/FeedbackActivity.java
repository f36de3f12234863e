/*
 * Collects a feedback suggestion and contact, validates them, and submits them on a background
 * thread behind a cancelable progress dialog. onClick checks the input lengths and the network
 * before it shows the dialog and starts FeedbackSubmitThread with this activity. A
 * FeedbackCancelListener is attached to the dialog, and markCancelled lets it set the shared
 * cancelled flag. When the activity is started with the "cancel" extra, it restores the earlier
 * text and shows a cancelled notice.
 */
package com.gallavan.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.gallavan.util.AppUtils;
import dsji.fgpfgg.gdf.R;

public class FeedbackActivity extends Activity implements View.OnClickListener {
	EditText suggestionEdit, contactEdit;
	ProgressDialog progressDialog;
	/**
	 * The Handler is created with the activity, on the main thread, so work posted to it runs on
	 * that thread.
	 */
	Handler handler = new Handler();
	String suggestion, contact;
	boolean dismissed, cancelled;

	/**
	 * This is a static package-private setter, so same-package code holding the activity can flag
	 * the submission as cancelled.
	 */
	static void markCancelled(FeedbackActivity activity) {
		activity.cancelled = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsubmitfeedback:
			suggestion = suggestionEdit.getText().toString();
			// Checks run in order: blank after trimming, suggestion over 512 chars, then contact
			// over 64 chars. Each failure shows a toast and stops there.
			if (suggestion.trim().equals("")) {
				Toast.makeText(this, "请您填写内容", Toast.LENGTH_SHORT).show();
			} else if (suggestion.length() > 512) {
				Toast.makeText(this, "内容限制在500字以内", Toast.LENGTH_SHORT).show();
			} else {
				contact = contactEdit.getText().toString();
				if (contact.length() > 64)
					Toast.makeText(this, "联系方式限制在50字以内", Toast.LENGTH_SHORT).show();
				else if (AppUtils.checkNetwork(this)) {
					// The dialog is indeterminate and cancelable. Its cancel listener receives
					// this activity.
					progressDialog = ProgressDialog.show(this, null, "正在提交反馈", true,
							true);
					progressDialog
							.setOnCancelListener(new FeedbackCancelListener(
									this));
					// progressDialog is assigned before the thread starts, so the thread sees it
					// set.
					new FeedbackSubmitThread(this).start();
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		// When bodyHeight is still 0, the activity finishes right away and returns before any view
		// is wired.
		if (AppUtils.bodyHeight == 0) {
			finish();
			return;
		}
		suggestionEdit = (EditText) findViewById(R.id.etsuggestion);
		contactEdit = (EditText) findViewById(R.id.etcontact);
		findViewById(R.id.btsubmitfeedback).setOnClickListener(this);
		// A true "cancel" extra refills both fields from the "suggestion" and "contact" extras.
		if (getIntent().getBooleanExtra("cancel", false)) {
			Toast.makeText(this, "操作已取消", Toast.LENGTH_LONG).show();
			suggestionEdit.setText(getIntent().getStringExtra("suggestion"));
			contactEdit.setText(getIntent().getStringExtra("contact"));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.Analytics.onResume(this);
	}
}
