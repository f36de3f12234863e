/*
 * Runs on the handler's thread after ProfileUpdateThread and closes the progress dialog. On result
 * code "1" it copies the changed gender and birthday into userInfo, then reopens the screen named
 * by the FROM_ACTIVITY extra with the updated userInfo and finishes this one.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.widget.Toast;

final class ProfileUpdateResultRunnable implements Runnable {
  final ProfileUpdateThread updateThread;

  ProfileUpdateResultRunnable(ProfileUpdateThread profileUpdateThread) {
    updateThread = profileUpdateThread;
  }

  /**
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    updateThread.dialogListener.activity.progressDialog.dismiss();
    // A null imageTask gives the failure toast, and so does code "0". Any other code only closes
    // the dialog, with no message.
    if (updateThread.dialogListener.activity.imageTask == null) {
      Toast.makeText(updateThread.dialogListener.activity, "修改失败", Toast.LENGTH_SHORT).show();
    } else if (updateThread.dialogListener.activity.imageTask.getResultCode().equals("1")) {
      Toast.makeText(updateThread.dialogListener.activity, "修改成功", Toast.LENGTH_SHORT).show();
      // The local copy is only changed after the server accepted the change, and only for the
      // fields flagged as changed.
      if (updateThread.dialogListener.activity.sexChanged) {
        updateThread.dialogListener.activity.userInfo.setGender(updateThread.dialogListener.activity.sexType);
      }
      if (updateThread.dialogListener.activity.avatarSaveRequested) {
        // The birthday is stored as "year-month-day". Example: 1990, 3, 7 gives "1990-3-7".
        updateThread.dialogListener.activity.userInfo.setBirthday(updateThread.dialogListener.activity.birthYear + "-" + updateThread.dialogListener.activity.birthMonth + "-"
                + updateThread.dialogListener.activity.birthDay);
      }
      // Only the reviews and collects screens are handled. For any other FROM_ACTIVITY value the
      // settings screen stays open.
      if (updateThread.dialogListener.activity.getIntent().getStringExtra("FROM_ACTIVITY").equals(NewUserCenterMyReviewsActivity.class.getSimpleName())) {
        Intent intent = new Intent(updateThread.dialogListener.activity, NewUserCenterMyReviewsActivity.class);
        // Only the reviews screen is told that it is reopened from settings.
        intent.putExtra("FROM_ACTIVITY", NewUserCenterSettingActivity.class.getSimpleName());
        intent.putExtra("USERINFO", updateThread.dialogListener.activity.userInfo);
        updateThread.dialogListener.activity.startActivity(intent);
        // The settings screen is finished, so the caller's new instance, which has the updated
        // userInfo, comes next in the back stack.
        updateThread.dialogListener.activity.finish();
      } else if (updateThread.dialogListener.activity.getIntent().getStringExtra("FROM_ACTIVITY").equals(NewUserCenterMyCollectsActivity.class.getSimpleName())) {
        Intent intent = new Intent(updateThread.dialogListener.activity, NewUserCenterMyCollectsActivity.class);
        intent.putExtra("USERINFO", updateThread.dialogListener.activity.userInfo);
        updateThread.dialogListener.activity.startActivity(intent);
        updateThread.dialogListener.activity.finish();
      }
    } else if (updateThread.dialogListener.activity.imageTask.getResultCode().equals("0")) {
      Toast.makeText(updateThread.dialogListener.activity, "修改失败", Toast.LENGTH_SHORT).show();
    }
  }
}
