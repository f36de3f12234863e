/*
 * Shows a help-style page. The intent's menuitem_id picks a title and an HTML file bundled in the
 * app's assets, which loads into a WebView set to a single-column layout with JavaScript enabled.
 */
package com.gallavan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

public class MenuShareActivity extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menushare);

        TextView textView = (TextView) findViewById(R.id.tvmenushare);
        WebView webView = (WebView) findViewById(R.id.wvmenushare);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);

        Intent intent = getIntent();

        // -1 is used when the extra is missing; that value, or any id outside the three cases,
        // leaves the title and the web view as the layout set them.
        int itemId = intent.getIntExtra("menuitem_id", -1);
        switch (itemId) {
            case R.id.btcapturehelp:
                textView.setText("扫描帮助");
                webView.loadUrl("file:///android_asset/help-scan.html");
                break;

            case R.id.menu_help:
                textView.setText(getResources().getString(R.string.menu_help));
                webView.loadUrl("file:///android_asset/help.html");
                break;

            case R.id.home_new_tool_layout:
                textView.setText("比价工具推荐");
                webView.loadUrl("file:///android_asset/tool.html");
                break;
        }
    }
}
