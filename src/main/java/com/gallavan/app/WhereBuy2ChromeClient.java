/*
 * Hides the activity's progress bar once the WebView reports 100 percent progress; INVISIBLE keeps
 * its space in the layout, and nothing here shows it again.
 */
package com.gallavan.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WhereBuy2ChromeClient extends WebChromeClient {
	
	final WhereBuy2Activity activity;
	
	WhereBuy2ChromeClient(WhereBuy2Activity pactivity) {
		this.activity = pactivity;
	}

	 @Override
     public void onProgressChanged(WebView view, int progress) {
         // 加载完成时隐藏进度条
         if (progress == 100) {
        	 this.activity.progressBar.setVisibility(View.INVISIBLE);
         }
     }
}
