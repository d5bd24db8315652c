/*
 * Runs the game activity and ties the native bridges to it. onCreate stores the activity as the
 * shared context in SDKWrapper, starts the bridges, then builds the photo helper and passes it to
 * NativeBridge. Every activity result goes to the photo helper and to NativeBridge. The back key
 * and photo outcomes go to NativeBridge instead of Android's default handling.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.bridge.GoogleBridge;
import org.cocos2dx.bridge.NativeBridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;

public class AppActivity extends Cocos2dxActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared context is set before the bridges start, so any bridge that reads it during
        // init finds this activity.
        SDKWrapper.getInstance().init(this);
        NativeBridge.init(this);
        GoogleBridge.init();
        takePhoto = new TakePhotoImpl(this, this);
        NativeBridge.initTakPhoto(takePhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // takePhoto is only assigned in onCreate, so this relies on onCreate having run; both
        // handlers see every request code.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        NativeBridge.onActivityResult(requestCode, resultCode, data);
    }

    // 返回键交给 JS 处理
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself.
        NativeBridge.onBackPressed();
    }

    @Override
    public void takeSuccess(final String path) {
        // uploadFile blocks on the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on the new thread, not the main thread, so the JS callback for a
                // success arrives later; TakePhotoTest waits for it with Logs.awaitJs.
                NativeBridge.onTakePhotoSuccess(path);
            }
        }).start();
    }

    @Override
    public void takeFail(String message) {
        // Unlike takeSuccess, this stays on the calling thread.
        NativeBridge.onTakePhotoFail(message);
    }
}
