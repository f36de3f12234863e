/*
 * Handles the back key for the browser screen: it steps the WebView back through its history,
 * records the matched history index in the activity's currentIndex, and calls the activity's
 * onBackPressed when no history is left or the same index comes up twice.
 */
package com.gallavan.app;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;

/**
 * 返回健的按钮
 * */
final class BrowserBackKeyListener implements View.OnKeyListener {
	
	final BrowserActivity activity;
	
	/**
	 * 构造函数
	 * */
	BrowserBackKeyListener(BrowserActivity pactivity) {
		this.activity = pactivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int keyEvent = event.getAction();
		boolean ms = false;
		if (keyEvent == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				WebBackForwardList currentList = this.activity.webView
						.copyBackForwardList();

				if (this.activity.webView.canGoBack()) {
					// 还可以继续返回上一个页面
		    		int backIndex = 0;
		    		// Takes the first entry whose URL equals the current page; with no match
		    		// backIndex ends at size - 1, e.g. 2 for three entries.
		    		for(backIndex = 0; backIndex < currentList.getSize() -1; backIndex++){
		    			String currentUrl = this.activity.webView.getUrl();
		    			String itemUrl = currentList.getItemAtIndex(backIndex).getUrl();
		    			if(currentUrl.equals(itemUrl)){
		    				break;
		    			}
		    		}
		    		if(backIndex == this.activity.currentIndex){
		    			//直接返回
		    			if(this.activity.webView != null)
		    				this.activity.webView.clearCache(true);
		    	        this.activity.onBackPressed();
		    		}else{
		    			this.activity.currentIndex = backIndex;
		    		}
					this.activity.webView.goBack();
					
                    // After going back, the normal layout is shown and the plug-in layout hidden.
                    this.activity.normalLayout.setVisibility(View.VISIBLE);
                    this.activity.plugInLayout.setVisibility(View.GONE);
				} else {
					if(this.activity.webView != null)
	    				this.activity.webView.clearCache(true);
					this.activity.onBackPressed();
				}

				// Back key-down is always consumed; other keys and key-up events return false.
				ms = true;

				break;
			}

		}

		return ms;
	}
}
