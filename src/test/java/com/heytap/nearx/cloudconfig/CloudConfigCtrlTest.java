package com.heytap.nearx.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.common.LogLevel;
import com.jalrovik.app.AppContext;
import com.jalrovik.env.EnvConfig;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.api.CloudConfigKeyValueService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.data.param.ConfigInitParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.Collections;

/**
 * NearX cloud config, built through its builder the way the app does (CloudConfigCtrlWrapper, as UcConfigManager
 * creates it): in a test environment the controller serves product mdp_2070 from its own "testCloud" dir, logs
 * verbosely when asked, and keeps the key-value config (C1002, type 1) that callers observe through its service.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudConfigCtrlTest {

    private ConfigInitParam savedParam;

    @After
    public void tearDown() {
        EnvConfig.setInstance(null);
        UcConfigManager.getInstance().initParam = savedParam;
    }

    @Test
    public void wrapperBuildsTheControllerAndKeepsTheObservedKeyValueConfig() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        EnvConfig.setInstance(new EnvConfig() {
            @Override public int getEnvType() { return 1; }
            @Override public boolean isTestEnv() { return true; }
            @Override public boolean isVerboseLog() { return true; }
        });

        // Own custom build param: controllers are cached per build key, so this one is not shared with other tests.
        savedParam = UcConfigManager.getInstance().initParam;
        ConfigInitParam param = new ConfigInitParam();
        param.customMap = Collections.singletonMap("t8_case", "env_test");
        UcConfigManager.getInstance().initParam = param;

        CloudConfigCtrl ctrl = new CloudConfigCtrlWrapper(() -> true).cloudConfigCtrl;

        assertEquals("mdp_2070", ctrl.productVersion().getFirst());
        assertTrue(ctrl.debuggable());
        assertEquals(LogLevel.LEVEL_VERBOSE, ctrl.getLogger().getLogLevel());
        assertTrue(new File(app.getFilesDir(), "testCloud").isDirectory());
        assertTrue(ctrl.isNetworkAvailable());

        assertNotNull(ctrl.create(CloudConfigKeyValueService.class).getKeyValueList());
        assertEquals("C1002", ctrl.innerConfigInfo(CloudConfigKeyValueService.class).getFirst());
        assertEquals(1, (int) ctrl.innerConfigInfo(CloudConfigKeyValueService.class).getSecond());
        assertEquals("mdp_2070_C1002", ctrl.configCodeVersion("C1002").getFirst());
    }
}
