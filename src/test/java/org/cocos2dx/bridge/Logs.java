/*
 * Test helper that reads the newest message logged under a tag. js picks the tag the JS bridge
 * logs under, and awaitJs polls for scripts sent from other threads.
 */
package org.cocos2dx.bridge;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Reads what reached the log: the JS engine's stand-in writes each script there. */
public final class Logs {
    public static String last(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    public static String js() {
        return last(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** Waits for a script that another thread sends to JS. */
    public static String awaitJs(String part) throws InterruptedException {
        // Polls every 100 ms for up to 100 rounds, about ten seconds, then returns whatever script
        // is last, which may not contain part.
        for (int i = 0; i < 100 && (js() == null || !js().contains(part)); i++) {
            Thread.sleep(100);
        }
        return js();
    }
}
