package com.platform.usercenter.ac.upward;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.platform.account.init.StartApp;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.tracker.AutoEventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** Upward-SMS provider (route /upward/provider): with no server answer, the rand-code check ends in an error (the success path needs the server's check answer). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpwardProviderTest {

    @Test
    public void randCodeCheckWithoutServerEndsInError() throws Exception {
        IUpwardProvider provider = (IUpwardProvider) ARouter.getInstance().build("/upward/provider").navigation();
        assertTrue(provider instanceof UpwardProvider);
        LiveData<Resource<String>> info = provider.requestUpwardInfo("1234", "+86", "login");
        info.observeForever(r -> { });
        for (int i = 0; i < 200 && (info.getValue() == null || Resource.isLoading(info.getValue().status)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(info.getValue());
        assertTrue("status " + info.getValue().status, Resource.isError(info.getValue().status));
    }

    @Test
    public void bindWithAPasswordIsTracedWithoutThePassword() {
        List<String> lines = new ArrayList<>();
        AutoEventTracker.getInstance().setLogger((content, sensitive) -> lines.add(content));
        IUpwardProvider provider = (IUpwardProvider) ARouter.getInstance().build("/upward/provider").navigation();

        provider.requestUpwardBind("13812345678", "opensesame", "token", "", "CN");

        String bindLine = null;
        for (String line : lines) {
            if (line.contains("UpwardProvider.oneKeyLogin")) {
                bindLine = line;
            }
        }
        assertNotNull(lines.toString(), bindLine);
        assertFalse(bindLine, bindLine.contains("opensesame"));
    }
}
