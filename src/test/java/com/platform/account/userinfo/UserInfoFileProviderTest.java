package com.platform.account.userinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** UserInfoFileProvider: the avatar photo files are shared by content URI under the user-centre authority. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserInfoFileProviderTest {

    @Before
    public void forgetRootsOfEarlierTests() throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static cache; earlier tests had other data folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void photoFileGetsAContentUriUnderItsRoot() {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".usercenter.fileprovider";
        Uri uri = FileProvider.getUriForFile(app, authority, new File(app.getFilesDir(), "images/avatar.jpg"));
        assertEquals("content://" + authority + "/images/avatar.jpg", uri.toString());
    }
}
