/*
 * Hides the intro activity's progress bar once the WebView reports a progress of 100.
 */
package com.gallavan.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class IntroWebChromeClient extends WebChromeClient {
    IntroWebChromeClient(IntroActivity introActivity) {
        activity = introActivity;
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress) {
        // Values below 100 are ignored, so this client never shows the bar again once it is
        // hidden.
        if (progress == 100) {
            // INVISIBLE, so the bar keeps its layout space.
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    final IntroActivity activity;
}
