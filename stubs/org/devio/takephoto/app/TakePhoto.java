// Part of the TakePhoto library stand-in (see TakePhotoImpl.java).
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

public interface TakePhoto {
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** Takes a picture with the camera into outPutUri, then crops it there. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks a picture, then crops it into outPutUri. */
    void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Unlike the library, success passes a path rather than a TResult, and there is no takeCancel.
     */
    interface TakeResultListener {
        void takeSuccess(String path);

        void takeFail(String message);
    }
}
