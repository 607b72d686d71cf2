/*
 * Request body for the country list query, carrying only whether the server should sort by number.
 */
package com.platform.account.country.bean;

import androidx.annotation.Keep;

@Keep
public class CountriesInfoRequest {
    private boolean sortByNumber;

    @Keep
    public CountriesInfoRequest(boolean sortByNumber) {
        this.sortByNumber = sortByNumber;
    }

}
