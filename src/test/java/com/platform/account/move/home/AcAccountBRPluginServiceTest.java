package com.platform.account.move.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.jalrovik.accountutil.AccountTypeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The phone-clone plug-in service as the backup plug-ins read it: its manifest entry's "uniqueID" meta-data names the
 * account system, which picks the backup folder (the binding itself is the maker's backup app's, absent here).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcAccountBRPluginServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void declaredServiceWithoutTenantIdUsesTheAccountFolder() throws Exception {
        assertNotNull("service declared in the manifest",
                app.getPackageManager().getServiceInfo(new ComponentName(app, AcAccountBRPluginService.class), 0));
        assertEquals("account", AccountTypeHelper.getAccountType(app));
        assertEquals("account", AcMoveHomeConstant.getFolder(app));
    }

    @Test
    public void tenantIdOfTheOpAccountSystemSelectsItsFolder() throws Exception {
        ServiceInfo info = app.getPackageManager().getServiceInfo(
                new ComponentName(app, AcAccountBRPluginService.class), PackageManager.GET_META_DATA);
        Bundle meta = new Bundle();
        meta.putInt("uniqueID", 1801); // a numeric manifest value arrives as an Integer
        info.metaData = meta;
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        assertEquals("opaccount", AccountTypeHelper.getAccountType(app));
        assertEquals("opaccount", AcMoveHomeConstant.getFolder(app));
    }
}
