/*
 * Holds one category, either parsed from a server JSON object or given field by field, and turns
 * it into category column values for storage.
 */
package com.seldatra.netg.map;

import android.content.ContentValues;

import com.seldatra.netg.CJApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Category extends BaseEntity {
    public final long id;
    private final String name;
    private final String nameEng;
    public final Long position;
    public final long updatedAt;

    public Category(long id, String name, String nameEng, Long position, long updatedAt) {
        this.id = id;
        this.name = name;
        this.nameEng = nameEng;
        this.position = position;
        this.updatedAt = updatedAt;
    }

    public Category(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getLong("id");
        name = parseString(jsonObject, "name");
        nameEng = parseString(jsonObject, "name_eng");
        position = parseLong(jsonObject, "position");
        // A fractional timestamp is rounded, and a "null" value becomes 0.
        updatedAt = parseRoundedLong(jsonObject, "updated_at");
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("CategoryID", id);
        values.put("CategoryName", name);
        // The lower-cased copy is stored only when a name exists; with a null name the
        // CategoryLCName key is absent from the map.
        if(name != null)
            values.put("CategoryLCName", name.toLowerCase());
        values.put("CategoryNameEng", nameEng);
        values.put("CategoryPosition", position);
        values.put("CategoryUpdatedAt", updatedAt);
        return values;
    }

    @Override
    public ContentValues getExtraValues() {
        return new ContentValues();
    }

    /**
     * Picks the English name when CJApplication reports English and the local name otherwise;
     * either may be null.
     */
    public String getLocalizedName() {
        return CJApplication.isEnglish() ? nameEng : name;
    }

}
