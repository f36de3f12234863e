/*
 * Updates keyword suggestions as the search box changes: an empty box hides the clear button and
 * empties the shown suggestions, and other text shows the button and starts a SearchThread when
 * the network check passes.
 */
package com.gallavan.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gallavan.util.AppUtils;

final class SearchTextWatcher implements TextWatcher {

	final Main activity;

	SearchTextWatcher(Main main) {
		activity = main;
	}

	public final void afterTextChanged(Editable editable) {
		if (editable.length() == 0) {
			activity.clearButton.setVisibility(View.INVISIBLE);
			activity.displayItems.clear();
			activity.historyAdapter.notifyDataSetChanged();
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
			// One new SearchThread is started for each change while the network is up.
			if (AppUtils.checkNetwork(activity))
				(new SearchThread(this)).start();
		}
	}

	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
	}
}
