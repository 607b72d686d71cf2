/*
 * Tests UCSPHelper's static preference accessors against the Robolectric application context,
 * whose shared preferences start empty in each test. It covers the defaults for the client id and
 * the first-login flag, the per-account login stamp, and the favourite-country list, which follows
 * the same move-to-front rule as FavoriteCountryList.
 */
package com.platform.usercenter.account.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

/** UCSPHelper: stored preferences, their defaults, and the favourite-country list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UCSPHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clientIdDefaultsToDeniedUntilSaved() {
        // Read before any write, so this is the stored default.
        assertEquals("pms_denied", UCSPHelper.getClientId(context));
        UCSPHelper.setClientId(context, "abc123");
        assertEquals("abc123", UCSPHelper.getClientId(context));
    }

    @Test
    public void firstLoginFlagDefaultsToTrue() {
        assertTrue(UCSPHelper.getFirstLoginFlag(context));
    }

    @Test
    public void latestLoginStampIsKeptPerAccount() {
        // The stamp is keyed by account name, and an account that was never stored reads as 0.
        UCSPHelper.setLatestLoginRecordStamp(context, 42L, "alice");
        assertEquals(42L, UCSPHelper.getLatestLoginRecordStamp(context, "alice"));
        assertEquals(0L, UCSPHelper.getLatestLoginRecordStamp(context, "bob"));
    }

    @Test
    public void favouriteCountriesAreEmptyUntilChosenThenNewestFirst() {
        // Before any save the list is empty, not null.
        assertTrue(UCSPHelper.getFavorCountries(context).isEmpty());
        UCSPHelper.setFavorCountries(context, "+86");
        UCSPHelper.setFavorCountries(context, "+44");
        // Saving "+86" again moves it to the front instead of duplicating it.
        UCSPHelper.setFavorCountries(context, "+86");
        assertEquals(Arrays.asList("+86", "+44"), UCSPHelper.getFavorCountries(context));
    }
}
