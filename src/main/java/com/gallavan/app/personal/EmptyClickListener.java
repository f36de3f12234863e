/*
 * Click listener with an empty body; setting it on a view makes the view clickable, yet a click
 * triggers nothing.
 */
package com.gallavan.app.personal;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final NewUserCenterMyReviewsActivity activity;

	EmptyClickListener(NewUserCenterMyReviewsActivity newUserCenterMyReviewsActivity) {
		this.activity = newUserCenterMyReviewsActivity;
	}

	@Override
	public void onClick(View v) {
	}
}
