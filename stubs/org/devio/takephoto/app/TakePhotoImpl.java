// Small working replacement for the TakePhoto library (the library is not served): the camera, the
// gallery and the crop screen are the device's; this starts them and compresses the cropped picture.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoImpl implements TakePhoto {
    private static final int CAPTURE = 1001;
    private static final int PICK = 1002;
    private static final int CROP = 1003;
    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions = new TakePhotoOptions();
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, while the library shows a progress dialog during
        // compression.
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        takePhotoOptions = options;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), CAPTURE);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < CAPTURE || requestCode > CROP) return;
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled step reaches takeFail here, where the library calls takeCancel.
            listener.takeFail("cancelled");
            return;
        }
        if (requestCode == CROP) {
            try {
                listener.takeSuccess(compress(new File(outPutUri.getPath())));
            } catch (IOException e) {
                listener.takeFail(e.getMessage());
            }
            return;
        }
        Uri source = requestCode == CAPTURE ? outPutUri : data == null ? null : data.getData();
        if (source == null) {
            listener.takeFail("no picture was picked");
            return;
        }
        activity.startActivityForResult(new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", cropOptions.aspectX)
                .putExtra("aspectY", cropOptions.aspectY)
                .putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), CROP);
    }

    /** Writes the picture within the Luban options next to the raw file and returns its path. */
    private String compress(File raw) throws IOException {
        // Without a prior onEnableCompress this throws, where the library returns the uncompressed
        // picture.
        LubanOptions luban = compressConfig.lubanOptions;
        int degrees = 0;
        if (takePhotoOptions.correctImage) {
            switch (new ExifInterface(raw.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(raw.getPath(), options);
        // Width and height as the picture stands once it is upright.
        int width = degrees % 180 == 0 ? options.outWidth : options.outHeight;
        int height = degrees % 180 == 0 ? options.outHeight : options.outWidth;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (width / options.inSampleSize > luban.maxWidth || height / options.inSampleSize > luban.maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(raw.getPath(), options);
        if (bitmap == null) throw new IOException("can't read the picture " + raw);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        int quality = 100;
        do {
            jpeg.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            quality -= 10;
        } while (jpeg.size() > luban.maxSize && quality > 0);
        File compressed = new File(raw.getParentFile(), "compressed_" + raw.getName());
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            jpeg.writeTo(out);
        }
        if (!compressConfig.reserveRaw) raw.delete();
        return compressed.getPath();
    }
}
