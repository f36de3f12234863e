/*
 * On the confirm click, shows a progress dialog on the settings screen and starts
 * AvatarUploadThread to send the saved avatar.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class AvatarSaveDialogListener implements DialogInterface.OnClickListener {
  final NewUserCenterSettingActivity activity;

  AvatarSaveDialogListener(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    this.activity = newUserCenterSettingActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Stored on the activity so AvatarUploadResultRunnable can dismiss it later. The dialog is
    // indeterminate and not cancelable, so the user waits until the upload ends.
    this.activity.progressDialog = ProgressDialog.show(this.activity, null,
            "正在保存头像信息,请稍后...", true, false);
    new AvatarUploadThread(this).start();
  }
}
