/*
 * Makes the blocking update request off the main thread, then posts the response, which may be
 * null, through AppUtils.mainHandler so the dialog is built on its thread.
 */
package com.gallavan.util;

import com.gallavan.api.MainApi;
import com.gallavan.app.PLTActivity;
import com.gallavan.data.UpdateResponse;

final class UpdateCheckThread extends Thread {
    private final PLTActivity activity;

    UpdateCheckThread(PLTActivity activity){
        this.activity=activity;
    }

    @Override
    public final void run() {
        UpdateResponse versionInfo = MainApi.checkUpdate();
        // 升级提示
        AppUtils.mainHandler.post(new UpdateDialogRunnable(this, versionInfo, activity));
    }
}
