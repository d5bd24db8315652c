// Stand-in for the Cocos2d-x engine's activity: the engine and its renderer are not rebuilt here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** There is no GL thread without a renderer, so the task runs at once. */
    public void runOnGLThread(Runnable runnable) {
        // The task runs on the caller's thread before this returns, where the engine would queue
        // it.
        runnable.run();
    }
}
