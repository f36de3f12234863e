/*
 * Handles the avatar source choice. Item 0 opens the camera and item 1 opens an image picker, each
 * started for a result with its own request code (1001 or 1002) so the activity can tell the
 * replies apart. Any other index does nothing.
 */
package com.gallavan.app.personal;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

final class AvatarSourceDialogListener implements DialogInterface.OnClickListener {
  final NewUserCenterSettingActivity activity;

  AvatarSourceDialogListener(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    this.activity = newUserCenterSettingActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
    case 0:
      // 使用系统相机
      Intent intent;
      try {
        intent = new Intent("android.media.action.IMAGE_CAPTURE");
        activity.startActivityForResult(intent, 1001);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
      break;
    case 1:
      // 使用外部图片
      Intent getImage = new Intent();
      getImage.setType("image/*");
      getImage.setAction(Intent.ACTION_GET_CONTENT);
      // The chooser lets the user pick among the apps that can supply an image.
      Intent wrapperIntent = Intent.createChooser(getImage, "选择图片");
      activity.startActivityForResult(wrapperIntent, 1002);
      break;
    }
  }
}
