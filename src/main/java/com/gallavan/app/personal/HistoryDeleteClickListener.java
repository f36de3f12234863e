/*
 * Deletes one history entry on confirm. It removes the first stored entry containing the item's
 * history key from the "hisdp" preference string and commits it, then drops the row at the given
 * position from the activity's list and refreshes the adapter.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

final class HistoryDeleteClickListener implements DialogInterface.OnClickListener {
  final HisDPOptionListener host;
  private final ProductInfo item;
  private final int position;

  HistoryDeleteClickListener(HisDPOptionListener hisDPOptionListener, ProductInfo productInfo, int index1) {
    host = hisDPOptionListener;
    this.item = productInfo;
    this.position = index1;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    String key = this.item.getHistoryKey();

    String res = AppUtils.prefs.getString("hisdp", "");
    // For example, "a;; b;; " splits into "a" and "b". If "b" holds the key, the stored string
    // becomes "a;; ".
    String[] tmp = res.split(";; ");
    for (String item : tmp) {
      // The first entry containing the key is removed. ProductHistoryThread ends every entry, the
      // last one too, with the separator.
      if (item.contains(key)) {
        res = res.replace(item + ";; ", "");
        break;
      }
    }

    SharedPreferences.Editor editor = AppUtils.prefs.edit();
    editor.putString("hisdp", res);
    editor.commit();

    // The row is removed by position even when no stored entry matched the key.
    host.activity.history.remove(this.position);
    host.activity.adapter.notifyDataSetChanged();
  }
}
