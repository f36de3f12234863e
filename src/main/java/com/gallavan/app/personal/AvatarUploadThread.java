package com.gallavan.app.personal;

import android.os.Environment;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the saved avatar file, then posts the result back to the UI thread.
 */
final class AvatarUploadThread extends Thread {

  final AvatarSaveDialogListener dialogListener;

  AvatarUploadThread(AvatarSaveDialogListener avatarSaveDialogListener) {
    dialogListener = avatarSaveDialogListener;
  }

  @Override
  public void run() {
    Map<String, String> textParams = new HashMap<String, String>();
    textParams.put("sc", "android-" + AppUtils.versionCode);
    textParams.put("format", "json");
    textParams.put("email", AppUtils.prefs.getString("email", ""));
    textParams.put("auth", AppUtils.prefs.getString("auth", ""));
    textParams.put("info", "avatar");

    Map<String, File> fileparams = new HashMap<String, File>();

    File sdcardDir = Environment.getExternalStorageDirectory();
    String phonePath = sdcardDir.getPath();

    // The file is the one the settings screen saves after cropping (gallavan/image/iconImage.jpg).
    String path = phonePath + "/gallavan/image/iconImage.jpg";
    File file = new File(path);
    fileparams.put("upload_images", file);

    // After an IOException, imageTask is cleared, so the result check does not show the result of
    // an earlier upload.
    try {
      dialogListener.activity.imageTask = MainApi.editProfile(textParams, fileparams);
    } catch (IOException e) {
      dialogListener.activity.imageTask = null;
      e.printStackTrace();
    }

    // The result is always posted, including after an error, so the progress dialog is always
    // dismissed.
    dialogListener.activity.handler.post(new AvatarUploadResultRunnable(this));
  }
}
