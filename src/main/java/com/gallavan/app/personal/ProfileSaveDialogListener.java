/*
 * On confirm, shows a progress dialog and starts ProfileUpdateThread, which sends the changed
 * profile fields.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ProfileSaveDialogListener implements DialogInterface.OnClickListener {
  final NewUserCenterSettingActivity activity;

  ProfileSaveDialogListener(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    this.activity = newUserCenterSettingActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Stored on the activity so ProfileUpdateResultRunnable can dismiss it. The dialog is
    // indeterminate and not cancelable.
    activity.progressDialog = ProgressDialog.show(activity, null, "正在修改信息...请稍后", true,
            false);
    new ProfileUpdateThread(this).start();

  }
}
