/*
 * Checks that VersionedLiveData delivers only values set after an observer subscribes, unlike
 * plain LiveData, which hands its latest value to each new active observer. Both observeForever
 * and lifecycle-bound observe are covered. The tests also cover null values, removal by the
 * original Observer instance, and automatic removal when the owner is destroyed.
 */
package com.jalrovik.livedata;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VersionedLiveDataTest {

    @Test
    public void foreverObserverGetsOnlyValuesSetAfterItSubscribed() {
        VersionedLiveData<String> data = new VersionedLiveData<>();
        data.setValue("old1");
        data.setValue("old2");
        List<String> seen = new ArrayList<>();
        // Two values were set before subscribing; a replaying LiveData would call the observer
        // here with "old2".
        data.observeForever(seen::add);
        assertEquals(0, seen.size());
        data.setValue("new");
        // null still counts as a value and is delivered after "new".
        data.setValue(null);
        assertEquals(Arrays.asList("new", null), seen);
    }

    @Test
    public void removingTheOriginalObserverStopsDelivery() {
        VersionedLiveData<String> data = new VersionedLiveData<>();
        List<String> seen = new ArrayList<>();
        Observer<String> observer = seen::add;
        data.observeForever(observer);
        data.setValue("a");
        // Removing by the same instance passed to observeForever must stop delivery and leave no
        // observers registered.
        data.removeObserver(observer);
        data.setValue("b");
        assertEquals(Arrays.asList("a"), seen);
        assertEquals(false, data.hasObservers());
    }

    @Test
    public void lifecycleObserverSkipsReplayAndIsRemovedOnDestroy() {
        LifecycleOwner[] holder = new LifecycleOwner[1];
        // createUnsafe skips the registry's main-thread checks. The owner and the registry refer
        // to each other, so the one-element array lets the lambda read the owner that is assigned
        // on the next line.
        LifecycleRegistry registry = LifecycleRegistry.createUnsafe(() -> holder[0].getLifecycle());
        holder[0] = () -> registry;
        VersionedLiveData<String> data = new VersionedLiveData<>();
        data.setValue("stale");
        List<String> seen = new ArrayList<>();
        data.observe(holder[0], seen::add);
        // Moving to RESUMED makes the observer active, which is the point where plain LiveData
        // would dispatch "stale".
        registry.setCurrentState(Lifecycle.State.RESUMED);
        assertEquals(0, seen.size());
        data.setValue("fresh");
        assertEquals(Arrays.asList("fresh"), seen);
        // Destroying the owner must remove the observer without any removeObserver call.
        registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertEquals(false, data.hasObservers());
    }
}
