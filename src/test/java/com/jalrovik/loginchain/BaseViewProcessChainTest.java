/*
 * Drives BaseViewProcessChain through two test doubles that write into one shared list. Step is a
 * handler that logs each run and either finishes at once or keeps its callback. Chain is a
 * subclass that logs each hook. Each test compares the exact sequence of entries, which pins the
 * call order: onPrepare, onStart, then execute followed by onPresenterEnd for each step, and
 * finally onChainFinish with a status and a name. The tests cover a failing step, an asynchronous
 * step, resuming at an index and an empty step list.
 */
package com.jalrovik.loginchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BaseViewProcessChainTest {

    /**
     * The success status. In the tests below, steps that finish with checkHttpDataNull or
     * userCancel stop the chain instead.
     */
    private static final LoginRegisterChainError OK = LoginRegisterErrors.success;

    /** A step that finishes with a fixed result, or holds its callback when result is null. */
    private static final class Step implements ProcessHandler<String, List<String>> {
        final String name;
        final LoginRegisterChainError result;
        /**
         * Holds the callback from the latest execute call when result is null, so that a test can
         * call onFinish later to let the chain go on.
         */
        ChainCallback pending;

        Step(String name, LoginRegisterChainError result) {
            this.name = name;
            this.result = result;
        }

        @Override
        public void execute(String context, List<String> data, ChainCallback callback) {
            data.add("run:" + name);
            if (result == null) {
                pending = callback;
            } else {
                callback.onFinish(result);
            }
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void executeWithListener(String context, List<String> data, ChainCallback chainCallback) {
            data.add("retry:" + name);
            chainCallback.onFinish(OK);
        }
    }

    /** Records the hooks of the abstract chain in the view model list. */
    private static final class Chain extends BaseViewProcessChain<String, List<String>> {
        LoginRegisterChainError finalStatus;
        String finalName;

        Chain(List<String> vm, Step... steps) {
            // The steps are copied into a new ArrayList, which gives the chain a mutable list
            // separate from the fixed-size list that Arrays.asList returns.
            super("ctx", vm, new ArrayList<>(Arrays.asList(steps)));
        }

        @Override public void onPrepare(IChainStartParam p, List<String> data) { data.add("prepare"); }
        @Override public void onStart(IChainStartParam p, List<String> data) { data.add("start"); }
        @Override public void onResume(List<String> data) { data.add("resume"); }
        @Override public void onPresenterEnd(int index, String name, List<String> data) { data.add("end:" + name); }
        @Override public void onIndexOutOfRange(List<String> data) { data.add("outOfRange"); }

        @Override
        public void onChainFinish(List<String> data, LoginRegisterChainError status, String message) {
            finalStatus = status;
            finalName = message;
            data.add("finish");
        }
    }

    @Test
    public void successfulStepsRunInOrderAndFinishWithEmptyName() {
        List<String> vm = new ArrayList<>();
        Chain chain = new Chain(vm, new Step("a", OK), new Step("b", OK));
        // start gets a null IChainStartParam, which the hooks here ignore.
        chain.start(null);
        // onPresenterEnd runs after each step's execute and before the next step starts.
        assertEquals(Arrays.asList("prepare", "start", "run:a", "end:a", "run:b", "end:b", "finish"), vm);
        assertSame(OK, chain.finalStatus);
        assertEquals("", chain.finalName);
    }

    @Test
    public void failingStepStopsTheChainAndIsNamed() {
        List<String> vm = new ArrayList<>();
        Chain chain = new Chain(vm, new Step("check", LoginRegisterErrors.checkHttpDataNull), new Step("never", OK));
        chain.start(null);
        // The failing step still gets its onPresenterEnd before finish, and the second step never
        // runs.
        assertEquals(Arrays.asList("prepare", "start", "run:check", "end:check", "finish"), vm);
        assertSame(LoginRegisterErrors.checkHttpDataNull, chain.finalStatus);
        assertEquals("check", chain.finalName);
    }

    @Test
    public void asyncStepAdvancesOnlyWhenItsCallbackFires() {
        List<String> vm = new ArrayList<>();
        Step async = new Step("async", null);
        new Chain(vm, async, new Step("next", OK)).start(null);
        // While the callback is held, start returns after the first run and nothing more is
        // logged.
        assertEquals(Arrays.asList("prepare", "start", "run:async"), vm);
        // Firing the held callback continues the chain inside this call: the end entry, the next
        // step and finish all appear before it returns.
        async.pending.onFinish(OK);
        assertEquals(Arrays.asList("prepare", "start", "run:async", "end:async", "run:next", "end:next", "finish"), vm);
    }

    @Test
    public void retryResumesAtTheStepAndContinuesWithTheRest() {
        List<String> vm = new ArrayList<>();
        Chain chain = new Chain(vm, new Step("valid", LoginRegisterErrors.userCancel), new Step("complete", OK));
        chain.start(null);
        // Clears the log of the first run, which stopped at "valid", so only entries from resume
        // are compared.
        vm.clear();
        // Index 0 is the step that stopped the chain. resume logs its hook, calls
        // executeWithListener on that step instead of execute, and then runs the later steps as
        // usual; no end entry is logged for the resumed step itself.
        chain.resume(0);
        assertEquals(Arrays.asList("resume", "retry:valid", "run:complete", "end:complete", "finish"), vm);
        assertSame(OK, chain.finalStatus);
    }

    @Test
    public void emptyChainReportsIndexOutOfRange() {
        List<String> vm = new ArrayList<>();
        // With no steps, the chain reports out of range right after onStart and does not call
        // onChainFinish.
        new Chain(vm).start(null);
        assertEquals(Arrays.asList("prepare", "start", "outOfRange"), vm);
    }
}
