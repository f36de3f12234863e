/*
 * Runs with its HisDpLoadThread owner to show the activity's browse history, either leaving the
 * screen or binding the filled list.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

final class BrowseHistoryHandler implements Runnable {    
	BrowseHistoryHandler(HisDpLoadThread a) {
		owner = a;
	}

	public final void run() {
		// fill the list and notify UI
        if (owner.activity.history.size() == 0) {
            Toast toast = Toast.makeText(owner.activity, "没有浏览历史", Toast.LENGTH_SHORT);
            toast.show();
            owner.activity.onBackPressed();
        } else {
            owner.activity.listView.setAdapter(owner.activity.adapter);
            owner.activity.adapter.notifyDataSetChanged();
            owner.activity.progressDialog.dismiss();
        }
	}

	final HisDpLoadThread owner;
}
