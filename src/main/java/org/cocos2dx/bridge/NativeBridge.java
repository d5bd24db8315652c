/*
 * Static helpers link the Cocos2d-x script side to Android for sharing, vibration, orientation,
 * device id, photo capture with upload, and exiting. Results go back to the script as formatted
 * cc.ni.onJavaCallback calls: string arguments are escaped with escapeJsString, and the calls are
 * queued on the GL thread through evalJsString. State lives in static fields: init supplies the
 * activity used by allShare, initTakPhoto the TakePhoto helper used by takePhoto, and
 * updateAccessToken the token sent by uploadFile. Each setter has to run before the method that
 * reads its field.
 */
package org.cocos2dx.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TakePhotoOptions;
import org.json.JSONException;
import org.json.JSONObject;
import org.rummywin.a.NativeConfig;
import org.rummywin.b.AdvertisingIdInfo;

public class NativeBridge {
    private static final String TAG = NativeBridge.class.getName();
    private static AppActivity appActivity;
    private static String accessToken;
    private static TakePhoto takePhoto;
    private static final int nativeVersion = 12;
    /**
     * Request code that onActivityResult matches to pick out the payment result.
     */
    private static final int PAYMENT_REQUEST_CODE = 202;

    // 分享接口
    public static void allShare(String text, String uri) {
        Log.i(TAG, "=>>>>>>>>>>>> share link: " + uri);
        Intent share_intent = new Intent();
        //设置分享行为
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");//设置分享内容的类型
        //添加分享内容
        share_intent.putExtra(Intent.EXTRA_SUBJECT, text);
        share_intent.putExtra(Intent.EXTRA_TEXT, uri);
        // Wrapping the intent in a chooser makes the system show the app picker, titled with text.
        // The chooser is started from the activity stored by init.
        share_intent = Intent.createChooser(share_intent, text);
        appActivity.startActivity(share_intent);
    }

    public static void evalJsString(final String script) {
        AppActivity activity = (AppActivity) SDKWrapper.getInstance().getContext();
        // Script evaluation is posted to the GL thread instead of running on the caller's thread,
        // so this call returns before the script runs.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    // 转义后才能放进 JS 单引号字符串
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. Example: a\b'c becomes a\\b\'c, whereas replacing the quote first
        // would give a\\b\\'c and end the string early. Null stays null, and String.format then
        // prints the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void exitApplication() {
        AppActivity activity = (AppActivity) SDKWrapper.getInstance().getContext();
        activity.finish();
    }

    // 获取设备ID
    public static String getDeviceId() {
        Context context = SDKWrapper.getInstance().getContext();
        // If reading the advertising id throws IOException, the error is logged and the empty
        // string is returned. Other exceptions are not caught.
        String googleUuid = "";
        try {
            googleUuid = AdvertisingIdInfo.read(context).getId();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }

        Log.e(TAG, "getDeviceId >>>>>: " + googleUuid);
        return googleUuid;
    }

    // 获取 native 版本号
    public static int getNativeVersion() {
        return nativeVersion;
    }

    /**
     * 获取包渠道
     * @return 渠道
     */
    public static String getPackageChannel() {
        // Fixed channel string; no lookup is done.
        String channel = "winf";
        Log.i(TAG, "=>>>>>>>>>>>> Get package channel: " + channel);
        return channel;
    }

    public static void init(AppActivity activity) {
        appActivity = activity;
    }

    public static void initTakPhoto(TakePhoto _takePhoto) {
        NativeBridge.takePhoto = _takePhoto;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付返回结果
        if (requestCode == PAYMENT_REQUEST_CODE && data != null) {
            evalJsString(String.format("cc.ni.onJavaCallback('%s','%s')", "recharge_response", escapeJsString(data.getStringExtra("response"))));
        }
    }

    public static void onBackPressed() {
        // Passes only the event name, with no second argument.
        evalJsString(String.format("cc.ni.onJavaCallback('%s')", "back_btn_pressed"));
    }

    // 拍照或选取文件失败回调
    public static void onTakePhotoFail(String message) {
        evalJsString(String.format("cc.ni.onJavaCallback('%s','%s')", "take_photo_fail", escapeJsString(message)));
    }

    // 拍照或选取文件成功回调
    public static void onTakePhotoSuccess(String path) {
        try {
            // The upload runs synchronously on the caller's thread. Any failure ends in the catch
            // block and is reported as take_photo_fail with the exception message: a network
            // error, a non-success status, bad JSON or a reply whose "succ" is false.
            String response = uploadFile(NativeConfig.uploadUrl, path, "img");
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean("succ")){
                throw new Exception(json.getString("msg"));
            }
            // On success the script receives the value at data.img of the server reply, for
            // example {"succ":true,"data":{"img":"a.jpg"}} gives 'a.jpg'.
            evalJsString(String.format("cc.ni.onJavaCallback('%s','%s')", "take_photo_success", escapeJsString(json.getJSONObject("data").getString("img"))));
        } catch (Exception e) {
            evalJsString(String.format("cc.ni.onJavaCallback('%s','%s')", "take_photo_fail", escapeJsString(e.getMessage())));
        }
    }

    // 保存 native 配置
    public static void saveNativeConfig(String configString) {
        Context context = SDKWrapper.getInstance().getContext();
        try {
            // A JSONException from NativeConfig.save is only logged, and the caller gets no
            // signal.
            NativeConfig.save(context, configString);
        } catch (JSONException e) {
            Log.e(TAG, "save native config failed: " + e.getMessage());
        }
    }

    // 设置app方向
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(int orientation) {
        AppActivity activity = (AppActivity) SDKWrapper.getInstance().getContext();
        // 1 selects sensor landscape; every other value, including 0, selects sensor portrait.
        activity.setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * 拍照或选取文件
     * @param source 0：拍照， 1:取本地文件
     * @param x x轴比例
     * @param y y轴比例
     * @param width 宽
     * @param height 高
     * @param size 压缩阈值
     */
    public static void takePhoto(int source, int x, int y, int width, int height, int size) {
        Context context = SDKWrapper.getInstance().getContext();
        // Each call targets a new file in the temp folder under the app's external "image"
        // directory, named by the current millisecond time. The temp directory is created when
        // missing.
        File file = new File(context.getExternalFilesDir("image"), "/temp/"
                + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        // 设置压缩参数
        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(size)
                .create();
        CompressConfig config = CompressConfig.ofLuban(option);
        config.enableReserveRaw(false);
        // Compression settings are applied to the shared TakePhoto helper on every call, so
        // initTakPhoto must have run first. Width, height and size bound the compressed result.
        takePhoto.onEnableCompress(config, true);

        // 设置照片参数
        TakePhotoOptions.Builder takePhotoBuilder = new TakePhotoOptions.Builder();
        takePhotoBuilder.setWithOwnGallery(true);
        takePhotoBuilder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(takePhotoBuilder.create());

        // 设置裁剪参数
        CropOptions.Builder builder = new CropOptions.Builder();
        // x and y give the crop aspect ratio, for example 1 and 1 for a square.
        builder.setAspectX(x).setAspectY(y);
        builder.setWithOwnCrop(false);

        // 启动对应的Activity
        if (source == 0) {
            takePhoto.onPickFromCaptureWithCrop(imageUri, builder.create());
        } else {
            takePhoto.onPickFromDocumentsWithCrop(imageUri, builder.create());
        }
    }

    /**
     * 触发震动
     * @param duration 震动时长毫秒数
     */
    public static void triggerVibration(int duration) {
        Context context = SDKWrapper.getInstance().getContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(duration);
        }
    }

    /**
     * 更新用于http请求的accessToken
     * @param token 访问令牌
     */
    public static void updateAccessToken(String token) {
        // The token is kept in a static field and sent as the x-access-token header by every later
        // uploadFile call.
        accessToken = token;
        Log.i(TAG, "=>>>>>>>>>>>> Update Access Token");
    }

    // 上传图片文件
    public static String uploadFile(String url,String path,String fileType)throws IOException {
        OkHttpClient client = new OkHttpClient();
        String key = "file";
        // The form has one part named "file", whose file name is fileType (onTakePhotoSuccess
        // passes "img") and whose body is the file at path.
        MultipartBody uploadMultipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(key, fileType,
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(path)))
                .build();

        Request request = new Request.Builder()
                .header("x-access-token",accessToken)
                .url(url)
                .post(uploadMultipartBody)
                .build();

        Response response = client.newCall(request).execute();
        // A non-2xx response is closed and turned into an IOException. A successful body is read
        // fully and returned as text.
        if (!response.isSuccessful()){
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }
}
