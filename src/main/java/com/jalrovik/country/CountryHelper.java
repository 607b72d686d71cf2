package com.jalrovik.country;

import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.usercenter.data.Country;

/**
 * Looks up the country (name, region code, calling code) of a region through
 * {@link AcGetCountryCallingCodeDelegate}; an empty region or a failed lookup gives the default
 * country.
 */
public final class CountryHelper {

    public static final Country DEFAULT_COUNTRY = toCountry(AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY);

    public interface Callback {
        void onCountry(Country country);
    }

    private CountryHelper() {
    }

    public static void loadCountry(String region, Callback callback) {
        AcGetCountryCallingCodeDelegate.getCountryByArea(region,
                country -> callback.onCountry(country == null ? DEFAULT_COUNTRY : toCountry(country)), null);
    }

    private static Country toCountry(com.platform.account.country.bean.Country country) {
        return new Country(country.name, country.language, country.mobilePrefix);
    }
}
