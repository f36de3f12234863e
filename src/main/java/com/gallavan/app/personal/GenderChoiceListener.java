/*
 * Handles a pick from the gender dialog. The item index maps to a code and a label, the dialog
 * closes and the label text updates. autoSave runs only when the code differs from the one in
 * userInfo, and sexChanged records whether it differed.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**性别选择后属性设置*/
final class GenderChoiceListener implements
		DialogInterface.OnClickListener {
	final NewUserCenterSettingActivity activity;

	GenderChoiceListener(NewUserCenterSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 maps to code "1", 1 to "0" and 2 to "3". Any other index changes nothing and
		// leaves the dialog open.
		switch (which) {
		case 0:
			activity.sexType = "1";
			activity.genderValue = "男";
			dialog.dismiss();
			activity.sexText.setText("性别:   "
					+ activity.genderValue);
			// Example: if userInfo holds "0" and the user picks index 0, the code "1" differs, so
			// autoSave runs and sexChanged becomes true.
			if (!activity.userInfo.getGender().equals(
					activity.sexType)) {
				activity.autoSave();
				activity.sexChanged = true;
			} else {
				activity.sexChanged = false;
			}
			break;
		case 1:
			activity.sexType = "0";
			activity.genderValue = "女";
			dialog.dismiss();
			activity.sexText.setText("性别:   "
					+ activity.genderValue);
			if (!activity.userInfo.getGender().equals(
					activity.sexType)) {
				activity.autoSave();
				activity.sexChanged = true;
			} else {
				activity.sexChanged = false;
			}
			break;
		case 2:
			activity.sexType = "3";
			activity.genderValue = "未设置";
			dialog.dismiss();
			activity.sexText.setText("性别:   "
					+ activity.genderValue);
			if (!activity.userInfo.getGender().equals(
					activity.sexType)) {
				activity.autoSave();
				activity.sexChanged = true;
			} else {
				activity.sexChanged = false;
			}
			break;
		default:
			break;
		}

	}

}
