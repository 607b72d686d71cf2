/*
 * Tests that the notification-click receiver reads an intent URI from the "linkedUrl" extra, turns
 * it back into an intent and starts it as an activity. Each test builds a target intent, wraps it
 * with tap, calls onReceive directly, and then reads what Robolectric's shadow application
 * recorded as the next started activity. When a page resolves, the action and extras carry over,
 * no component is set, a new-task flag is added and the URI grant flags are removed. When no
 * activity resolves the link, nothing is started.
 */
package com.platform.account.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** NotificationClickReceiver: a tapped notification opens the page its link names. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NotificationClickReceiverTest {

    private static final String ACTION = "com.example.wallet.OPEN_CARD";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Serialises the target with URI_INTENT_SCHEME so the receiver gets the whole intent, extras
     * and flags included, as one string extra.
     */
    private Intent tap(Intent target) {
        return new Intent().putExtra("linkedUrl", target.toUri(Intent.URI_INTENT_SCHEME));
    }

    @Test
    public void anotherAppsPageOpensInANewTaskWithoutGrants() throws Exception {
        ComponentName page = new ComponentName("com.example.wallet", "com.example.wallet.CardActivity");
        // Registers the page and a DEFAULT-category filter for ACTION with the shadow package
        // manager, so the package-scoped implicit target resolves. Implicit activity starts match
        // only filters that declare CATEGORY_DEFAULT.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(page, filter);
        Intent target = new Intent(ACTION).setPackage("com.example.wallet")
                .putExtra("cardId", "42")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        new NotificationClickReceiver().onReceive(app, tap(target));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ACTION, started.getAction());
        assertEquals("42", started.getStringExtra("cardId"));
        // The started intent stays implicit: it names no component even though a page resolved.
        assertNull(started.getComponent());
        // NEW_TASK is required when an activity is started from a non-Activity context such as a
        // receiver.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Both grant flags set on the target must be cleared from the intent that is started.
        assertEquals(0, started.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    @Test
    public void aLinkThatNoPageAnswersOpensNothing() {
        // No activity is registered for this action, so getNextStartedActivity has nothing to
        // return.
        new NotificationClickReceiver().onReceive(app, tap(new Intent("com.example.NOWHERE")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
