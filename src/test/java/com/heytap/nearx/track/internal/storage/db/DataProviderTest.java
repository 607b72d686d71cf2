package com.heytap.nearx.track.internal.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The NearX track data provider: another process stores an upload-account window through it and takes it out for upload. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DataProviderTest {

    @Test
    public void anAccountWindowWrittenThroughTheProviderIsTakenOutForUpload() throws Exception {
        String authority = RuntimeEnvironment.getApplication().getPackageName() + ".Track.DataProvider";
        Robolectric.setupContentProvider(DataProvider.class, authority);   // as declared in the manifest
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues window = new ContentValues();   // the keys TrackDataDbProcessIOProxy sends
        window.put("_id", 0L);
        window.put("startTime", 1000L);
        window.put("endTime", 2000L);
        window.put("postCount", 5L);
        window.put("successRequestCount", 4L);
        window.put("failRequestCount", 1L);
        window.put("failRequestReason", "timeout");

        resolver.update(Uri.parse("content://" + authority + "/7/insertOrUpdateAccount"), window, null, null);
        Cursor cursor = null;   // the insert runs on the provider's queue; poll until it is stored
        for (int i = 0; i < 50 && (cursor == null || cursor.getCount() == 0); i++) {
            Thread.sleep(100);
            cursor = resolver.query(Uri.parse("content://" + authority + "/takeoutAccountToUpload/7/3000/10"), null, null, null, null);
        }

        assertNotNull("the stored window was taken out", cursor);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(1000L, cursor.getLong(cursor.getColumnIndex("startTime")));
        assertEquals(2000L, cursor.getLong(cursor.getColumnIndex("endTime")));
        assertEquals(5L, cursor.getLong(cursor.getColumnIndex("postCount")));
        assertEquals("timeout", cursor.getString(cursor.getColumnIndex("failRequestReason")));
    }

    @Test
    public void twoReasonsOfOneWindowAreBothTakenOutWhenTheLimitIsOne() throws Exception {
        String authority = RuntimeEnvironment.getApplication().getPackageName() + ".Track.DataProvider";
        Robolectric.setupContentProvider(DataProvider.class, authority);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String reason : new String[] {"timeout", "refused"}) {
            resolver.update(Uri.parse("content://" + authority + "/8/insertOrUpdateAccount"), window(reason), null, null);
        }
        Uri takeOutOne = Uri.parse("content://" + authority + "/takeoutAccountToUpload/8/3000/1");
        Cursor first = null;
        for (int i = 0; i < 50 && (first == null || first.getCount() == 0); i++) {
            Thread.sleep(100);
            first = resolver.query(takeOutOne, null, null, null, null);
        }
        assertNotNull(first);
        assertEquals(1, first.getCount());
        Cursor second = null;   // the row the limit left out is still stored
        for (int i = 0; i < 50 && (second == null || second.getCount() == 0); i++) {
            Thread.sleep(100);
            second = resolver.query(takeOutOne, null, null, null, null);
        }
        assertNotNull(second);
        assertEquals(1, second.getCount());
        first.moveToFirst();
        second.moveToFirst();
        assertNotEquals(first.getString(first.getColumnIndex("failRequestReason")),
                second.getString(second.getColumnIndex("failRequestReason")));
    }

    @Test
    public void twoReportsOfOneWindowAndReasonAreSummedIntoOneRow() throws Exception {
        String authority = RuntimeEnvironment.getApplication().getPackageName() + ".Track.DataProvider";
        Robolectric.setupContentProvider(DataProvider.class, authority);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 2; i++) {
            resolver.update(Uri.parse("content://" + authority + "/9/insertOrUpdateAccount"), window("timeout"), null, null);
        }
        Cursor cursor = null;
        for (int i = 0; i < 50 && (cursor == null || cursor.getCount() == 0); i++) {
            Thread.sleep(100);
            cursor = resolver.query(Uri.parse("content://" + authority + "/takeoutAccountToUpload/9/3000/10"), null, null, null, null);
        }
        assertNotNull(cursor);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(10L, cursor.getLong(cursor.getColumnIndex("postCount")));
    }

    /** One account window of 1000-2000 with five posts, in the keys TrackDataDbProcessIOProxy sends. */
    private static ContentValues window(String reason) {
        ContentValues window = new ContentValues();
        window.put("_id", 0L);
        window.put("startTime", 1000L);
        window.put("endTime", 2000L);
        window.put("postCount", 5L);
        window.put("successRequestCount", 4L);
        window.put("failRequestCount", 1L);
        window.put("failRequestReason", reason);
        return window;
    }
}
