/*
 * Stand-in for the ad SDK that app.startup.AppStarter starts (an outside ad service that is not
 * rebuilt here). It keeps one instance per app key and shows no ads.
 */
package cy.gj.bootstrap;

import android.content.Context;

public final class SdkEntry {

    private static SdkEntry instance;

    private final Context context;
    private final String appKey;
    private boolean started;

    private SdkEntry(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static synchronized SdkEntry getInstance(Context context, String appKey) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new SdkEntry(context, appKey);
        }
        return instance;
    }

    public void start() {
        started = true;
    }
}
