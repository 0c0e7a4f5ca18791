/*
 * Checks how an opening-hours entry prints as "start day - end day: HH:MM - HH:MM". It uses day
 * indexes 0 for Monday to 6 for Sunday, zero-padded hours and minutes, and day names in the
 * current language.
 */
package com.seldatra.netg.map;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.seldatra.netg.CJApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkingHoursTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRangeShowsItsDaysAndTwoDigitTimes() {
        assertEquals("Mon - Fri: 09:05 - 18:30", new WorkingHours(1, 0, 9, 5, 4, 18, 30).formatRange(context));
        assertEquals("Tue - Wed: 00:00 - 10:59", new WorkingHours(1, 1, 0, 0, 2, 10, 59).formatRange(context));
        // An end time earlier than the start time is printed as given.
        assertEquals("Thu - Sun: 23:10 - 07:00", new WorkingHours(1, 3, 23, 10, 6, 7, 0).formatRange(context));
        // End day index 7, past Sunday, prints as an empty name.
        assertEquals("Sat - : 12:00 - 13:00", new WorkingHours(1, 5, 12, 0, 7, 13, 0).formatRange(context));
        CJApplication.switchToRussian();
        assertEquals("Пн - Вс: 08:00 - 20:00", new WorkingHours(1, 0, 8, 0, 6, 20, 0).formatRange(context));
    }
}
