/*
 * Stand-in for the analytics agent that the app reports page visits to (an outside analytics
 * service that can't be had here). It records nothing and sends nothing: it only lets the
 * screens' lifecycle calls run.
 */
package com.analytics.agent;

import android.content.Context;

public final class Analytics {

    private Analytics() {
    }

    public static void init(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
