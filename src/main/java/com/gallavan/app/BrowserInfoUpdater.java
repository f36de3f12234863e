package com.gallavan.app;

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
		owner.activity.normalLayout.setVisibility(8);
		owner.activity.plugInLayout.setVisibility(0);
		// Each row is shown only when plugInData, its summary and that row's text are all non-null
		// and the text is non-empty; otherwise the row keeps its previous visibility.
		if (owner.activity.plugInData != null
				&& owner.activity.plugInData.getSummary() != null
				&& owner.activity.plugInData.getSummary().getMallText() != null
				&& !owner.activity.plugInData.getSummary().getMallText().equals("")) {
			owner.activity.b2cLayout.setVisibility(0);
			owner.activity.b2cTextView.setText("商城"
					+ owner.activity.plugInData.getSummary().getMallText());
			BrowserActivity.access$1700(owner.activity);
		}
		// The empty branch means nothing happens when any link is null or the text is empty; only
		// the else branch shows the Tmall row.
		if (owner.activity.plugInData == null
				|| owner.activity.plugInData.getSummary() == null
				|| owner.activity.plugInData.getSummary().getTmallText() == null
				|| owner.activity.plugInData.getSummary().getTmallText().equals(""))
			;
		else {
			owner.activity.tmallLayout.setVisibility(0);
			owner.activity.tmallTextView.setText("天猫"
					+ owner.activity.plugInData.getSummary().getTmallText());
			BrowserActivity.access$2000(owner.activity);
		}
		if (owner.activity.plugInData == null
				|| owner.activity.plugInData.getSummary() == null
				|| owner.activity.plugInData.getSummary().getTaobaoText() == null
				|| owner.activity.plugInData.getSummary().getTaobaoText().equals(""))
			;
		else {
			owner.activity.taobaoLayout.setVisibility(0);
			owner.activity.taobaoTextView.setText("淘宝"
					+ owner.activity.plugInData.getSummary().getTaobaoText());
			BrowserActivity.access$2300(owner.activity);
		}
		// If the title arrived, loading finished or an error was received, the plug-in panel stays
		// up. Otherwise the normal panel is restored, so the plug-in panel never replaces a page
		// that is still loading.
		if (owner.activity.titleLoaded || owner.activity.finishedLoad
				|| owner.activity.errorReceived) {
			return;
		} else {
			owner.activity.normalLayout.setVisibility(0);
			owner.activity.plugInLayout.setVisibility(8);
			return;
		}
	}
}
