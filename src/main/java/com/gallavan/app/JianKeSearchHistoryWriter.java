package com.gallavan.app;

import android.content.SharedPreferences;

import com.gallavan.util.AppUtils;

/**
 * Same as the product history writer, but for the "his_jianke_search" preference; both share the
 * "; " separator and the ten-entry cap.
 */
final class JianKeSearchHistoryWriter extends Thread {
    final Main main;

    private final String keyword;

    JianKeSearchHistoryWriter(Main main, String keyword) {
        this.main = main;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        String str = AppUtils.prefs.getString("his_jianke_search", "");
        // The "; " delimiter on both sides of an entry keeps substring matches from hitting
        // part of a longer keyword.
        String s = keyword.trim() + "; ";
        if (("; " + str).contains("; " + s)) {
            str = ("; " + str).replace("; " + s, "; ").substring(2);
        }

        // Drop the oldest entry once ten are stored
        String[] items = str.split("; ");
        // An empty history splits into one empty item, so the cap only takes effect once ten real
        // entries are stored.
        if (items.length >= 10) {
            str = str.substring(items[0].length() + 2);
        }

        SharedPreferences.Editor editor = AppUtils.prefs.edit();
        editor.putString("his_jianke_search", str + s);
        editor.commit();
    }
}
