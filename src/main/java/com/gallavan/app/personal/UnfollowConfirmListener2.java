package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gallavan.model.UserInfo;

/**
 * A listener for the item menu of a followed user; the first item opens an
 * alert dialog that asks to confirm unfollowing the user.
 * 关注用户菜单监听器,选择第一项时弹出取消关注确认框
 *
 */
final class UnfollowConfirmListener2 implements DialogInterface.OnClickListener {
	final ListFollowingActivity activity;
	private final UserInfo item;
	private final int position;
	
	/**
	 * 构造器,用于保存目标用户对象及其位置信息
	 * @param a
	 * @param it
	 * @param pos
	 */
	UnfollowConfirmListener2(ListFollowingActivity a, UserInfo it, int pos) {
		activity = a;
		item = it;
		position = pos;
	}

	/**
	 * 选择第一项时弹出取消关注确认框
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Only menu item 0 is handled. Its confirm button passes the user and the list position on
        // to UnfollowConfirmListener.
        switch (which) {
        case 0:
        	new AlertDialog.Builder(activity).setTitle("确定取消关注该用户?")
        	.setPositiveButton("确定",
        			new UnfollowConfirmListener(this, item, position))
        	        .setNegativeButton("取消", null).show();

            break;
        default:
            break;
        }

	}

}
