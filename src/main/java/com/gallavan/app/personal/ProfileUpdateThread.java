/*
 * Builds a profile update request from the settings activity's change flags on a background
 * thread, then sends it and stores the result in the activity's imageTask. It then posts
 * ProfileUpdateResultRunnable to the handler. The info value lists the changed fields, comma
 * separated, and each listed field adds its own parameters: sexType, the birthday as three parts,
 * or intro.
 */
package com.gallavan.app.personal;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class ProfileUpdateThread extends Thread {
  final ProfileSaveDialogListener dialogListener;

  ProfileUpdateThread(ProfileSaveDialogListener profileSaveDialogListener) {
    dialogListener = profileSaveDialogListener;
  }

  @Override
  public void run() {
    // Credentials and the user id come from preferences. A missing key sends an empty string.
    Map<String, String> textParams = new HashMap<String, String>();

    textParams.put("email", AppUtils.prefs.getString("email", ""));
    textParams.put("auth", AppUtils.prefs.getString("auth", ""));
    textParams.put("user_id", AppUtils.prefs.getString("userId", ""));

    // The seven branches cover every non-empty combination of sexChanged, avatarSaveRequested
    // (which gates the birthday fields) and introChanged. With none set, only the credentials are
    // sent, without an info value.
    if (dialogListener.activity.sexChanged && !dialogListener.activity.avatarSaveRequested && !dialogListener.activity.introChanged) {
      // sexType is changed.
      textParams.put("info", "sex_type");
      textParams.put("sex_type", dialogListener.activity.sexType);
    } else if (dialogListener.activity.avatarSaveRequested && !dialogListener.activity.sexChanged && !dialogListener.activity.introChanged) {
      // birthday is changed.
      textParams.put("info", "birthday");
      // Numbers become decimal strings by concatenation with "", so 1990 gives "1990". birthMonth
      // is already 1-based here, as BirthdayDateSetListener set it.
      textParams.put("birthday_y", "" + dialogListener.activity.birthYear);
      textParams.put("birthday_m", "" + dialogListener.activity.birthMonth);
      textParams.put("birthday_d", "" + dialogListener.activity.birthDay);
    } else if (dialogListener.activity.introChanged && !dialogListener.activity.sexChanged && !dialogListener.activity.avatarSaveRequested) {
      // personal Intro is changed.
      textParams.put("info", "personal_intro");
      textParams.put("personal_intro", dialogListener.activity.intro);
    } else if (dialogListener.activity.sexChanged && dialogListener.activity.avatarSaveRequested && !dialogListener.activity.introChanged) {
      // sex and bday are changed.
      textParams.put("info", "sex_type,birthday");
      textParams.put("sex_type", dialogListener.activity.sexType);
      textParams.put("birthday_y", "" + dialogListener.activity.birthYear);
      textParams.put("birthday_m", "" + dialogListener.activity.birthMonth);
      textParams.put("birthday_d", "" + dialogListener.activity.birthDay);
    } else if (dialogListener.activity.sexChanged && !dialogListener.activity.avatarSaveRequested && dialogListener.activity.introChanged) {
      // sex and intro are changed.
      textParams.put("info", "sex_type,personal_intro");
      textParams.put("sex_type", dialogListener.activity.sexType);
      textParams.put("personal_intro", dialogListener.activity.intro);
    } else if (!dialogListener.activity.sexChanged && dialogListener.activity.avatarSaveRequested && dialogListener.activity.introChanged) {
      // bday and intro are changed.
      textParams.put("info", "birthday,personal_intro");
      textParams.put("birthday_y", "" + dialogListener.activity.birthYear);
      textParams.put("birthday_m", "" + dialogListener.activity.birthMonth);
      textParams.put("birthday_d", "" + dialogListener.activity.birthDay);
      textParams.put("personal_intro", dialogListener.activity.intro);
    } else if (dialogListener.activity.sexChanged && dialogListener.activity.avatarSaveRequested && dialogListener.activity.introChanged) {
      // sex, bday and intro are all changed.
      textParams.put("info", "sex_type,birthday,personal_intro");
      textParams.put("sex_type", dialogListener.activity.sexType);
      textParams.put("birthday_y", "" + dialogListener.activity.birthYear);
      textParams.put("birthday_m", "" + dialogListener.activity.birthMonth);
      textParams.put("birthday_d", "" + dialogListener.activity.birthDay);
      textParams.put("personal_intro", dialogListener.activity.intro);
    }

    // The result shares imageTask with the avatar upload. Method 4 posts to /app/editprofile.
    dialogListener.activity.imageTask = MainApi.postReview(textParams, 4);
    // Posted only after imageTask has been assigned, so the result runnable reads this request's
    // outcome.
    dialogListener.activity.handler.post(new ProfileUpdateResultRunnable(this));
  }
}
