package com.jalrovik.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The content of the half-screen cloud guide (CloudGuideFragmentHalfScreen): its view, and the
 * cancel, skip and turn-on choices the user makes in it.
 */
public interface IHalfScreenHolder {

    interface OnCancelListener {
        void onCancel();
    }

    interface OnSkipListener {
        void onSkip();
    }

    interface OnTurnOnListener {
        /**
         * @param cloudService whether the cloud service is to be turned on
         * @param findPhone    whether find-phone is to be turned on
         */
        void onTurnOn(boolean cloudService, boolean findPhone);
    }

    void setOnCancelListener(OnCancelListener listener);

    void setOnSkipListener(OnSkipListener listener);

    void setOnTurnOnListener(OnTurnOnListener listener);

    View getView();

    void onDestroy();

    boolean onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                              @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type);
}
