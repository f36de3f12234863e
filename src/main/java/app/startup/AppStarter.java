/*
 * Gets an SdkEntry instance for the app-wide context and a key, then starts it.
 */
package app.startup;

import android.content.Context;

import cy.gj.bootstrap.SdkEntry;

public class AppStarter {

    public static void start(Context context) {
        // Passes the application context rather than the caller's own context.
        SdkEntry.getInstance(context.getApplicationContext(), "YOUR_APP_KEY")
                .start();
    }

}
