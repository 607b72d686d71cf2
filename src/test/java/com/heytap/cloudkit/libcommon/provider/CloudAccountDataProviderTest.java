package com.heytap.cloudkit.libcommon.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalrovik.account.RefreshTokenResult;
import com.jalrovik.cloudaccount.CloudAccountAgent;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.family.BootGuideLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** CloudKit account data provider: "deleteSyncDataByLogout" runs the account logout and hands back its result. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudAccountDataProviderTest {

    private final List<Boolean> logouts = new ArrayList<>();

    private final CloudAccountAgent agent = new CloudAccountAgent() {
        @Override public void refreshToken(RefreshTokenResult result) { }
        @Override public void getSignInAccount(BootGuideLoader loader) { }
        @Override public LogoutDeleteDataResult logout(boolean removeData) {
            logouts.add(removeData);
            return new LogoutDeleteDataResult(LogoutDeleteDataResult.SUCCESS, false, "");
        }
    };

    @After
    public void noAgent() {
        CloudAccountManager.Holder.INSTANCE.agent = null;
    }

    @Test
    public void deleteSyncDataByLogoutRunsLogoutAndReturnsItsResult() {
        CloudAccountManager.Holder.INSTANCE.agent = agent;
        CloudAccountDataProvider provider = Robolectric.setupContentProvider(CloudAccountDataProvider.class);

        Bundle res = provider.call("deleteSyncDataByLogout", "true", null);

        assertEquals(List.of(true), logouts);
        LogoutDeleteDataResult result = res.getParcelable("deleteSyncDataByLogout_result");
        assertTrue(result.isSuccess());
    }

    @Test
    public void otherMethodAnswersNothing() {
        CloudAccountManager.Holder.INSTANCE.agent = agent;
        CloudAccountDataProvider provider = Robolectric.setupContentProvider(CloudAccountDataProvider.class);

        assertNull(provider.call("somethingElse", "true", null));
        assertTrue(logouts.isEmpty());
    }
}
