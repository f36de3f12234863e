/*
 * Shows the loaded big picture in a dialog sized from the screen height, on the UI thread. It
 * reads the activity's firstLoad flag: while it is true the progress dialog is dismissed and the
 * popup is shown. If a cancel already set it false, nothing is shown and the flag is set back to
 * true, so the next tap on the picture can load again.
 */
package com.gallavan.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallavan.dialog.TouchDismissDialog;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

final class BigPicPopupRunnable implements Runnable {
	private final Drawable drawable;
	final BigPicLoader loader;
	
	BigPicPopupRunnable(BigPicLoader loader, Drawable drawable) {
		this.loader = loader;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		// shows the enlarged image unless loading was cancelled meanwhile
		while(loader.clickListener.holder.host.activity.firstLoad)
			if(drawable != null)
			{
				loader.clickListener.holder.host.activity.progressDialog.dismiss();
				LinearLayout layout = (LinearLayout)((LayoutInflater)loader.clickListener.holder.host.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.popbigpic, null);
				ImageView image = (ImageView)layout.findViewById(R.id.ivpopbigpic);
				int iWidth = drawable.getIntrinsicWidth();
				int iHeight = drawable.getIntrinsicHeight();
				AppUtils.logDebug();
				// getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable with no
				// intrinsic size; the layout's own image size is then kept.
				if(iHeight != -1 && iWidth != -1)
				{
					ViewGroup.LayoutParams params = image.getLayoutParams();
					float fr = (float)iWidth / (float)iHeight;
					float fr1 = (float)iHeight / (float)iWidth;
					// The longer side is set to 0.45 of screenHeight and the other side follows
					// the ratio. For a 400x200 image and screenHeight 800: width 360, height 180.
					if(fr > 1.0F)
					{
						params.width = (int)(0.45F * (float)AppUtils.screenHeight);
						params.height = (int)(fr1 * (float)params.width);
					} else
					{
						// A square image (ratio exactly 1) takes this branch, so both sides become
						// 0.45 of screenHeight.
						params.height = (int)(0.45F * (float)AppUtils.screenHeight);
						params.width = (int)((float)params.height * fr);
					}
					AppUtils.logDebug();
					image.setLayoutParams(params);
				}
				// The drawable is set as the background, so it is stretched to the params computed
				// above.
				image.setBackgroundDrawable(drawable);
				// A tap on the picture opens it full size (DPActivity.onClick).
				image.setOnClickListener(loader.clickListener.holder.host.activity);
				TouchDismissDialog dialog = new TouchDismissDialog(loader.clickListener.holder.host.activity);
				dialog.setView(layout, 0, 0, 0, 0);
				dialog.show();
				return;
			}
		loader.clickListener.holder.host.activity.firstLoad = true;
	}
}
