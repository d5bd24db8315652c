/*
 * Checks the Google-side calls made through the bridges. Analytics events and their typed
 * parameters are read back from the log. The device id is read through the advertising-id service,
 * which Robolectric's ShadowApplication either binds to a local binder or refuses.
 */
package org.cocos2dx.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.google.android.gms.ads.identifier.AdvertisingIdService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class GoogleServicesTest {
    private ShadowApplication application;

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        application = shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logEventSendsTypedParameters() throws JSONException {
        // The expected types match BundleHelper's mapping: 5 as Long, 1.5 as Double and text as
        // String.
        GoogleBridge.logEvent("level_up", "{\"level\":5,\"mode\":\"fast\",\"score\":1.5}");
        String event = Logs.last(FirebaseAnalytics.TAG);
        assertTrue(event.startsWith("level_up "));
        assertTrue(event.contains("level=5 (Long)") && event.contains("mode=fast (String)")
                && event.contains("score=1.5 (Double)"));
    }

    @Test(expected = JSONException.class)
    public void logEventRejectsBadJson() throws JSONException {
        // Bad JSON must reach the caller as JSONException.
        GoogleBridge.logEvent("level_up", "{level");
    }

    @Test
    public void deviceIdComesFromTheAdvertisingIdService() {
        // Registers the binder handed back when that Play services component is bound, here one
        // that answers ad-id-1.
        application.setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdService("ad-id-1"));
        // onServiceConnected then runs inside bindService, so a caller that polls for the binder,
        // as AdvertisingIdInfo.read does, finds it at once.
        application.setBindServiceCallsOnServiceConnectedDirectly(true);
        assertEquals("ad-id-1", NativeBridge.getDeviceId());
    }

    @Test
    public void deviceIdIsEmptyWithoutTheService() {
        application.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // With the action unbindable, bindService returns false; the device id is then expected to
        // be an empty string rather than an exception.
        assertEquals("", NativeBridge.getDeviceId());
    }
}
