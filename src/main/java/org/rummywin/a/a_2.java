package org.rummywin.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's native config, a JSON object from the JS.
 */
public final class a_2 {
    /** The photo upload URL, from the key "upload_url". */
    public static String d;

    public static void a(Context context, String config) throws JSONException {
        JSONObject json = new JSONObject(config);
        context.getSharedPreferences("native_config", Context.MODE_PRIVATE).edit()
                .putString("config", config).apply();
        if (json.has("upload_url")) {
            d = json.getString("upload_url");
        }
    }
}
