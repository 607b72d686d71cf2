package com.fenrenia.oaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.fenrenia.oaps.Util.SimpleStringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** AppLauncher / MarketLauncher: an oaps uri is sent to the store activity or service that resolves it; nothing resolving answers false. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the store component answer the intent the launcher builds (store package names read blank in this build). */
    private ComponentName storeAnswers(String url, String pkg, String cls, boolean service) {
        Intent asked = new Intent(SimpleStringConverter.decode("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        asked.setPackage(pkg);
        asked.setDataAndType(Uri.parse(url), SimpleStringConverter.decode("b3Bwby9sYXVuY2g="));
        ResolveInfo ri = new ResolveInfo();
        if (service) {
            ri.serviceInfo = new ServiceInfo();
            ri.serviceInfo.packageName = "store.pkg";
            ri.serviceInfo.name = cls;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(asked, ri);
        } else {
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = "store.pkg";
            ri.activityInfo.name = cls;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(asked, ri);
        }
        return new ComponentName("store.pkg", cls);
    }

    @Test
    public void storeActivityGetsTheOapsUriInANewTask() {
        ComponentName store = storeAnswers("oaps://mk/dt?pkg=com.a.b", MarketConfig.getInstalledMarketPackage(app), "store.Main", false);
        assertTrue(AppLauncher.launchActivity(app, "oaps://mk/dt?pkg=com.a.b"));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(store, sent.getComponent());
        assertEquals("oaps://mk/dt?pkg=com.a.b", sent.getDataString());
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void marketServiceGetsTheUri() {
        ComponentName svc = storeAnswers("oaps://mk_op/dl?pkg=com.a.b", SimpleStringConverter.getBrandPMarketString(), "store.Svc", true);
        assertTrue(MarketLauncher.startMarketService(app, "oaps://mk_op/dl?pkg=com.a.b"));
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(svc.getClassName(), sent.getComponent().getClassName());
        assertEquals("oaps://mk_op/dl?pkg=com.a.b", sent.getDataString());
    }

    @Test
    public void nothingResolvingAnswersFalseAndStartsNothing() {
        assertFalse(MarketLauncher.openMarketActivity(app, "oaps://mk_op/dt?pkg=com.a.b"));
        assertFalse(AppLauncher.launchService(app, "oaps://mk/dl?pkg=com.a.b"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
