/*
 * Drives the photo flow under Robolectric. NativeBridge.takePhoto starts the camera or gallery
 * screen, and the test answers each screen's result by hand. The upload goes to a MockWebServer
 * whose URL and token are set in start. Outcomes are read from the JS callback log; uploads run on
 * another thread, so those checks wait with Logs.awaitJs.
 */
package org.cocos2dx.bridge;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {
    private final MockWebServer server = new MockWebServer();
    private AppActivity app;
    private ShadowActivity activity;

    @Before
    public void start() {
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity = shadowOf(app);
        // Each test saves a config that points uploads at this server and sets the token the
        // upload must carry.
        NativeBridge.saveNativeConfig("{\"upload_url\":\"" + server.url("/upload") + "\"}");
        NativeBridge.updateAccessToken("token-1");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Plays the device's screen: returns its result, and gives the next screen started. */
    private Intent answer(Intent screen, int result, Intent data) {
        // receiveResult delivers the result through AppActivity.onActivityResult, so both the
        // photo helper and NativeBridge see it.
        activity.receiveResult(screen, result, data);
        ShadowActivity.IntentForResult next = activity.getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    @Test
    public void capturedPhotoIsCroppedCompressedAndUploaded() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"succ\":true,\"data\":{\"img\":\"a.jpg\"}}"));
        // The arguments are source 0 (camera), aspect 4:3, and at most 800×600 pixels and 50000
        // bytes, as the assertions below check.
        NativeBridge.takePhoto(0, 4, 3, 800, 600, 50000);
        Intent camera = activity.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 1600×1200 image of varied pixels compresses poorly, so the sent JPEG must be both
        // scaled down and recompressed to meet the limits.
        Bitmap large = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) large.setPixel(x, y, x * y * 7919);
        }
        // The camera is expected to write to the output URI, so the test writes the file there
        // itself.
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            large.compress(Bitmap.CompressFormat.JPEG, 100, file);
        }
        // Accepting the camera result is expected to start a crop screen over the same file, with
        // the aspect that was passed to takePhoto.
        Intent crop = answer(camera, Activity.RESULT_OK, null);
        assertEquals(out, crop.getData());
        assertEquals(4, crop.getIntExtra("aspectX", 0));
        // Accepting the crop ends the screens and leads to takeSuccess, which uploads on a
        // background thread.
        answer(crop, Activity.RESULT_OK, null);

        RecordedRequest upload = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("token-1", upload.getHeader("x-access-token"));
        // ISO-8859-1 maps each byte to one char and back, so the JPEG bytes survive the round trip
        // through a String.
        String body = upload.getBody().readString(ISO_8859_1);
        assertTrue(body.contains("name=\"file\"; filename=\"img\""));
        // The image bytes lie between the first blank line after the part headers and the closing
        // boundary line.
        int start = body.indexOf("\r\n\r\n") + 4;
        byte[] jpeg = body.substring(start, body.lastIndexOf("\r\n--")).getBytes(ISO_8859_1);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertTrue(sent.getWidth() <= 800 && sent.getHeight() <= 600 && jpeg.length <= 50000);
        // The server's data.img value is expected as the callback argument.
        assertEquals("cc.ni.onJavaCallback('take_photo_success','a.jpg')", Logs.awaitJs("take_photo"));
    }

    @Test
    public void failuresReachJs() throws Exception {
        NativeBridge.takePhoto(1, 1, 1, 100, 100, 1000);
        Intent gallery = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/picked/1");
        // Picking from the gallery is expected to lead to a crop screen over the picked URI.
        assertEquals(picked, answer(gallery, Activity.RESULT_OK, new Intent().setData(picked)).getData());

        NativeBridge.takePhoto(0, 1, 1, 100, 100, 1000);
        // Cancelling the camera reports "cancelled" at once, with no upload.
        answer(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("cc.ni.onJavaCallback('take_photo_fail','cancelled')", Logs.js());

        // takeSuccess is called directly with an empty file so that only the upload is tested. The
        // server's msg must reach JS with its quote escaped.
        server.enqueue(new MockResponse().setBody("{\"succ\":false,\"msg\":\"it's too big\"}"));
        File photo = File.createTempFile("photo", ".jpg");
        app.takeSuccess(photo.getPath());
        assertEquals("cc.ni.onJavaCallback('take_photo_fail','it\\'s too big')", Logs.awaitJs("big"));
    }
}
