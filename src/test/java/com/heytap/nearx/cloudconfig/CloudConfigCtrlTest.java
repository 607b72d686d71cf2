package com.heytap.nearx.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.heytap.common.LogLevel;
import com.heytap.env.TestEnv;
import com.heytap.nearx.cloudconfig.standin.CloudConfigServerStandIn;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * NearX cloud config, built through its builder the way the app does (CloudConfigCtrlWrapper, as UcConfigManager
 * creates it): in a test environment the controller serves product mdp_2070 from its own "testCloud" dir, logs
 * verbosely when asked, and keeps the key-value config (C1002, type 1) that callers observe through its service.
 * With its update address at the config server stand-in, checkUpdate fetches the file configs of each product.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudConfigCtrlTest {

    private ConfigInitParam savedParam;
    private CloudConfigServerStandIn server;

    @After
    public void tearDown() {
        EnvConfig.setInstance(null);
        UcConfigManager.getInstance().initParam = savedParam;
        if (server != null) {
            server.stop();
            TestEnv.setCloudConfigSignatureKey(null);
        }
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

    @Test
    public void checkUpdateFetchesTheFileConfigsOfTwoProductsFromTheUpdateAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new CloudConfigServerStandIn();
        TestEnv.setCloudConfigSignatureKey(server.publicKeyHex()); // the test env's package key
        server.put("t8_prod_a", "t8_file_a", "alpha".getBytes(StandardCharsets.UTF_8));
        server.put("t8_prod_b", "t8_file_b", "beta".getBytes(StandardCharsets.UTF_8));

        for (String[] product : new String[][] {
                {"t8_prod_a", "t8_file_a", "alpha"}, {"t8_prod_b", "t8_file_b", "beta"}}) {
            CloudConfigCtrl ctrl = new CloudConfigCtrl.Builder().productId(product[0]).apiEnv(Env.TEST)
                    .configUpdateUrl(server.url()).build(app);
            BlockingQueue<File> files = new LinkedBlockingQueue<>();
            ctrl.fileService().observeFile(product[1]).subscribe(file -> {
                files.add(file);
                return Unit.INSTANCE;
            });
            ctrl.checkUpdate();

            File file = null;
            for (long end = System.currentTimeMillis() + 10_000; (file == null || !file.exists())
                    && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                file = files.poll(100, TimeUnit.MILLISECONDS);
            }
            assertNotNull(product[1] + " fetched", file);
            assertEquals(product[2], new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertEquals(file, ctrl.fileService().file(product[1]));
        }
        assertTrue(server.requests.containsAll(Arrays.asList("t8_prod_a checkUpdate", "t8_prod_a file t8_file_a",
                "t8_prod_b checkUpdate", "t8_prod_b file t8_file_b")));
    }
}
