package com.jalrovik.callback;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout2.CompletePasswordStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Source of one asynchronous step of the logout chain; {@link #kind} selects the step.
 * {@link #KIND_COMPLETE} runs the complete (password / web completion) step on the
 * {@link LogoutViewModel} target with the previous step result in extra, and emits its result.
 */
public final class SubscribeAction implements ObservableOnSubscribe<Object> {
    public static final int KIND_COMPLETE = 1;

    private static final String TAG = "SubscribeAction";

    public final int kind;
    public final Object target;
    public final Object extra;

    public SubscribeAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        if (kind == KIND_COMPLETE) {
            new CompletePasswordStep().execute((LogoutViewModel) target, (AcLogoutStepResult) extra, r -> { emitter.onNext(r); emitter.onComplete(); });
            return;
        }
        Logger2.error(TAG, "subscribe not supported for kind " + kind);
        emitter.onError(new IllegalStateException("SubscribeAction kind " + kind + " emits nothing"));
    }
}
