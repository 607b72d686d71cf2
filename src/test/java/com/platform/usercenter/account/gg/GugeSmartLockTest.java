package com.platform.usercenter.account.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.third.api.IThirdProvider;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** Google Smart Lock found by its route; here Play services are absent, so the client's tasks fail as on such a device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GugeSmartLockTest {

    private final List<Resource<GugeSmartLockBean>> got = new ArrayList<>();

    private static Fragment fragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(f, "f").commitNow();
        return f;
    }

    private static IThirdProvider provider(Fragment f) {
        IThirdProvider p = (IThirdProvider) ARouter.getInstance().build("/third/smart_lock").navigation();
        assertNotNull("provider found through its route", p);
        return p;
    }

    /** Runs the main looper until the client's answer had time to arrive (the Play services client answers from its own thread). */
    private void settle(int want) throws InterruptedException {
        for (int i = 0; i < 30 && got.size() < want; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedCredentialRequestReachesTheFragmentsListenerAsError() throws Exception {
        Fragment f = fragment();
        provider(f).requestCredentials(f, got::add);
        settle(1);
        assertEquals(1, got.size());
        assertEquals(Status.ERROR, got.get(0).status);
        assertEquals("smart lock requst fail", got.get(0).message);
    }

    @Test
    public void releasedFragmentGetsNoLateAnswer() throws Exception {
        Fragment f = fragment();
        IThirdProvider p = provider(f);
        p.requestCredentials(f, got::add);
        p.releaseCredentialClient(f);
        settle(1);
        assertTrue("answer dropped after release: " + got.size(), got.isEmpty());
    }

    @Test
    public void saveAnnouncesTheSaveAndReportsNoErrorWhenAutofillTakesOver() throws Exception {
        Fragment f = fragment();
        provider(f).saveCredentials(f, new GugeSmartLockBean("a@b.c", "pw"), got::add);
        assertEquals("save_credential", got.get(0).data.getAutoTraceType());
        settle(2);
        assertEquals(1, got.size());
        assertEquals(Status.SUCCESS, got.get(0).status);
    }
}
