package androidx.biometric;

import com.platform.account.userinfo.widget.AccountPageLoadingView;
import com.platform.account.userinfo.widget.HidingAnimatorListener;

/**
 * Runnable whose kind picks the work; target is the object the kind works on.
 */
public final class i_2 implements Runnable {
    public final int kind;
    public final Object target;

    public i_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                // Fades the loading view out over 200 ms; the listener then removes the loading
                // fragment and hides the view.
                AccountPageLoadingView view = (AccountPageLoadingView) target;
                view.animate().alpha(0f).setDuration(200).setListener(new HidingAnimatorListener(view)).start();
                return;
            }
            default:
                break;
        }
    }
}
