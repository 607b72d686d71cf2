package com.platform.account.glide;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The image loaders: a square (not circular) image shows the caller's placeholder while it loads. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GlideUtilTest {

    @Test
    public void squareImageShowsThePlaceholderWhileLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView byUtil = new ImageView(activity);
        new GlideUtil().setCircularImage(byUtil, "http://localhost:1/a.png", false, Integer.MAX_VALUE,
                android.R.drawable.ic_menu_add, false);
        assertNotNull(byUtil.getDrawable());

        ImageView byLoader = new ImageView(activity);
        ImageLoader.getInstance(activity).setCircularImage(byLoader, "http://localhost:1/b.png", false, Integer.MAX_VALUE,
                android.R.drawable.ic_menu_add, false);
        assertNotNull(byLoader.getDrawable());
    }
}
