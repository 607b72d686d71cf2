/*
 * Public int constants 1607 to 1612 and two encoded strings; 1607 through 1611 are the codes that
 * MarketOpHostHandler.toEnterIdCode can return.
 */
package com.fenrenia.oaps;

public class LaunchConstants {

    public static final int enterId1607 = 1607;
    public static final int enterId1608 = 1608;
    public static final int enterId1609 = 1609;
    public static final int enterId1610 = 1610;
    public static final int enterId1611 = 1611;
    public static final int enterId1612 = 1612;
    public static final String encodedLongText = "Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI";
    public static final String encodedShortText = "b3Bwby9sYXVuY2g=";
}
