package com.gallavan.app.personal;

import android.webkit.WebView;

/**
 * <p>Loads a URL into a web view that is never displayed.</p>
 *
 */
final class WebPageLoader implements Runnable {
	
	private final String url;
	final EditSyncShareThread parent;
	
	WebPageLoader(EditSyncShareThread p, String url) {
		parent = p;
		this.url = url;
	}

	/**
	 * A WebView is created here, so this must run on the UI thread.
	 */
	@Override
	public final void run() {
		// Setup a web view to load the page, but don't display the web view.
		WebView wv = new WebView(parent.task.thread.activity);
		// The view is never added to a layout. InlineWebViewClient keeps any redirects inside it.
		wv.getSettings().setJavaScriptEnabled(true); 
		wv.setWebViewClient(new InlineWebViewClient(this));
		wv.loadUrl(url);
		
	}

}
