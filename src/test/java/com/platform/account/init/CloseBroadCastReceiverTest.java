/*
 * Sets up by hand the static state the receiver reads: a tracked task in ActivityStackManager, the
 * context holders and a registered content observer. It then sends the close broadcast
 * synchronously. The test checks that the activity is finishing, its task list is emptied and the
 * observer is unregistered.
 */
package com.platform.account.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.app.UcContentObserver;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.cloud.CloudConstants;
import com.platform.account.base.BizAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;

/** CloseBroadCastReceiver: the app-close broadcast closes every tracked task and drops the account-status observer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloseBroadCastReceiverTest {

    @Test
    public void appCloseFinishesTrackedTasksAndStopsObserving() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the lifecycle callbacks record a created activity
        List<Reference<Activity>> task = new LinkedList<>();
        task.add(new SoftReference<>(activity));
        // The map is keyed by task id and holds soft references, so the activity can still be
        // collected. The receiver finds the activity to finish only through this entry.
        ActivityStackManager.taskRefs.put(activity.getTaskId(), task);

        // as the init provider keeps the context and registers the receiver
        AppContextHolder.Holder.INSTANCE.context = app;
        BizAgent.getInstance().setAppContext(app);
        CloseBroadCastReceiver receiver = new CloseBroadCastReceiver();
        // The receiver keeps the observer in this field and unregisters that instance, so it has
        // to be the same object registered on ACCOUNT_STATUS_URI.
        receiver.accountStatusObserver = new UcContentObserver(null, 0);
        app.getContentResolver().registerContentObserver(CloseBroadCastReceiver.ACCOUNT_STATUS_URI, false,
                receiver.accountStatusObserver);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(CloudConstants.STATUS_ACTION));
        assertFalse(activity.isFinishing());

        // sendBroadcastSync delivers on the calling thread before returning, so the checks below
        // see the receiver's effects without idling a looper.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(CloudConstants.STATUS_ACTION));
        assertTrue(activity.isFinishing());
        assertTrue(task.isEmpty());
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(CloseBroadCastReceiver.ACCOUNT_STATUS_URI).isEmpty());
    }
}
