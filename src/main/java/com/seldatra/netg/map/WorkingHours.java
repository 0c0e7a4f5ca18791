/*
 * Holds one opening-hours range of a place: start and end day, hour and minute, tied to the place
 * id the caller passes in. It is parsed from a nested JSON object, stored as working-hours
 * columns, and formatted for display by formatRange with localized day names.
 */
package com.seldatra.netg.map;

import android.content.ContentValues;
import android.content.Context;

import com.seldatra.netg.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkingHours extends BaseEntity {
    public final long placeId;
    public final int fromDay;
    public final int fromHour;
    public final int fromMinute;
    public final int toDay;
    public final int toHour;
    public final int toMinute;

    public WorkingHours(long placeId, int fromDay, int fromHour, int fromMinute, int toDay, int toHour, int toMinute) {
        this.placeId = placeId;
        this.fromDay = fromDay;
        this.fromHour = fromHour;
        this.fromMinute = fromMinute;
        this.toDay = toDay;
        this.toHour = toHour;
        this.toMinute = toMinute;
    }

    /**
     * All six time fields are required integers; a missing or non-numeric value throws
     * JSONException, and no "null" handling applies here.
     */
    public WorkingHours(long placeId, JSONObject jWorkingHours) throws JSONException {
        this.placeId = placeId;
        fromDay = jWorkingHours.getInt("from_day");
        fromHour = jWorkingHours.getInt("from_hour");
        fromMinute = jWorkingHours.getInt("from_minute");
        toDay = jWorkingHours.getInt("to_day");
        toHour = jWorkingHours.getInt("to_hour");
        toMinute = jWorkingHours.getInt("to_minute");
    }

    /**
     * Builds "from day - to day: HH:MM - HH:MM". For example, fromDay 0, toDay 4 and 9:05 to 18:30
     * give the day_mon and day_fri strings followed by ": 09:05 - 18:30".
     */
    public String formatRange(Context context) {
        return dayName(context, fromDay)
                + " - " + dayName(context, toDay)
                + ": " + padTwoDigits(fromHour) + ":" + padTwoDigits(fromMinute)
                + " - " + padTwoDigits(toHour) + ":" + padTwoDigits(toMinute);
    }

    /**
     * Values below 10 get a leading zero, so 5 becomes "05" and 30 stays "30".
     */
    private String padTwoDigits(int n) {
        return n < 10 ? ("0" + n) : String.valueOf(n);
    }

    /**
     * Day 0 is Monday and 6 is Sunday; any other number gives an empty string rather than an
     * error.
     */
    private String dayName(Context context, int day) {
        switch (day) {
            case 0:
                return context.getString(R.string.day_mon);
            case 1:
                return context.getString(R.string.day_tue);
            case 2:
                return context.getString(R.string.day_wed);
            case 3:
                return context.getString(R.string.day_thu);
            case 4:
                return context.getString(R.string.day_fri);
            case 5:
                return context.getString(R.string.day_sat);
            case 6:
                return context.getString(R.string.day_sun);
            default:
                return "";
        }
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("WorkingHoursPlaceID", placeId);
        values.put("WorkingHoursFromDay", fromDay);
        values.put("WorkingHoursFromHour", fromHour);
        values.put("WorkingHoursFromMinute", fromMinute);
        values.put("WorkingHoursToDay", toDay);
        values.put("WorkingHoursToHour", toHour);
        values.put("WorkingHoursToMinute", toMinute);
        return values;
    }

    @Override
    public ContentValues getExtraValues() {
        return new ContentValues();
    }
}
