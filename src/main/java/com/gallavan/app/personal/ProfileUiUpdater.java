/*
 * Shows the loaded profile on the UI thread and marks infoLoaded, which the open listeners check.
 * It sets nickname, gender, address and counts, then starts AvatarLoadThread. Buttons depend on
 * the viewer: for another user's profile the tab labels follow gender and the follow buttons
 * follow followStatus. On one's own profile, the reminder and settings buttons are shown instead.
 * It needs a non-null userInfo.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

final class ProfileUiUpdater implements Runnable {
	final ProfileLoadThread thread;
	ProfileUiUpdater(ProfileLoadThread thread){
		this.thread=thread;
		
	}
	@Override
	public void run() {
		thread.activity.infoLoaded = true;
		// The title is only replaced when the fetched nickname differs from the one the activity
		// already has.
		if(thread.activity.userInfo.getNickname()!=null&&!thread.activity.userInfo.getNickname().equals(thread.activity.nickname)){
			TextView titleView = (TextView) thread.activity.findViewById(R.id.new_user_center_title);
			titleView.setText(thread.activity.userInfo.getNickname());
		}
		// Gender "1" and "0" set the two labels; any other value leaves sexView unchanged.
		if(thread.activity.userInfo.getGender()!=null && thread.activity.userInfo.getGender().equals("1")){
			thread.activity.sexView.setText("男");
		}else if(thread.activity.userInfo.getGender()!=null && thread.activity.userInfo.getGender().equals("0")){
			thread.activity.sexView.setText("女");
		}
		// Province and both city parts are joined with no separator, and null parts are skipped.
		StringBuffer sb = new StringBuffer();
		if(thread.activity.userInfo.getProvince()!=null)
		{
			sb.append(thread.activity.userInfo.getProvince());
		}
		if(thread.activity.userInfo.getCity1()!=null)
		{
			sb.append(thread.activity.userInfo.getCity1());
		}
		if(thread.activity.userInfo.getCity2()!=null)
		{
			sb.append(thread.activity.userInfo.getCity2());
		}
		String address = sb.toString();
		if(address!=null)
		{
			thread.activity.addressView.setText(address);
		}
		if(thread.activity.userInfo.getFollowingCount()!=null){
			thread.activity.followingCountView.setText(thread.activity.userInfo.getFollowingCount());
		}
		if(thread.activity.userInfo.getFollowerCount()!=null){
			thread.activity.followerCountView.setText(thread.activity.userInfo.getFollowerCount());
		}
		if(thread.activity.userInfo.getRemindCount()!=null){
			thread.activity.remindCountView.setText(thread.activity.userInfo.getRemindCount());
		}
		(new AvatarLoadThread(ProfileUiUpdater.this)).start();
		if(!thread.activity.loginUserId.equals(thread.activity.userId)){
			// Only gender "0" gets the female tab labels; any other value, including null, gets
			// the male ones.
			if("0".equals(thread.activity.userInfo.getGender())){
			    ((TextView)thread.activity.headerView.findViewById(R.id.new_user_center_tab_review_text)).setText("她的评论");
			    ((TextView)thread.activity.headerView.findViewById(R.id.new_user_center_tab_collect_text)).setText("她的收藏");
			}else{
				((TextView)thread.activity.headerView.findViewById(R.id.new_user_center_tab_review_text)).setText("他的评论");
			    ((TextView)thread.activity.headerView.findViewById(R.id.new_user_center_tab_collect_text)).setText("他的收藏");
			}
			// followStatus must not be null here; values other than "1" and "0" leave the buttons
			// as they were.
			if(thread.activity.userInfo.getFollowStatus().equals("1")){
				thread.activity.unfocusButton.setVisibility(View.VISIBLE);
				thread.activity.focusButton.setVisibility(View.GONE);
				thread.activity.settingButton.setVisibility(View.GONE);
			}else if(thread.activity.userInfo.getFollowStatus().equals("0")){
				thread.activity.focusButton.setVisibility(View.VISIBLE);
				thread.activity.unfocusButton.setVisibility(View.GONE);
				thread.activity.settingButton.setVisibility(View.GONE);
			}
		}else{
			thread.activity.remindLayout.setVisibility(View.VISIBLE);
			thread.activity.remindButton.setText(thread.activity.userInfo.getRemindCount()+"提醒");
			// A null, empty or "0" remind count hides the count view and drops the number from the
			// button text.
			if(thread.activity.userInfo.getRemindCount()==null||thread.activity.userInfo.getRemindCount().equals("")||thread.activity.userInfo.getRemindCount().equals("0")){
				thread.activity.remindCountView.setVisibility(View.GONE);
				thread.activity.remindButton.setText("提醒");
			}
			thread.activity.focusButton.setVisibility(View.GONE);
			thread.activity.unfocusButton.setVisibility(View.GONE);
			thread.activity.remindButton.setVisibility(View.VISIBLE);
			thread.activity.settingButton.setVisibility(View.VISIBLE);
			thread.activity.remindLayout.setVisibility(View.GONE);
		}
	}
}
