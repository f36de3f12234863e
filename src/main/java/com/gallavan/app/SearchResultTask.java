/*
 * Shows the first page of a product search on the UI thread from activity.screenData. With results
 * it fills the product list, header count and page count; with none it leaves, either back to the
 * filter screen or into Main with flags describing the failed search. A null screenData means the
 * request failed.
 */
package com.gallavan.app;

import android.content.Intent;
import android.widget.Toast;

import com.gallavan.util.AppUtils;
import com.gallavan.util.HistoryManager;

final class SearchResultTask implements Runnable {
	final ProductExtraLoadThread owner;

	SearchResultTask(ProductExtraLoadThread thread) {
		owner = thread;
	}

	public final void run() {
		// Nothing is done while searchRunning is set.
		if (owner.activity.searchRunning)
			return;
		// Failed request: reset shared state, leave the screen, toast and close the dialog.
		if (owner.activity.screenData == null) {
			AppUtils.resetState();
			owner.activity.onBackPressed();
			Toast.makeText(owner.activity, "\u7F51\u7EDC\u4F20\u8F93\u51FA\u9519\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
			owner.activity.progressDialog.dismiss();
			return;
		}
		owner.activity.products = owner.activity.screenData.getProducts();
		owner.activity.totalCountText = owner.activity.screenData.getTotalCount();
		owner.activity.newCountTV.setText((new StringBuilder("\u5171\u627E\u5230")).append(owner.activity.totalCountText).append("\u6761\u76F8\u5173\u641C\u7D22--\u5F53\u524D\u7B2C[1]\u6761").toString());
		String fuzzy = owner.activity.screenData.getFuzzyFlag();
		String word = owner.activity.searchValue;
		// A corrected keyword replaces the search word and is stored paired with the typed one.
		if (owner.activity.screenData.getCorrectedKeyword() != null) {
			word = owner.activity.screenData.getCorrectedKeyword();
			HistoryManager.saveScanHistory(owner.activity.searchValue, word);
		}
		// Either branch keeps the possibly corrected word; a fuzzy flag other than null or "0"
		// only adds a long toast.
		if (fuzzy == null || fuzzy.equals("0")) {
			owner.activity.searchValue = word;
		} else {
			owner.activity.searchValue = word;
			Toast.makeText(owner.activity, "\u6B64\u4E3A\u6A21\u7CCA\u641C\u7D22\u7ED3\u679C", Toast.LENGTH_LONG).show();
		}
		// Pages of ten: a total of 25 gives ceil(2.5) = 3.
		owner.activity.totalPageCount = (int) Math.ceil(Double.valueOf(owner.activity.totalCountText) / 10D);
		if (owner.activity.products.size() != 0) {
			// The loading footer is added only when more than one page of ten exists.
			if (Integer.valueOf(owner.activity.totalCountText) > 10)
				owner.activity.listView.addFooterView(owner.activity.loadingView, null, false);
			owner.activity.listView.setAdapter(owner.activity.productAdapter);
			owner.activity.productAdapter.notifyDataSetChanged();
			owner.activity.progressDialog.dismiss();
			return;
		}
		// An empty result from the filter screen just toasts and goes back.
		if (owner.activity.fromScreen) {
			Toast.makeText(owner.activity, "\u6CA1\u6709\u627E\u5230\u7B26\u5408\u8981\u6C42\u7684\u5546\u54C1", Toast.LENGTH_SHORT).show();
			owner.activity.onBackPressed();
			return;
		}
		Intent intent = new Intent(owner.activity, Main.class);
		intent.putExtra("SEARCH_NO_RESULT", true);
		intent.putExtra("SEARCH_BY_SCANNER", owner.activity.searchByScanner);
		// Without a corrected keyword, Main gets the search word, any firm name, and for a scanner
		// search a history entry pairing it with "#"; with one, it gets the corrected word and the
		// title-by-scanner flag.
		if (owner.activity.screenData.getCorrectedKeyword() == null) {
			intent.putExtra("searchValue", owner.activity.searchValue);
			if (owner.activity.screenData.getFirmName() != null)
				intent.putExtra("FIRM_NAME", owner.activity.screenData.getFirmName());
			if (owner.activity.searchByScanner)
				HistoryManager.saveScanHistory(owner.activity.searchValue, "#");
		} else {
			intent.putExtra("SEARCH_BH_TITLE_BY_SCANNER", true);
			intent.putExtra("searchValue", owner.activity.screenData.getCorrectedKeyword());
		}
		owner.activity.startActivity(intent);
		owner.activity.onBackPressed();
		owner.activity.progressDialog.dismiss();
	}
}
