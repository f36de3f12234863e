/*
 * Applies an unfollow response on the UI thread after dismissing the progress dialog.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

final class UnfollowResultHandler implements Runnable {  
    UnfollowResultHandler(UnfollowRequestThread a, String r) {
    	owner = a;
    	response = r;
    }

    public final void run() {
        Toast toast;
        owner.activity.progressDialog.dismiss();
        // Only "1" counts as success. Any other response leaves the count, buttons and status
        // unchanged and toasts the failure.
        if (response.equals("1")) {
            toast = Toast.makeText(owner.activity, "取消关注成功", Toast.LENGTH_SHORT);
            toast.show();
            // The string count is parsed and decremented, so "13" becomes "12", and the result is
            // then shown in the follower label.
            owner.activity.userInfo.setFollowerCount("" + (Integer.parseInt(owner.activity.userInfo.getFollowerCount()) - 1));
            owner.activity.followerCountText.setText(owner.activity.userInfo.getFollowerCount());

            // Shows the follow button again and records status "0", the value HeaderRefresher
            // reads to pick this button.
            owner.activity.unfocusButton.setVisibility(View.GONE);
            owner.activity.focusButton.setVisibility(View.VISIBLE);
            owner.activity.userInfo.setFollowStatus("0");
        } else {
            toast = Toast.makeText(owner.activity, "取消关注失败", Toast.LENGTH_SHORT);
            toast.show();
        }
	}

	final UnfollowRequestThread owner;
	private final String response;
}
