/*
 * Switches the gift screen between its normal body and the suggestion list as the search text
 * changes, and starts a suggestion lookup for each non-empty change.
 */
package com.gallavan.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gallavan.util.AppUtils;

final class GiftSearchWatcher implements TextWatcher {
	final GiftActivity activity;

	GiftSearchWatcher(GiftActivity giftActivity) {
        super();
        this.activity = giftActivity;
    }

	@Override
    public final void afterTextChanged(Editable editable) {
        // Empty text restores the body and hides the clear button and the list; no lookup runs.
        if (editable.length() == 0) {
        	activity.clearButton.setVisibility(View.GONE);
        	activity.bodyLayout.setVisibility(View.VISIBLE);
        	activity.listViewLayout.setVisibility(View.GONE);
        } else {
        	activity.clearButton.setVisibility(View.VISIBLE);
        	activity.bodyLayout.setVisibility(View.GONE);
        	activity.listViewLayout.setVisibility(View.VISIBLE);
        	// Each edit starts its own thread, so answers can come back out of order;
        	// GiftSearchUpdateRunnable drops any whose keyword no longer matches the box. Without
        	// a network, the list keeps its last contents.
        	if (AppUtils.checkNetwork(activity)) {
                new GiftSearchThread(this).start();
            }
        }
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
