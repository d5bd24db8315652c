/*
 * Checks AppActivity and the NativeBridge calls it serves, under Robolectric. It covers the
 * context handed to SDKWrapper, share, exit, orientation and vibration requests, back-key and
 * payment results reaching JS, and the fixed version and channel. Each test builds a fresh
 * activity in start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;

import org.cocos2dx.bridge.Logs;
import org.cocos2dx.bridge.NativeBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startsWithTheBridgesJoined() {
        // onCreate must have stored the activity itself as the shared context.
        assertSame(activity, SDKWrapper.getInstance().getContext());
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
    }

    @Test
    public void allShareOpensAChooserOverTheText() {
        NativeBridge.allShare("Play with me", "https://example.com/invite");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.com/invite", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitApplicationFinishesTheActivity() {
        NativeBridge.exitApplication();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setOrientationOneIsLandscapeAndAnyOtherPortrait() {
        NativeBridge.setOrientation(1);
        // 1 gives sensor landscape, and 0 gives sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        NativeBridge.setOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void triggerVibrationVibratesForTheGivenTime() {
        NativeBridge.triggerVibration(300);
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        // ShadowVibrator records the duration requested, here 300 ms.
        assertEquals(300, vibrator.getMilliseconds());
    }

    @Test
    public void backButtonReachesJs() {
        activity.onBackPressed();
        // The back key reaches JS as a callback with no argument.
        assertEquals("cc.ni.onJavaCallback('back_btn_pressed')", Logs.js());
    }

    @Test
    public void onlyPaymentResultsReachJsEscaped() {
        // Request code 201 sends nothing to JS; only 202 is expected to pass its response extra
        // on.
        activity.onActivityResult(201, Activity.RESULT_OK, new Intent().putExtra("response", "x"));
        assertNull(Logs.js());
        activity.onActivityResult(202, Activity.RESULT_OK, new Intent().putExtra("response", "it's paid"));
        // The single quote is escaped so the response stays inside the quoted JS string argument.
        assertEquals("cc.ni.onJavaCallback('recharge_response','it\\'s paid')", Logs.js());
    }

    @Test
    public void nativeVersionAndChannel() {
        // Both values are fixed: version 12 and channel "winf".
        assertEquals(12, NativeBridge.getNativeVersion());
        assertEquals("winf", NativeBridge.getPackageChannel());
    }
}
