/*
 * A dialog button listener whose onClick is empty, so a button using it does nothing beyond the
 * dialog's default behaviour.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  final NewUserCenterSettingActivity activity;

  DismissDialogListener(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    this.activity = newUserCenterSettingActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
