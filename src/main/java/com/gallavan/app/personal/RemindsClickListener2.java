/*
 * Opens the reminders list, but only once the profile information has loaded.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class RemindsClickListener2 implements View.OnClickListener {
  final NewUserCenterMyReviewsActivity activity;

  RemindsClickListener2(NewUserCenterMyReviewsActivity newUserCenterMyReviewsActivity) {
    this.activity = newUserCenterMyReviewsActivity;
  }

  @Override
  public void onClick(View v) {
    // Before loading finishes, the user only gets a "please wait" toast.
    if (!activity.infoLoaded) {
      Toast.makeText(activity, "暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(activity, ListMyRemindsActivity.class);
      activity.startActivity(intent);
    }
  }
}
