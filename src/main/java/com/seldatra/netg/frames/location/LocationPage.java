/*
 * The four pages LocationActivity can show; MAIN is the page from which back leaves the activity.
 */
package com.seldatra.netg.frames.location;

public enum  LocationPage {
    MAIN,
    FAVORITE,
    MAP,
    SETTINGS;
}
