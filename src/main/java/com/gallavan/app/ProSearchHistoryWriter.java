package com.gallavan.app;

import android.content.SharedPreferences;

import com.gallavan.util.AppUtils;

/**
 * Records a search keyword into the "his_pro_search" preference on a background thread, keeping at
 * most ten entries with the newest last.
 */
final class ProSearchHistoryWriter extends Thread {
    final Main main;

    private final String keyword;

    ProSearchHistoryWriter(Main main, String keyword) {
        this.main = main;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        String str = AppUtils.prefs.getString("his_pro_search", "");
        // Every stored entry ends with "; ", so a keyword saved as "tv" becomes "tv; ", and with
        // "; " also put before it the match takes whole entries only.
        String s = keyword.trim() + "; ";
        if (("; " + str).contains("; " + s)) {
            str = ("; " + str).replace("; " + s, "; ").substring(2);
        }

        // Drop the oldest entry once ten are stored
        String[] items = str.split("; ");
        // With ten entries, for example "a; b; ... j; ", the first one is removed before the new
        // entry is appended, so the count stays at ten.
        if (items.length >= 10) {
            str = str.substring(items[0].length() + 2);
        }

        SharedPreferences.Editor editor = AppUtils.prefs.edit();
        // The keyword is always appended at the end, so a repeated search moves to the newest
        // position instead of being duplicated.
        editor.putString("his_pro_search", str + s);
        editor.commit();
    }
}
