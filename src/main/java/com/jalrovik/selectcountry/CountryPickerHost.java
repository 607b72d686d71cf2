/*
 * Empty type that the web fragment requires its host activity to implement.
 */
package com.jalrovik.selectcountry;

public interface CountryPickerHost {
}
