package com.platform.account.sign.logout.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetworkDelayHelperTest {

    private static final class Call implements IDelayNetwork<String, Object> {
        final AcNetResponse<String, Object> response;
        final boolean successDelay;
        final boolean failDelay;
        final List<AcNetResponse<String, Object>> delivered = new ArrayList<>();
        Thread deliveredOn;
        NetworkDelayHelper<String, Object> helper;

        Call(AcNetResponse<String, Object> response, boolean successDelay, boolean failDelay) {
            this.response = response;
            this.successDelay = successDelay;
            this.failDelay = failDelay;
        }

        @Override public AcNetResponse<String, Object> request() { return response; }
        @Override public boolean isFailDelay() { return failDelay; }
        @Override public boolean isSuccessDelay() { return successDelay; }

        @Override
        public void callResult(AcNetResponse<String, Object> result) {
            delivered.add(result);
            deliveredOn = Thread.currentThread();
        }
    }

    private static Call run(AcNetResponse<String, Object> response, boolean successDelay, boolean failDelay) {
        Call call = new Call(response, successDelay, failDelay);
        // held by the call: the helper's WeakHandler keeps posted results only while the helper lives
        call.helper = new NetworkDelayHelper<>();
        call.helper.setDealyRequest(call);
        return call;
    }

    private static void runWorkLooperFor(long ms) {
        shadowOf(AccountAppExecutors.get().getWorkLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void successWithoutDelayIsDeliveredAtOnceOnCallingThread() {
        AcNetResponse<String, Object> ok = AcNetResponse.createSuccess("done");
        Call call = run(ok, false, true);
        assertEquals(1, call.delivered.size());
        assertSame(ok, call.delivered.get(0));
        assertSame(Thread.currentThread(), call.deliveredOn);
    }

    @Test
    public void successWithDelayIsHeldUntilTheMinimumTimeThenPostedToWorkLooper() {
        Call call = run(AcNetResponse.createSuccess("done"), true, false);
        assertEquals(0, call.delivered.size());
        runWorkLooperFor(300);
        assertEquals(0, call.delivered.size());
        runWorkLooperFor(300);
        assertEquals(1, call.delivered.size());
        assertSame(AccountAppExecutors.get().getWorkLooper().getThread(), call.deliveredOn);
    }

    @Test
    public void nullResponseIsAFailureDeliveredAtOnceWithoutFailDelay() {
        Call call = run(null, true, false);
        assertEquals(1, call.delivered.size());
        assertEquals(null, call.delivered.get(0));
    }

    @Test
    public void failureWithFailDelayIsHeld() {
        Call call = run(AcNetResponse.createError(500, "server", "net"), false, true);
        assertEquals(0, call.delivered.size());
        runWorkLooperFor(600);
        assertEquals(1, call.delivered.size());
    }
}
