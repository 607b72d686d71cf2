package com.jalrovik.halfscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalrovik.holder.IHalfScreenHolder;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.utils.FindMyPhoneHelper;

/**
 * The half-screen guide's content: a cloud-service switch and, where this device has the
 * find-phone app, a find-phone switch (both on at first), turn-on and
 * skip buttons and a close icon.
 */
final class CloudFindHalfScreenHolder implements IHalfScreenHolder {

    private final View view;
    private final CompoundButton cloudSwitch;
    private final CompoundButton findSwitch;
    private OnCancelListener cancelListener;
    private OnSkipListener skipListener;
    private OnTurnOnListener turnOnListener;

    CloudFindHalfScreenHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_cloud_guide_half_screen, null, false);
        cloudSwitch = view.findViewById(R.id.sw_cloud_service);
        findSwitch = view.findViewById(R.id.sw_find_phone);
        boolean findSupported = FindMyPhoneHelper.isSupportFindPhone(context);
        view.findViewById(R.id.ll_find_phone).setVisibility(findSupported ? View.VISIBLE : View.GONE);
        cloudSwitch.setChecked(true);
        findSwitch.setChecked(findSupported);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        view.findViewById(R.id.bt_skip).setOnClickListener(v -> {
            if (skipListener != null) {
                skipListener.onSkip();
            }
        });
        view.findViewById(R.id.bt_turn_on).setOnClickListener(v -> {
            if (turnOnListener != null) {
                turnOnListener.onTurnOn(cloudSwitch.isChecked(), findSupported && findSwitch.isChecked());
            }
        });
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void setOnSkipListener(OnSkipListener listener) {
        skipListener = listener;
    }

    @Override
    public void setOnTurnOnListener(OnTurnOnListener listener) {
        turnOnListener = listener;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onDestroy() {
        cancelListener = null;
        skipListener = null;
        turnOnListener = null;
    }

    /**
     * The sheet is not dragged (the host turns dragging off), so nothing is consumed here.
     */
    @Override
    public boolean onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                     @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        return false;
    }
}
