/*
 * Runs on the handler's thread after the avatar upload. It closes the progress dialog and reports
 * the outcome held in the activity's shared imageTask with a toast.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

final class AvatarUploadResultRunnable implements Runnable {
  final AvatarUploadThread uploadThread;

  AvatarUploadResultRunnable(AvatarUploadThread avatarUploadThread) {
    uploadThread = avatarUploadThread;
  }

  /**
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // Dismissed first, so the dialog closes on every outcome.
    uploadThread.dialogListener.activity.progressDialog.dismiss();
    // Null means the upload threw an IOException. Result code "1" means success, and any other
    // code shows the failure text with getFailMessage appended.
    if (uploadThread.dialogListener.activity.imageTask == null) {
      Toast.makeText(uploadThread.dialogListener.activity, "头像修改失败",
              Toast.LENGTH_SHORT).show();
    } else if (uploadThread.dialogListener.activity.imageTask.getResultCode().equals("1")) {
      Toast.makeText(uploadThread.dialogListener.activity, "头像修改成功",
              Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(uploadThread.dialogListener.activity,
              "头像修改失败" + uploadThread.dialogListener.activity.imageTask.getFailMessage(),
              Toast.LENGTH_SHORT).show();
    }
  }
}
