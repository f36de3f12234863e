package com.gallavan.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavan.util.AppUtils;
import com.gallavan.util.Base64Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Runs with HomeDataLoadThread as holder and saves the activity's configHolder into the "gallavan"
 * preferences so the home screen can be rebuilt from the cache.
 */
final class HomeStateSaver implements Runnable {
    HomeStateSaver(HomeDataLoadThread holder){
        this.holder = holder;
    }
    @Override
    public final void run() {
        if (holder.activity.configHolder != null) {
            if (AppUtils.prefs == null) {
                AppUtils.prefs = holder.activity.getSharedPreferences("gallavan", Context.MODE_PRIVATE);
            }

            // The "home_initialize" flag is read before the write below sets it to true, so it
            // reflects the previous run.
            AppUtils.homeInitialized =  AppUtils.prefs.getBoolean("home_initialize", false);

            // The progress dialog is dismissed only when no cached home state existed before this
            // run.
            if (!AppUtils.homeInitialized) {
                holder.activity.progressDialog.dismiss();
            }

            // Serialize the home data and cache it as an encoded string in the preferences
            ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
            ObjectOutputStream oos;

            // If serialization throws, baos may hold a partial stream or nothing, and that is
            // still encoded and stored below.
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(holder.activity.configHolder);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            String homeStore = new String(Base64Util.encode(baos.toByteArray()));

            if (AppUtils.prefs == null) {
                AppUtils.prefs = holder.activity.getSharedPreferences("gallavan", Context.MODE_PRIVATE);
            }

            SharedPreferences.Editor editor = AppUtils.prefs.edit();
            editor.putString("home_store", homeStore);
            // Marks the cache as present, so the next run reads homeInitialized as true.
            editor.putBoolean("home_initialize", true);
            editor.commit();
        }
    }
    final HomeDataLoadThread holder;
}
