/*
 * Runs on the handler's thread with the unfollow request's result string and first closes the
 * progress dialog. On "1" it lowers the follower count, shows the follow button in place of the
 * unfollow button and sets the follow status to "0". Any other result shows a failure toast.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

final class UnfollowCallback implements Runnable {
  final UnfollowThread2 panel;
  private final String result;

  UnfollowCallback(UnfollowThread2 unfollowThread2, String strson) {
    this.panel = unfollowThread2;
    result = strson;
  }

  @Override
  public final void run() {
    panel.activity.progressDialog.dismiss();
    // result must not be null, as equals is called on it.
    if (result.equals("1")) {
      Toast.makeText(panel.activity, "取消关注成功", Toast.LENGTH_SHORT).show();
      // Takes the follower count, decrements it, writes it back and shows it again. Example: "5"
      // gives "4". A non-numeric value throws NumberFormatException.
      panel.activity.userInfo.setFollowerCount(
              "" + (Integer.parseInt(panel.activity.userInfo.getFollowerCount()) - 1));
      // The view shows the value just written, so display and model stay in step.
      panel.activity.followerCountView.setText(panel.activity.userInfo.getFollowerCount());
      panel.activity.unfocusButton.setVisibility(View.GONE);
      panel.activity.focusButton.setVisibility(View.VISIBLE);
      panel.activity.userInfo.setFollowStatus("0");
    } else {
      Toast.makeText(panel.activity, "取消关注失败", Toast.LENGTH_SHORT).show();
    }
  }
}
