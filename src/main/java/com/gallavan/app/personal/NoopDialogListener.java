/*
 * A dialog button listener whose onClick is empty; a button using it only has the dialog's default
 * behaviour.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
  final NewUserCenterSettingActivity activity;

  NoopDialogListener(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    this.activity = newUserCenterSettingActivity;
  }

  public void onClick(DialogInterface dialog, int whichButton) {
  }
}
