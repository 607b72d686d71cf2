package com.heytap.nearx.cloudconfig.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.heytap.common.Logger;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Cloud config: a controller built with setNetWorkChangeUpdate registers this receiver; a connectivity change (after
 * the first, skipped, broadcast) is passed to the state listeners and, with no local config yet, starts a pull.
 * Note: no caller in the app (CloudConfigCtrlWrapper, BaseControl) turns the switch on, so the app never registers it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetStateChangeReceiverTest {

    @Test
    public void connectivityChangeIsReportedAndStartsAPullWhenNoLocalConfig() throws Exception {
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
        CloudConfigCtrl ctrl = new CloudConfigCtrl.Builder().productId("t8_net_change").apiEnv(Env.TEST)
                .logHook(hook).setNetWorkChangeUpdate().build(app);
        List<String> seenTypes = new CopyOnWriteArrayList<>();
        ctrl.configStateListener().addConfigStateListener(new RecordingStateListener(seenTypes));

        BroadcastReceiver receiver = null;
        for (int i = 0; i < 100 && receiver == null; i++) {
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                if (w.broadcastReceiver instanceof NetStateChangeReceiver) receiver = w.broadcastReceiver;
            }
            if (receiver == null) Thread.sleep(50);
        }
        assertNotNull("the controller registers the receiver", receiver);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver.onReceive(app, change);   // the first broadcast after registration is skipped
        assertTrue(seenTypes.isEmpty());
        receiver.onReceive(app, change);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MILLISECONDS);

        assertEquals(1, seenTypes.size());
        assertEquals("WIFI", seenTypes.get(0));
        assertTrue(logs.toString(), logs.stream().anyMatch(m -> m.contains("本地没有配置")));
        ctrl.destroy();
    }

    private static class RecordingStateListener implements com.heytap.nearx.cloudconfig.api.IConfigStateListener {
        private final List<String> types;
        RecordingStateListener(List<String> types) { this.types = types; }
        @Override public void onNetStateChanged(String networkType) { types.add(networkType); }
        @Override public void addConfigStateListener(com.heytap.nearx.cloudconfig.api.IConfigStateListener l) { }
        @Override public void onCacheConfigLoaded(List<com.heytap.nearx.cloudconfig.bean.ConfigData> list) { }
        @Override public void onConfigBuild(List<String> ids) { }
        @Override public void onHardCodeLoaded(List<com.heytap.nearx.cloudconfig.bean.ConfigData> list) { }
        @Override public void onConfigVersionChecking(String id) { }
        @Override public void onConfigNewVersion(int type, String id, int version) { }
        @Override public void onConfigLoading(int type, String id, int step) { }
        @Override public void onConfigLoadFailed(int type, String id, int step, Throwable t) { }
        @Override public void onConfigUpdated(int type, String id, int version, String path) { }
    }
}
