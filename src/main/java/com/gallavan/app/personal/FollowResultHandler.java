/*
 * Applies a follow response on the UI thread, dismissing the progress dialog first.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

final class FollowResultHandler implements Runnable {
	FollowResultHandler(FollowRequestThread a, String r) {
		owner = a;
		response = r;
	}

	public final void run() {
        Toast toast;
        owner.activity.progressDialog.dismiss();
        // Only "1" counts as success; anything else just toasts the failure.
        if (response.equals("1")) {
            toast = Toast.makeText(owner.activity, "关注成功", Toast.LENGTH_SHORT);
            toast.show();
            // The follower count is held as a string, so it is parsed, incremented and stored
            // back: "12" becomes "13", and the label then shows the new value.
            owner.activity.userInfo.setFollowerCount("" + (Integer.parseInt(owner.activity.userInfo.getFollowerCount()) + 1));
            owner.activity.followerCountText.setText(owner.activity.userInfo.getFollowerCount());

            // Swaps in the unfollow button and records follow status "1", the value
            // HeaderRefresher checks.
            owner.activity.unfocusButton.setVisibility(View.VISIBLE);
            owner.activity.focusButton.setVisibility(View.GONE);
            owner.activity.userInfo.setFollowStatus("1");
        } else {
            toast = Toast.makeText(owner.activity, "关注失败", Toast.LENGTH_SHORT);
            toast.show();
        }
	}
	
	final FollowRequestThread owner;
	private final String response;
}
