/*
 * Checks how a place splits its description into a preview and a remainder. The split comes after
 * the first space at index 120 or later, and the space stays with the preview. Text with no such
 * space stays whole, with an empty remainder.
 */
package com.seldatra.netg.map;

import static org.junit.Assert.assertEquals;

import com.seldatra.netg.CJApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlaceTest {
    private static final String HEAD = "x".repeat(120);

    @Test
    public void theDescriptionSplitsAfterTheFirstSpaceFromCharacter120() {
        // Spaces before index 120 are ignored, as in "a b " + HEAD, where the split comes at the
        // space at index 124. A trailing space at the end splits off an empty remainder.
        String[][] cases = {{"Short text.", "Short text.", ""}, {HEAD + "yyy", HEAD + "yyy", ""},
                {HEAD + " rest", HEAD + " ", "rest"}, {HEAD + "yyy and more", HEAD + "yyy ", "and more"},
                {"a b " + HEAD + " tail", "a b " + HEAD + " ", "tail"}, {HEAD + "yy ", HEAD + "yy ", ""}};
        for (String[] each : cases) {
            Place place = place(each[0], "");
            assertEquals(each[1], place.getDescriptionPreview());
            assertEquals(each[2], place.getDescriptionRemainder());
        }
        // After switching to Russian, the Russian description is split and the English text is not
        // used.
        CJApplication.switchToRussian();
        Place place = place("English", HEAD + "ии русский");
        assertEquals(HEAD + "ии ", place.getDescriptionPreview());
        assertEquals("русский", place.getDescriptionRemainder());
    }

    private static Place place(String descriptionEng, String description) {
        // Only the two description arguments vary; the Russian text comes before the English one.
        return new Place(1, false, false, false, "name", "name", "intro", "intro", null, null, description,
                descriptionEng, "short", "short", null, null, null, null, null, 0, new ArrayList<Photo>(), null,
                new ArrayList<WorkingHours>(), null, false, "", "", null);
    }
}
