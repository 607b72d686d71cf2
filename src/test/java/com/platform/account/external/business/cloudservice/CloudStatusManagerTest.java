package com.platform.account.external.business.cloudservice;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.platform.account.init.StartApp;
import com.platform.usercenter.data.CloudStatusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Cloud status for the home page: read from the cloud app's status provider (played here), unknown without it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudStatusManagerTest {

    /** The cloud app's status provider as the test plays it. */
    public static class CloudStatusProvider extends ContentProvider {
        static int cloudOn;
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            if ("get_cloud_status".equals(method)) {
                b.putInt("cloud_switch_enabled", cloudOn);
                b.putInt("backup_enabled", 1);
            }
            return b;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static CloudStatusBean status(Integer cloudOn) {
        if (cloudOn != null) {
            CloudStatusProvider.cloudOn = cloudOn;
            Robolectric.setupContentProvider(CloudStatusProvider.class, "ocloudstatus");
        }
        return CloudStatusManager.getCloudStatus(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutTheCloudAppTheStatusIsUnknown() {
        CloudStatusBean bean = status(null);
        assertEquals("666", bean.getCode());
        assertEquals("-1", bean.getIsCloudOpen());
    }

    @Test
    public void cloudSwitchedOffIsNotOpen() {
        CloudStatusBean bean = status(0);
        assertEquals("888", bean.getCode());
        assertEquals("0", bean.getIsCloudOpen());
    }

    @Test
    public void cloudSwitchedOnIsOpen() {
        CloudStatusBean bean = status(1);
        assertEquals("999", bean.getCode()); // no title for this device language
        assertEquals("1", bean.getIsCloudOpen());
    }
}
