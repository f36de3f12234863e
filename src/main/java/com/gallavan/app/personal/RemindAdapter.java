/*
 * Adapter that draws the activity's reminders as rows, choosing a layout by each item's remind
 * type: 1, 2 or 3. It reads and writes the activity's shared fields directly, including
 * unusedCount and the text views of the last row built. Images come from the activity's
 * reminderMap, keyed by URL. On a miss, a loader thread is started with the URL and the target
 * ImageView.
 */
package com.gallavan.app.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavan.model.MediaItem;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

/**
 * 提醒列表的适配器，设置不同类型提醒的样式
 */
final class RemindAdapter extends BaseAdapter {
	final ListMyRemindsActivity activity;
	private Context context;
	private ImageLoader imageCache;

	public RemindAdapter(ListMyRemindsActivity paramListMyRemindsActivity, Context paramContext, ImageLoader paramImageLoader) {
		this.activity = paramListMyRemindsActivity;
		this.context = paramContext;
		this.imageCache = paramImageLoader;
	}

	@Override
	public final int getCount() {
		// Each count query also sets unusedCount to the list size, so it follows removals and
		// appended pages.
		this.activity.unusedCount = this.activity.reminders.size();
		return this.activity.reminders.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.reminders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so they shift when a row above is removed.
		return position;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		// For types 1 to 3 a fresh row is inflated on every call and the recycled view is not
		// reused. For any other type the passed-in view is returned as it is.
		LinearLayout itemRow = (LinearLayout) v;
		MediaItem mediaItem = (MediaItem) activity.reminders.get(position);
		// parseInt throws NumberFormatException when the remind type is not a number.
		int source = Integer.parseInt(mediaItem.getRemindType());
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		switch (source) {
		case 1:
			itemRow = (LinearLayout) inflater.inflate(R.layout.new_remind_following, null);
			// These activity fields are overwritten on each getView call, so they hold the views
			// of the most recently built row.
			activity.followNicknameText = (TextView) itemRow.findViewById(R.id.tvnew_remind_following_nickname);
			activity.followTimeText = (TextView) itemRow.findViewById(R.id.tvnew_remind_following_content);
			String nickname = mediaItem.getNickname();
			activity.followNicknameText.setText(nickname + "  在");
			String shortTime = mediaItem.getShortTime();
			activity.followTimeText.setText(shortTime);

			ImageView iv = (ImageView) itemRow.findViewById(R.id.ivnewremind_following);
			// The avatar URL is built from the user id with a size suffix of 48. The same string
			// is the cache key in reminderMap.
			String userAvatarUrl = "http://img.reviews.example/avt_" + mediaItem.getUserId() + "_48.jpg";
			Drawable img = (Drawable) activity.reminderMap.get(userAvatarUrl);
			if (img != null) {
				iv.setImageDrawable(img);
			} else {
				Thread loadThread = new ListImageLoader(this, userAvatarUrl, iv);
				loadThread.start();
			}
			break;
		case 2:
			itemRow = (LinearLayout) inflater.inflate(R.layout.new_remind_review, null);
			activity.reviewNicknameText = (TextView) itemRow.findViewById(R.id.tvnew_remind_review_nickname);
			activity.reviewContentText = (TextView) itemRow.findViewById(R.id.tvnew_remind_review_content);
			nickname = mediaItem.getNickname();
			activity.reviewNicknameText.setText(nickname + " 在 " + mediaItem.getShortTime());
			activity.reviewContentText.setText(mediaItem.getReplyContent());
			iv = (ImageView) itemRow.findViewById(R.id.ivnewremind_review);
			userAvatarUrl = "http://img.reviews.example/avt_" + mediaItem.getUserId() + "_48.jpg";
			img = (Drawable) activity.reminderMap.get(userAvatarUrl);
			if (img != null) {
				iv.setImageDrawable(img);
			} else {
				Thread loadThread = new AvatarLoader(this, userAvatarUrl, iv);
				loadThread.start();
			}
			break;
		case 3:
			itemRow = (LinearLayout) inflater.inflate(R.layout.new_remind_depreciate, null);
			activity.dpTitleText = (TextView) itemRow.findViewById(R.id.tvnew_remind_depreicate_content);
			activity.priceText = (TextView) itemRow.findViewById(R.id.tvnew_remind_price);
			String dpTitle = mediaItem.getDpTitle();
			activity.dpTitleText.setText(dpTitle);
			double price;
			String nowPrice = mediaItem.getNowPrice();
			// nowPrice is in hundredths: "1999" becomes 19.99 and is shown as 19.99元.
			price = Double.parseDouble(nowPrice) / 100.0;
			activity.priceText.setText("降价了         现价：" + price + "元");

			iv = (ImageView) itemRow.findViewById(R.id.ivnewremind_dp);
			// The thumbnail URL is built from the item id with a size suffix of 60, and it also
			// serves as the cache key.
			String thumbUrl = "http://img.reviews.example/dp" + mediaItem.getDpId() + "_60.jpg";
			img = (Drawable) activity.reminderMap.get(thumbUrl);
			if (img != null) {
				iv.setImageDrawable(img);
			} else {
				Thread loadThread = new ThumbnailLoader(this, thumbUrl, iv);
				loadThread.start();
			}
			break;
		default:
			break;
		}
		return itemRow;
	}
}
