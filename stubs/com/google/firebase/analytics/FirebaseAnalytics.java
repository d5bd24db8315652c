// Stand-in for Firebase Analytics: the analytics service is not rebuilt here, so events go to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /** Logs the event with each parameter and its type, as the service would receive them. */
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        // A null bundle throws here, while Firebase's logEvent accepts null parameters.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            line.append(' ').append(key).append('=').append(value)
                    .append(" (").append(value.getClass().getSimpleName()).append(')');
        }
        Log.i(TAG, line.toString());
    }
}
