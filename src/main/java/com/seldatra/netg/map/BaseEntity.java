/*
 * Base for the map entities. Its static helpers read JSON fields in which the text "null" means no
 * value. getAllValues merges each subclass's column map with its extra column map, and subclasses
 * parse in their JSON constructors and supply both maps.
 */
package com.seldatra.netg.map;

import android.content.ContentValues;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEntity implements Serializable {
    /**
     * A field whose text is "null" becomes null, and any other text is returned unchanged; a
     * missing key throws JSONException.
     */
    protected static String parseString(JSONObject jsonObject, String name) throws JSONException {
        String s = jsonObject.getString(name);
        if ("null".equals(s))
            s = null;
        return s;
    }

    protected static Double parseDouble(JSONObject jsonObject, String name) throws JSONException {
        return "null".equals(jsonObject.getString(name)) ? null : jsonObject.getDouble(name);
    }

    protected static Long parseLong(JSONObject jsonObject, String name) throws JSONException {
        return "null".equals(jsonObject.getString(name)) ? null : jsonObject.getLong(name);
    }

    protected static Integer parseInt(JSONObject jsonObject, String name) throws JSONException {
        return "null".equals(jsonObject.getString(name)) ? null : jsonObject.getInt(name);
    }

    /**
     * A "null" field reads as false rather than null.
     */
    protected static boolean parseBoolean(JSONObject jsonObject, String name) throws JSONException {
        return !"null".equals(jsonObject.getString(name)) && jsonObject.getBoolean(name);
    }

    /**
     * Rounds to the nearest long, so 1500.6 becomes 1501; a "null" field gives 0.
     */
    protected static long parseRoundedLong(JSONObject jsonObject, String name) throws JSONException {
        Double s = parseDouble(jsonObject, name);
        return s != null ? Math.round(s) : 0;
    }

    /**
     * The extra values are put after the base values, so a key present in both maps keeps the
     * extra value.
     */
    public ContentValues getAllValues() {
        ContentValues values = getValues();
        values.putAll(getExtraValues());
        return values;
    }

    public abstract ContentValues getValues();

    public abstract ContentValues getExtraValues();
}
