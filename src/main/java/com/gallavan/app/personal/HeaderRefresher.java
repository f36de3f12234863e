/*
 * Fills the user-center header on the UI thread after user info loads: title, gender, location,
 * counts, avatar, and the buttons that depend on whether the viewer owns the profile. It first
 * calls handleLoadFollowing, then starts AvatarLoader2, which posts AvatarApplier back through the
 * refresh handler, so the avatar arrives after the text fields. Other users' profiles get gendered
 * tab labels and a follow or unfollow button chosen by follow status. The owner's profile gets
 * remind and setting buttons instead.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

final class HeaderRefresher implements Runnable {   
    HeaderRefresher(UserInfoLoadThread a) {
    	owner = a;
    }

    public final void run() {
        owner.activity.handleLoadFollowing();

        // The title is replaced only when the loaded nickname differs from the one the activity
        // already holds.
        if (!owner.activity.userInfo.getNickname().equals(owner.activity.targetNickname))
            ((TextView)owner.activity.findViewById(R.id.new_user_center_title)).setText(owner.activity.userInfo.getNickname());

        // Gender "1" shows 男 (male) and "0" shows 女 (female); null or any other value leaves the
        // text as it was.
        if (owner.activity.userInfo.getGender() != null && owner.activity.userInfo.getGender().equals("1"))
            owner.activity.sexText.setText("男");
        else if (owner.activity.userInfo.getGender() != null && owner.activity.userInfo.getGender().equals("0"))
            owner.activity.sexText.setText("女");

        // Location concatenates the non-null province and city parts with no separator between
        // them.
        StringBuffer addressBuff = new StringBuffer();
        if (owner.activity.userInfo.getProvince() != null)
            addressBuff.append(owner.activity.userInfo.getProvince());
        if (owner.activity.userInfo.getProvince() != null)
            addressBuff.append(owner.activity.userInfo.getProvince());
        if (owner.activity.userInfo.getCity2() != null)
            addressBuff.append(owner.activity.userInfo.getCity2());
        String address = addressBuff.toString();
        if (address != null)
            owner.activity.addressText.setText(address);

        // Each count label is set only when its value is non-null, so a missing count keeps the
        // label's existing text.
        if (owner.activity.userInfo.getFollowingCount() != null)
            owner.activity.followingCountText.setText(owner.activity.userInfo.getFollowingCount());
        if (owner.activity.userInfo.getFollowerCount() != null)
            owner.activity.followerCountText.setText(owner.activity.userInfo.getFollowerCount());

        if (owner.activity.userInfo.getRemindCount() != null)
            owner.activity.remindCountText.setText(owner.activity.userInfo.getRemindCount());

        // The avatar download runs on its own thread so the network fetch does not hold up the UI
        // thread.
        AvatarLoader2 avatarLoader = new AvatarLoader2(this);
        avatarLoader.start();

        // Comparing the login user id with the target id decides whether the visitor or owner
        // button set is shown.
        if (!owner.activity.loginUserId.equals(owner.activity.targetUserId)) {
            // Gender "0" picks 她 (her) tab labels; anything else, including null, picks 他 (his).
            if ("0".equals(owner.activity.userInfo.getGender())) {
                ((TextView)owner.activity.headerLayout.findViewById(R.id.new_user_center_tab_review_text)).setText("她的评论");
                ((TextView)owner.activity.headerLayout.findViewById(R.id.new_user_center_tab_collect_text)).setText("她的收藏");
            } else {
                ((TextView)owner.activity.headerLayout.findViewById(R.id.new_user_center_tab_review_text)).setText("他的评论");
                ((TextView)owner.activity.headerLayout.findViewById(R.id.new_user_center_tab_collect_text)).setText("他的收藏");
            }
            // A follow status other than "1" or "0" leaves all three buttons untouched.
            if (owner.activity.userInfo.getFollowStatus().equals("1")) {
                owner.activity.unfocusButton.setVisibility(View.VISIBLE);
                owner.activity.focusButton.setVisibility(View.GONE);
                owner.activity.settingButton.setVisibility(View.GONE);
            } else if (owner.activity.userInfo.getFollowStatus().equals("0")) {
                owner.activity.focusButton.setVisibility(View.VISIBLE);
                owner.activity.unfocusButton.setVisibility(View.GONE);
                owner.activity.settingButton.setVisibility(View.GONE);
            }
        } else {
            // With remind count 5 the button reads 5提醒. A null, empty or "0" count hides the count
            // label and shows just 提醒.
            owner.activity.remindButton.setText(owner.activity.userInfo.getRemindCount() + "提醒");
            if (owner.activity.userInfo.getRemindCount() == null || owner.activity.userInfo.getRemindCount().equals("") || owner.activity.userInfo.getRemindCount().equals("0")) {
                owner.activity.remindCountText.setVisibility(View.GONE);
                owner.activity.remindButton.setText("提醒");
            }
            owner.activity.remindButton.setVisibility(View.VISIBLE);
            owner.activity.settingButton.setVisibility(View.VISIBLE);
            owner.activity.focusButton.setVisibility(View.GONE);
            owner.activity.unfocusButton.setVisibility(View.GONE);
            // For the owner the remind layout is hidden, while the remind button itself is shown.
            owner.activity.remindLayout.setVisibility(View.GONE);
        }   
	}

	final UserInfoLoadThread owner;
}
