package com.platform.account.db.userinfo;

import static org.junit.Assert.assertEquals;

import com.jalrovik.app.AppContext;
import com.jalrovik.prefs.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserInfoDbManagerTest {

    @Test
    public void keystoreFailureStoresARandomKeyNotAnEmptyOne() {
        AppContext.context = RuntimeEnvironment.getApplication();
        // no AndroidKeyStore here, so the keystore derivation yields nothing
        String cipher = AcUserInfoDbManager.encrypt("Ann", "1001");
        assertEquals("Ann", AcUserInfoDbManager.decrypt(cipher, "1001"));
        assertEquals(16, PreferenceUtils.getPreference(AppContext.context, "skey", "").length());
    }
}
