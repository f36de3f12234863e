/*
 * Loads the user's avatar from userInfo's URL on a background thread. It then posts an
 * AvatarLoadResultRunnable to the activity's handler, so the view is only changed on the handler's
 * thread.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;

import com.gallavan.util.AppUtils;

final class AvatarLoadThread2 extends Thread {
  final NewUserCenterSettingActivity activity;

  AvatarLoadThread2(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    activity = newUserCenterSettingActivity;
  }

  @Override
  public void run() {
    Drawable drawable = AppUtils.loadDrawable(activity.userInfo.getAvatarUrl());
    // This is posted even when loading gives null, and the runnable then skips the update.
    activity.handler.post(new AvatarLoadResultRunnable(this, drawable));
  }
}
