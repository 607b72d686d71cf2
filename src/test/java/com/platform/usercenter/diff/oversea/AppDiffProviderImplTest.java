/*
 * Calls the provider's app-difference request with an empty JSON object and no callback, then
 * drains the main looper so anything posted to it runs. The latest toast text is then compared
 * with the not-supported string resource.
 */
package com.platform.usercenter.diff.oversea;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.platform.usercenter.diff.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** AppDiffProviderImpl: abroad, an app-difference request only tells the user the version is not supported. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppDiffProviderImplTest {

    @Test
    public void requestTellsTheUserTheVersionIsNotSupported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null third argument is accepted, and the request still ends in the toast.
        new AppDiffProviderImpl().requestAppDiff(activity, "{}", null);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.diff_version_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
