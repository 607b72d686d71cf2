/*
 * Checks CloudStatusHelper against a fake status provider registered under ocloudstatus for a
 * system cloud package. queryAll calls get_cloud_status with the module and turns the reply's key
 * list into a map, and setSwitchState calls set_cloud_switch_status with module, key and value.
 * Without the cloud app, query returns -1 and queryAll null. The provider records the last method
 * and extras in static fields so each test can inspect what the helper sent.
 */
package com.heytap.cloud.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Map;

/** CloudStatusHelper: the cloud app's switch states, read through its status provider. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudStatusHelperTest {

    /** The cloud app's side of the call, as the test plays it: two keys listed, one of them with a value. */
    public static class StatusProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the fields hold only the most
         * recent call.
         */
        static String lastMethod;
        static Bundle lastArgs;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            lastMethod = method;
            lastArgs = extras;
            Bundle reply = new Bundle();
            // The reply lists three keys: one with an int value, one empty, and one with no
            // matching int.
            reply.putStringArray("key", new String[] {"gallery_switch", "", "album_switch"});
            reply.putInt("gallery_switch", 1);
            return reply;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void installSystemCloud() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.heytap.cloud";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.heytap.cloud";
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.buildContentProvider(StatusProvider.class).create("ocloudstatus");
    }

    @Test
    public void queryAllMapsEveryListedKeyAndMarksMissingValues() {
        installSystemCloud();
        // Of the three listed keys the empty one is skipped, so the map holds 2 entries:
        // gallery_switch maps to its value 1, and album_switch, with no int in the reply, maps to
        // -1.
        Map<String, Integer> states = CloudStatusHelper.queryAll(app, "gallery");
        assertEquals(2, states.size());
        assertEquals(Integer.valueOf(1), states.get("gallery_switch"));
        assertEquals(Integer.valueOf(-1), states.get("album_switch"));
        assertEquals("get_cloud_status", StatusProvider.lastMethod);
        // The module travels in the call's extras bundle, not in the arg string.
        assertEquals("gallery", StatusProvider.lastArgs.getString("module"));
    }

    @Test
    public void setSwitchStateSendsModuleKeyAndValue() {
        installSystemCloud();
        assertTrue(CloudStatusHelper.setSwitchState(app, "gallery", "gallery_switch", 0));
        assertEquals("set_cloud_switch_status", StatusProvider.lastMethod);
        assertEquals("gallery_switch", StatusProvider.lastArgs.getString("key"));
        // Read with a default of -5, so the check fails unless a 0 was actually sent.
        assertEquals(0, StatusProvider.lastArgs.getInt("value", -5));
    }

    @Test
    public void withoutTheCloudAppQueriesFail() {
        // No cloud package is installed in this test: the single-key query gives -1 and queryAll
        // gives null rather than an empty map.
        assertEquals(-1, CloudStatusHelper.query(app, "gallery", "gallery_switch"));
        assertNull(CloudStatusHelper.queryAll(app, "gallery"));
    }
}
