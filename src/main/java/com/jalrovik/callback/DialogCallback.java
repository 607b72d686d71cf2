package com.jalrovik.callback;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout2.VerifyStep;
import com.jalrovik.logout2.WalletStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.concurrent.CountDownLatch;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Callback shared by the asynchronous parts of the logout chain; {@link #kind} selects the role:
 * <ul>
 *     <li>{@link #KIND_VERIFY}: runs the verify step on the {@link LogoutViewModel} target with the
 *     complete-step result in extra, and emits the verify result;</li>
 *     <li>{@link #KIND_WALLET}: runs the wallet step with the step result in extra, and emits its
 *     result;</li>
 *     <li>{@link #KIND_CLOSE_FIND_PHONE}: receives the reply of find-phone to the close request,
 *     stores it on the {@link AcCloseFindPhoneBean} target and releases the {@link CountDownLatch}
 *     in extra that the requesting thread waits on.</li>
 * </ul>
 */
public final class DialogCallback implements ObservableOnSubscribe<Object> {
    public static final int KIND_VERIFY = 5;
    public static final int KIND_WALLET = 6;
    public static final int KIND_CLOSE_FIND_PHONE = 8;

    private static final String TAG = "DialogCallback";

    public final int kind;
    public final Object target;
    public final Object extra;

    public DialogCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        LogoutViewModel viewModel = (LogoutViewModel) target;
        switch (kind) {
            case KIND_VERIFY:
                new VerifyStep().execute(viewModel, (AcLogoutCompleteStepResult) extra, r -> { emitter.onNext(r); emitter.onComplete(); });
                break;
            case KIND_WALLET:
                new WalletStep().execute(viewModel, (AcLogoutStepResult) extra, r -> { emitter.onNext(r); emitter.onComplete(); });
                break;
            default:
                Logger2.error(TAG, "subscribe not supported for kind " + kind);
                emitter.onError(new IllegalStateException("DialogCallback kind " + kind + " emits nothing"));
                break;
        }
    }

    /**
     * Reply of find-phone to the close request (kind {@link #KIND_CLOSE_FIND_PHONE}).
     *
     * @param code 200 on success, the error code of find-phone otherwise
     * @param msg  message of find-phone
     */
    public void onResult(int code, String msg) {
        if (kind != KIND_CLOSE_FIND_PHONE) {
            Logger2.error(TAG, "onResult not supported for kind " + kind);
            return;
        }
        Logger2.info("FindPhoneManager", "realCloseFindPhone, code = " + code + ", msg = " + msg);
        ((AcCloseFindPhoneBean) target).setResult(code, msg);
        ((CountDownLatch) extra).countDown();
    }
}
