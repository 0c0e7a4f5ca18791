/*
 * Holds one photo with its URL variants, a server update time, a local download time and a main
 * flag. getValues maps the server fields and getExtraValues maps the download time, and comparing
 * the two times tells whether the local copy is out of date. setDownloadAt records a download by
 * passing the photo to PhotoDao.updateFields.
 */
package com.seldatra.netg.map;

import android.content.ContentValues;
import android.content.Context;

import com.seldatra.netg.db2.PhotoDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Photo extends BaseEntity {
    public final long id;
    public final String name;
    public final String url;
    public final String vignetteUrl;
    public final String resizedUrl;
    public final String vignetteResizedUrl;
    public final long updatedAt;
    /**
     * This field is local only: JSON parsing sets it to 0, meaning never downloaded, and it
     * changes only through setDownloadAt.
     */
    private long downloadAt;
    public final boolean main;

    public Photo(long id, String name, String url, String vignetteUrl, String resizedUrl, String vignetteResizedUrl, long updatedAt, long downloadAt, boolean main) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.vignetteUrl = vignetteUrl;
        this.resizedUrl = resizedUrl;
        this.vignetteResizedUrl = vignetteResizedUrl;
        this.updatedAt = updatedAt;
        this.downloadAt = downloadAt;
        this.main = main;
    }

    public Photo(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getLong("id");
        name = parseString(jsonObject, "name");
        url = parseString(jsonObject, "url");
        vignetteUrl = parseString(jsonObject, "vignette_url");
        resizedUrl = parseString(jsonObject, "resized_url");
        vignetteResizedUrl = parseString(jsonObject, "vignette_resized_url");
        updatedAt = parseRoundedLong(jsonObject, "updated_at");
        downloadAt = 0;
        main = parseBoolean(jsonObject, "main");
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("PhotoID", id);
        values.put("PhotoName", name);
        values.put("PhotoUrl", url);
        values.put("PhotovignetteUrl", vignetteUrl);
        values.put("PhotoresizedUrl", resizedUrl);
        values.put("PhotovignetteResizedUrl", vignetteResizedUrl);
        values.put("PhotoUpdatedAt", updatedAt);
        values.put("PhotoIsMain", main ? 1 : 0);
        return values;
    }

    @Override
    public ContentValues getExtraValues() {
        ContentValues values = new ContentValues();
        values.put("PhotoDownloadAt", downloadAt);
        return values;
    }

    /**
     * A photo whose resized URL is null, including a "null" JSON value, is parsed and then
     * dropped, so the result can be shorter than the array; the remaining photos keep their order.
     */
    public static ArrayList<Photo> parseList(JSONArray jsonArray) throws JSONException {
        ArrayList<Photo> photos = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            Photo photo = new Photo(jsonArray.getJSONObject(i));
            if(photo.resizedUrl != null)
                photos.add(photo);
        }
        return photos;
    }

    /**
     * The field changes before the write so that PhotoDao.updateFields sees the new time; the DAO
     * is opened and closed inside the call.
     */
    public void setDownloadAt(Context context, long downloadAt) {
        this.downloadAt = downloadAt;
        PhotoDao photoDao = new PhotoDao(context);
        photoDao.updateFields(this);
        photoDao.close();
    }

    /**
     * Compares the local download time with the server time. A freshly parsed photo has downloadAt
     * 0, so with updatedAt 1500 it needs updating until a download time of at least 1500 is set.
     */
    public boolean needsUpdate() {
        return downloadAt < updatedAt;
    }
}
