/*
 * Receives the date picked for the birthday, stores it on the settings activity and shows it.
 * Marking and auto save happen only when the date differs from the parsed birthday.
 */
package com.gallavan.app.personal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
  final NewUserCenterSettingActivity activity;

  BirthdayDateSetListener(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    this.activity = newUserCenterSettingActivity;
  }

  /**
   * (non-Javadoc)
   * 
   * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker,
   *      int, int, int)
   */
  @Override
  public void onDateSet(DatePicker dp, int year, int mon, int day) {
    activity.birthYear = year;
    // DatePicker months run from 0 to 11, so 1 is added. Picking March gives mon 2 and birthMonth
    // 3.
    activity.birthMonth = mon + 1;
    activity.birthDay = day;
    activity.birthdayText.setText("生日:   " + activity.birthYear + "年" + activity.birthMonth + "月" + activity.birthDay + "日");
    // Re-picking the parsed date causes no save. markBirthdayChanged runs before autoSave.
    if (activity.birthYear != activity.parsedYear || activity.birthMonth != activity.parsedMonth || activity.birthDay != activity.parsedDay) {
      activity.markBirthdayChanged();
      activity.autoSave();
    }
  }
}
