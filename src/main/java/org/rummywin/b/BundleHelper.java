/*
 * Converts a flat JSON object into a Bundle. For example, {"level":5,"score":1.5} gives level as
 * long 5 and score as double 1.5, which matches the types GoogleServicesTest expects in logged
 * events.
 */
package org.rummywin.b;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class BundleHelper {
    /**
     * Turns a JSON object into a Bundle: strings stay strings, whole numbers become long, other
     * numbers double, and anything else its string form.
     */
    public static Bundle fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Bundle bundle = new Bundle();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer || value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else {
                // Booleans, nested objects, arrays and JSONObject.NULL land here: true becomes
                // "true", and a JSON null becomes the string "null".
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
