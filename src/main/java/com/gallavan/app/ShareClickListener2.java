/*
 * Handles the share button of the edit screen. It checks the text, then either opens
 * DPShareActivity to share through the web page, or, when the platform for the chosen format is
 * already marked shared, starts a background share and returns to the screen that started it.
 * fromBrowser selects between a review share carrying DP_ID and a browser share carrying URL.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

final class ShareClickListener2 implements View.OnClickListener {
	final DPShareEditActivity activity;

	ShareClickListener2(DPShareEditActivity dpShareEditActivity) {
        this.activity = dpShareEditActivity;
    }

	@Override
    public final void onClick(View v) {
        // The text is stored on the activity so the share threads and the intents read the same
        // value.
        activity.pendingText = activity.editText.getEditableText().toString();
        // The 50-character limit applies only when not sharing from the browser. length counts
        // UTF-16 units, so 51 Chinese characters are rejected.
        if (!activity.fromBrowser && activity.pendingText.length() > 50) {
            Toast.makeText(activity, "评价内容不能超过50字", Toast.LENGTH_LONG).show();
            return;
        }
        if (AppUtils.checkNetwork(activity)) {
            Boolean shared = false;
            // Format codes map to the preference flags that DPShareWebClient sets after a share
            // page. Any other code leaves shared false, so it always goes through the web page.
            if (activity.format.equals("2")) {
                shared = AppUtils.prefs.getBoolean("share_sina", false);
            } else if (activity.format.equals("4")) {
                shared = AppUtils.prefs.getBoolean("share_tencent", false);
            } else if (activity.format.equals("6")) {
                shared = AppUtils.prefs.getBoolean("share_renren", false);
            } else if (activity.format.equals("7")) {
                shared = AppUtils.prefs.getBoolean("share_qqzone", false);
            }
            if (!shared) {
                if (!activity.fromBrowser) {
                    Intent intent = new Intent(activity, DPShareActivity.class);
                    intent.putExtra("TITLE", activity.title);
                    intent.putExtra("FORMAT_X", activity.format);
                    intent.putExtra("DP_ID", activity.dpId);
                    intent.putExtra("CONTENT", activity.pendingText);
                    // finish() before startActivity only marks this screen to close; the new
                    // activity still starts.
                    activity.finish();
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, DPShareActivity.class);
                    intent.putExtra("TITLE", activity.title);
                    intent.putExtra("FORMAT_X", activity.format);
                    intent.putExtra("FROM_BROWSER", activity.fromBrowser);
                    intent.putExtra("URL", activity.url);
                    intent.putExtra("CONTENT", activity.pendingText);
                    activity.finish();
                    activity.startActivity(intent);
                }
            } else {
                if (!activity.fromBrowser) {
                    // The thread gets this listener and is not awaited, so the success toast shows
                    // before the share finishes.
                    new ShareDpThread(this).start();
                    Intent intent = new Intent(activity, DPActivity.class);
                    // REORDER_TO_FRONT brings an existing DPActivity instance forward rather than
                    // stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    activity.startActivity(intent);
                } else {
                    new ShareNodpThread(this).start();
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    activity.startActivity(intent);
                }
            }
        }
    }
}
