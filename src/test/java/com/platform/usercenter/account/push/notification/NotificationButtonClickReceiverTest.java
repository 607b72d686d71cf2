package com.platform.usercenter.account.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalrovik.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** NotificationButtonClickReceiver: a tapped button dismisses its notification and opens the linked page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NotificationButtonClickReceiverTest {

    private static final String ACTION = "com.example.wallet.OPEN_CARD";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext.context = app;
    }

    @Test
    public void buttonTapCancelsItsNotificationAndOpensThePageAtOnce() {
        ComponentName page = new ComponentName("com.example.wallet", "com.example.wallet.CardActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(page, filter);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(7, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        assertNotNull(shadowOf(manager).getNotification(7));
        Intent target = new Intent(ACTION).setPackage("com.example.wallet")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        new NotificationButtonClickReceiver().onReceive(app, new Intent()
                .putExtra(NotificationButtonClickReceiver.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(NotificationButtonClickReceiver.EXTRA_NEED_TO_MAIN, false)
                .putExtra(NotificationButtonClickReceiver.EXTRA_LINKED_URL, target.toUri(Intent.URI_INTENT_SCHEME)));

        assertNull(shadowOf(manager).getNotification(7));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ACTION, started.getAction());
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void theBodyOfANotificationWithAButtonKeepsItsOwnLink() {
        ButtonNotificationBean bean = new ButtonNotificationBean();
        bean.title = "New sign-in";
        bean.content = "Was this you?";
        bean.linkedUrl = "https://example.com/devices";
        bean.buttonName = "Not me";
        bean.buttonLinkedUrl = "https://example.com/secure";
        bean.pushProcessType = "REFUSED_AFTER_VALIDATE";

        ButtonPushNotificationCreator.INSTANCE.showNotification(bean, null);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        assertEquals("https://example.com/devices", shadowOf(shown.contentIntent).getSavedIntent()
                .getStringExtra(NotificationButtonClickReceiver.EXTRA_LINKED_URL));
        assertEquals("https://example.com/secure", shadowOf(shown.actions[0].actionIntent).getSavedIntent()
                .getStringExtra(NotificationButtonClickReceiver.EXTRA_LINKED_URL));
    }
}
