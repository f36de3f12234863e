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
		switch (which) {
		case 0:
			activity.tempValueW = "1";
			activity.tempValueV = "男";
			dialog.dismiss();
			activity.sexText.setText("性别:   "
					+ activity.tempValueV);
			if (!activity.userInfo.getGender().equals(
					activity.tempValueW)) {
				NewUserCenterSettingActivity.saveGender(activity);
				activity.flagZ = true;
			} else {
				activity.flagZ = false;
			}
			break;
		case 1:
			activity.tempValueW = "0";
			activity.tempValueV = "女";
			dialog.dismiss();
			activity.sexText.setText("性别:   "
					+ activity.tempValueV);
			if (!activity.userInfo.getGender().equals(
					activity.tempValueW)) {
				NewUserCenterSettingActivity.saveGender(activity);
				activity.flagZ = true;
			} else {
				activity.flagZ = false;
			}
			break;
		case 2:
			activity.tempValueW = "3";
			activity.tempValueV = "未设置";
			dialog.dismiss();
			activity.sexText.setText("性别:   "
					+ activity.tempValueV);
			if (!activity.userInfo.getGender().equals(
					activity.tempValueW)) {
				NewUserCenterSettingActivity.saveGender(activity);
				activity.flagZ = true;
			} else {
				activity.flagZ = false;
			}
			break;
		default:
			break;
		}

	}

}
