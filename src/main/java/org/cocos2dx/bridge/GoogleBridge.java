/*
 * Logs analytics events through Firebase Analytics. init stores the shared instance obtained from
 * the SDKWrapper context, and logEvent converts a JSON parameter string into a Bundle with
 * BundleHelper and logs it under the given name, so init must run before logEvent.
 */
package org.cocos2dx.bridge;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.rummywin.b.BundleHelper;

public class GoogleBridge {
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * 初始化FirebaseAnalytics
     */
    public static void init() {
        Context context = SDKWrapper.getInstance().getContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * 记录事件
     * @param eventName 事件名称
     * @param eventParams Event的参数
     */
    public static void logEvent(String eventName, String eventParams) throws JSONException {
        Bundle bundle = BundleHelper.fromJson(eventParams);
        mFirebaseAnalytics.logEvent(eventName,bundle);
    }
}
