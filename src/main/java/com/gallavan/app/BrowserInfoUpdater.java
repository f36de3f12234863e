package com.gallavan.app;

import android.view.View;

/**
 * Fills the plug-in panel with the mall, Tmall and Taobao price lines from the activity's
 * plugInData, then decides which of the two panels stays shown.
 */
final class BrowserInfoUpdater implements Runnable {
	BrowserInfoUpdater(BrowserLoadThread browserloadthread) {
		owner = browserloadthread;
	}

	final BrowserLoadThread owner;

	@Override
	public final void run() {
		// The normal panel is hidden (GONE) and the plug-in panel shown first, so the price rows
		// below are laid out inside a visible panel.
		owner.activity.normalLayout.setVisibility(View.GONE);
		owner.activity.plugInLayout.setVisibility(View.VISIBLE);
		// Each row is shown only when plugInData, its price result and that row's text are all non-null
		// and the text is non-empty; otherwise the row stays hidden, whatever the previous page showed.
		owner.activity.b2cLayout.setVisibility(View.GONE);
		owner.activity.tmallLayout.setVisibility(View.GONE);
		owner.activity.taobaoLayout.setVisibility(View.GONE);
		owner.activity.titleLoaded = owner.activity.finishedLoad = owner.activity.errorReceived = false;
		if (owner.activity.plugInData != null
				&& owner.activity.plugInData.getPriceResult() != null
				&& owner.activity.plugInData.getPriceResult().getB2cText() != null
				&& !owner.activity.plugInData.getPriceResult().getB2cText().equals("")) {
			owner.activity.b2cLayout.setVisibility(View.VISIBLE);
			owner.activity.b2cTextView.setText("商城"
					+ owner.activity.plugInData.getPriceResult().getB2cText());
			owner.activity.titleLoaded = true;
		}
		// The empty branch means nothing happens when any link is null or the text is empty; only
		// the else branch shows the Tmall row.
		if (owner.activity.plugInData == null
				|| owner.activity.plugInData.getPriceResult() == null
				|| owner.activity.plugInData.getPriceResult().getTmallText() == null
				|| owner.activity.plugInData.getPriceResult().getTmallText().equals(""))
			;
		else {
			owner.activity.tmallLayout.setVisibility(View.VISIBLE);
			owner.activity.tmallTextView.setText("天猫"
					+ owner.activity.plugInData.getPriceResult().getTmallText());
			owner.activity.finishedLoad = true;
		}
		if (owner.activity.plugInData == null
				|| owner.activity.plugInData.getPriceResult() == null
				|| owner.activity.plugInData.getPriceResult().getTaobaoText() == null
				|| owner.activity.plugInData.getPriceResult().getTaobaoText().equals(""))
			;
		else {
			owner.activity.taobaoLayout.setVisibility(View.VISIBLE);
			owner.activity.taobaoTextView.setText("淘宝"
					+ owner.activity.plugInData.getPriceResult().getTaobaoText());
			owner.activity.errorReceived = true;
		}
		// Once one of the three rows above has been shown, the plug-in panel stays up. Otherwise
		// the normal panel is restored.
		if (owner.activity.titleLoaded || owner.activity.finishedLoad
				|| owner.activity.errorReceived) {
			return;
		} else {
			owner.activity.normalLayout.setVisibility(View.VISIBLE);
			owner.activity.plugInLayout.setVisibility(View.GONE);
			return;
		}
	}
}
