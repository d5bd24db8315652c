// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so scripts go to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String script) {
        Log.i(TAG, script);
        // A fixed 0 is returned, where the engine's method is a native call that runs the script.
        return 0;
    }
}
