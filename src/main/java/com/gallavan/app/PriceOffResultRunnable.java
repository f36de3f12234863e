/*
 * Shows the first load's result after dismissing the progress dialog. If the dialog was cancelled,
 * pending is cleared and nothing else happens. An empty result while hasMoreItems is set shows a
 * not-found toast and goes back. Otherwise the items are appended and the footer is shown. The
 * shared preferences are loaded only if AppUtils does not hold them yet.
 */
package com.gallavan.app;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class PriceOffResultRunnable implements Runnable {
	private final ArrayList items1;
	final PriceOffLoadThread task;
	
	PriceOffResultRunnable(final PriceOffLoadThread task, final ArrayList items){
		this.task = task;
		this.items1 = items;
	}

	@Override
	public final void run() {
		// 取消进度提示
		task.activity.progressDialog.dismiss();
		if(task.activity.pending){
			task.activity.pending = false;
		}else{
			if(items1 != null){
				// 显示列表
				if(items1.size()==0 && task.activity.hasMoreItems){
					Toast toast1 = Toast.makeText(task.activity, "没有找到符合要求的折扣商品", Toast.LENGTH_SHORT);
					toast1.show();
					task.activity.onBackPressed();
				}else{
					task.activity.items.addAll(items1);
					task.activity.adapter.notifyDataSetChanged();
					task.activity.footerView.setVisibility(View.VISIBLE);
					if(task.activity.hasMoreItems){
						TextView tvLoading = (TextView)task.activity.footerView.findViewById(R.id.tvLoading);
						ProgressBar pbLoading = (ProgressBar)task.activity.footerView.findViewById(R.id.pbLoading);
						tvLoading.setVisibility(View.GONE);
						pbLoading.setVisibility(View.GONE);
					}
					// 取得偏好设置
					if (AppUtils.prefs == null){
						AppUtils.prefs = task.activity.getSharedPreferences("gallavan", Context.MODE_PRIVATE);
					}
				}
			}
		}
	}
}
