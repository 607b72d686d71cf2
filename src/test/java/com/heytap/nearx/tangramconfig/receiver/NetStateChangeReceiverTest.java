package com.heytap.nearx.tangramconfig.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.heytap.common.Logger;
import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.api.IConfigStateListener;
import com.heytap.nearx.tangramconfig.bean.ConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Tangram config: the receiver, built on a controller and its dir config, reports a connectivity change (after the
 * first, skipped, broadcast) to the state listeners and, with no local config yet, starts a pull. Note: nothing in
 * the program registers it (TangramConfigCtrl only unregisters it in destroy), so it is driven here directly.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetStateChangeReceiverTest {

    @Test
    public void connectivityChangeIsReportedAndStartsAPullWhenNoLocalConfig() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> logs = new CopyOnWriteArrayList<>();
        Logger.ILogHook hook = new Logger.ILogHook() {
            private boolean add(String m) { logs.add(m); return true; }
            @Override public boolean v(String t, String m, Throwable e, Object... a) { return add(m); }
            @Override public boolean d(String t, String m, Throwable e, Object... a) { return add(m); }
            @Override public boolean i(String t, String m, Throwable e, Object... a) { return add(m); }
            @Override public boolean w(String t, String m, Throwable e, Object... a) { return add(m); }
            @Override public boolean e(String t, String m, Throwable e, Object... a) { return add(m); }
        };
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder().productId("t8_tangram_net").apiEnv(Env.TEST)
                .logHook(hook).setNetWorkChangeUpdate().build(app);
        List<String> seenTypes = new CopyOnWriteArrayList<>();
        ctrl.configStateListener().addConfigStateListener(new RecordingStateListener(seenTypes));
        NetStateChangeReceiver receiver = new NetStateChangeReceiver(ctrl, ctrl.getDirConfig$security());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver.onReceive(app, change);   // the first broadcast is skipped
        assertTrue(seenTypes.isEmpty());
        receiver.onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MILLISECONDS);

        assertEquals(List.of("WIFI"), seenTypes);
        assertTrue(logs.toString(), logs.stream().anyMatch(m -> m.contains("本地没有配置")));
    }

    @Test
    public void aBurstOfChangesWithinTheDelayStartsOnePull() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> logs = new CopyOnWriteArrayList<>();
        Logger.ILogHook hook = new Logger.ILogHook() {
            private boolean add(String m) { logs.add(m); return true; }
            @Override public boolean v(String t, String m, Throwable e, Object... a) { return add(m); }
            @Override public boolean d(String t, String m, Throwable e, Object... a) { return add(m); }
            @Override public boolean i(String t, String m, Throwable e, Object... a) { return add(m); }
            @Override public boolean w(String t, String m, Throwable e, Object... a) { return add(m); }
            @Override public boolean e(String t, String m, Throwable e, Object... a) { return add(m); }
        };
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder().productId("t8_tangram_net_burst").apiEnv(Env.TEST)
                .logHook(hook).setNetWorkChangeUpdate().build(app);
        NetStateChangeReceiver receiver = new NetStateChangeReceiver(ctrl, ctrl.getDirConfig$security());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver.onReceive(app, change);   // the first broadcast is skipped
        shadowOf(cm).setActiveNetworkInfo(wifi);
        receiver.onReceive(app, change);   // WIFI
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(app, change);   // UNKNOWN
        shadowOf(cm).setActiveNetworkInfo(wifi);
        receiver.onReceive(app, change);   // WIFI again, before any check has run
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MILLISECONDS);

        // only the latest pending check runs
        assertEquals(logs.toString(), 1, logs.stream().filter(m -> m.contains("本地没有配置")).count());
    }

    private static class RecordingStateListener implements IConfigStateListener {
        private final List<String> types;
        RecordingStateListener(List<String> types) { this.types = types; }
        @Override public void onNetStateChanged(String networkType) { types.add(networkType); }
        @Override public void addConfigStateListener(IConfigStateListener l) { }
        @Override public void onCacheConfigLoaded(List<ConfigData> list) { }
        @Override public void onConfigBuild(List<String> ids) { }
        @Override public void onHardCodeLoaded(List<ConfigData> list) { }
        @Override public void onConfigVersionChecking(String id) { }
        @Override public void onConfigNewVersion(int type, String id, int version) { }
        @Override public void onConfigLoading(int type, String id, int step) { }
        @Override public void onConfigLoadFailed(int type, String id, int step, Throwable t) { }
        @Override public void onConfigUpdated(int type, String id, int version, String path) { }
        @Override public void onConfigUpdated(ConfigData data, String path) { }
    }
}
