package com.heytap.nearx.dynamicui.uikit.parser;

/**
 * Description: The Parser class to parse Spinner That Style Is Dropdown
 */
public class RapidNearSpinnerDropdownParser extends RapidNearSpinnerParser {
    /**
     * Adds nothing; it uses every NearSpinner attribute as is.
     */
    public RapidNearSpinnerDropdownParser() {
    }
}
