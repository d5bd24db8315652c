/*
 * Parses the config JSON, saves it, and keeps its upload URL in a static field.
 */
package org.rummywin.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's native config, a JSON object from the JS.
 */
public final class NativeConfig {
    /** The photo upload URL, from the key "upload_url". */
    public static String uploadUrl;

    public static void save(Context context, String config) throws JSONException {
        // Parsing comes before saving, so bad JSON throws before anything is stored. A config
        // without upload_url leaves the previous uploadUrl in place.
        JSONObject json = new JSONObject(config);
        context.getSharedPreferences("native_config", Context.MODE_PRIVATE).edit()
                .putString("config", config).apply();
        if (json.has("upload_url")) {
            uploadUrl = json.getString("upload_url");
        }
    }
}
