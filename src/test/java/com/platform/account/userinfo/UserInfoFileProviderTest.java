/*
 * Checks that FileProvider, under the authority formed from the package name plus
 * ".usercenter.fileprovider", maps a file under the app's files directory to a content URI whose
 * path mirrors the file's relative path.
 */
package com.platform.account.userinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

/** UserInfoFileProvider: the avatar photo files are shared by content URI under the user-centre authority. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserInfoFileProviderTest {

    @Test
    public void photoFileGetsAContentUriUnderItsRoot() {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".usercenter.fileprovider";
        // The file need not exist, because getUriForFile only maps the path through the provider's
        // configured roots. A path outside those roots is rejected.
        Uri uri = FileProvider.getUriForFile(app, authority, new File(app.getFilesDir(), "images/avatar.jpg"));
        assertEquals("content://" + authority + "/images/avatar.jpg", uri.toString());
    }
}
