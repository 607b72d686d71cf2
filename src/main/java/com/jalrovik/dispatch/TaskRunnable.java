package com.jalrovik.dispatch;

import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.jalrovik.authexec.AuthProcess;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.cloudtrack.TrackEvent;
import com.jalrovik.config.ConfigListener;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.identify.BizConfigSession;
import com.jalrovik.secondlogin.SecondLoginAdapter;
import com.oplus.nearx.track.TrackApi;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.logout.fragment.RemindInfoCallback;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

import java.util.Objects;

/**
 * A task posted to a view or an executor on behalf of {@code target}; {@code kind} picks what it
 * does. Two tasks are equal when they have the same kind and the same target, so a caller can
 * remove a posted task with a new instance built the same way.
 */
public final class TaskRunnable implements Runnable {
    private static final String TAG = "TaskRunnable";

    /** Makes a style-2 {@link ButtonStateHelper}'s state decision once its button has been measured. */
    public static final int KIND_BUTTON_RELAYOUT = 10;
    /**
     * Once the user has signed in (or allowed the 1+ login), requests the calling app's token
     * (AuthProcess); on a VerificationCodeCardSingleInputView, sizes the countdown label after the
     * request text was laid out.
     */
    public static final int KIND_AUTH_AFTER_LOGIN = 7;
    /** Loads the logout remind list in the background and hands the response to the list. */
    public static final int KIND_LOAD_REMIND_INFO = 8;
    /** Tells the business-config listeners that the config was fetched. */
    public static final int KIND_BIZ_CONFIG_CHANGED = 19;
    /** Centres a second-login title under its icon once it has been laid out on several lines. */
    public static final int KIND_SECOND_LOGIN_TITLE = 9;
    /** Sends a NORMAL cloud-kit track event through the NearX track SDK (app 107600, see TrackV3Agent). */
    public static final int KIND_TRACK_BY_SDK = 22;

    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == KIND_BUTTON_RELAYOUT && target instanceof ButtonStateHelper) {
            ButtonStateHelper helper = (ButtonStateHelper) target;
            if (helper.button != null) {
                helper.updateRadius();
            }
            return;
        }
        if (kind == KIND_AUTH_AFTER_LOGIN && target instanceof VerificationCodeCardSingleInputView) {
            // The countdown label takes the measured width of the request text, so the row keeps
            // its width when the two swap.
            VerificationCodeCardSingleInputView view = (VerificationCodeCardSingleInputView) target;
            view.mTimingTextView.setMinWidth(view.mRequestTextView.getWidth());
            return;
        }
        if (kind == KIND_AUTH_AFTER_LOGIN && target instanceof AuthProcess) {
            ((AuthProcess<?>) target).requestBizAuth();
            return;
        }
        if (kind == KIND_LOAD_REMIND_INFO && target instanceof AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment) {
            AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment =
                    (AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment) target;
            AcSourceInfo sourceInfo = AcSourceInfo.getByActivity(fragment.requireActivity());
            new SwitchRunnable(15, new RemindInfoCallback(fragment),
                    AcLogoutRemindHelper.getRemindInfoForNet(fragment.requireContext(), sourceInfo)).run();
            return;
        }
        if (kind == KIND_SECOND_LOGIN_TITLE && target instanceof SecondLoginAdapter.ItemViewHolder) {
            TextView title = ((SecondLoginAdapter.ItemViewHolder) target).title;
            title.setGravity(title.getLineCount() > 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
            return;
        }
        if (kind == KIND_TRACK_BY_SDK && target instanceof TrackEvent) {
            TrackEvent event = (TrackEvent) target;
            TrackApi.Companion.getInstance(107600L).track("cloudkit", event.name, event.params);
            return;
        }
        if (kind == KIND_BIZ_CONFIG_CHANGED && target instanceof BizConfigSession) {
            for (ConfigListener listener : ((BizConfigSession) target).mList) {
                listener.onConfigChanged();
            }
            return;
        }
        Log.w(TAG, "no task of kind " + kind + " for "
                + (target == null ? "null" : target.getClass().getName()));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskRunnable)) {
            return false;
        }
        TaskRunnable that = (TaskRunnable) other;
        return kind == that.kind && target == that.target;
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, System.identityHashCode(target));
    }
}
