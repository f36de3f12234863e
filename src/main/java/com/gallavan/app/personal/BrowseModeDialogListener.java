/*
 * Applies the browse mode chosen in a dialog. Item 0 turns image loading on and item 1 turns it
 * off through the static AppUtils.imageLoadDisabled flag; both update the label and show a toast.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

final class BrowseModeDialogListener implements DialogInterface.OnClickListener {
  final NewUserCenterSettingActivity activity;

  BrowseModeDialogListener(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    this.activity = newUserCenterSettingActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        // The flag is static, so other code reading it sees the new mode. It is not written to
        // preferences here.
        AppUtils.imageLoadDisabled = false;
        activity.browseModeText.setText("浏览模式:   图片模式");
        Toast.makeText(activity, "当前模式：图片模式", Toast.LENGTH_SHORT).show();
        break;
      case 1:
        AppUtils.imageLoadDisabled = true;
        activity.browseModeText.setText("浏览模式:   文字模式");
        Toast.makeText(activity, "当前模式：文字模式", Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
