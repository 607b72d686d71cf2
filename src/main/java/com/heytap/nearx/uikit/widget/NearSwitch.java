package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch with an optional loading style: then a tap does not flip it at once but starts loading
 * (the switch is dimmed and ignores taps, and the listener is told), and {@link #stopLoading()}
 * completes the flip. A caller whose work failed can set the old state back afterwards.
 */
public class NearSwitch extends SwitchCompat {

    /** Told when loading starts (after a tap) and when it stops. */
    public interface OnLoadingStateChangedListener {
        void onStartLoading();

        void onStopLoading();
    }

    private static final float LOADING_ALPHA = 0.5f;

    private boolean loadingStyle;
    private boolean loading;
    private OnLoadingStateChangedListener onLoadingStateChangedListener;

    public NearSwitch(Context context) {
        this(context, null);
    }

    public NearSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.switchStyle);
    }

    public NearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingStyle(boolean loadingStyle) {
        this.loadingStyle = loadingStyle;
    }

    public boolean isLoadingStyle() {
        return loadingStyle;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        onLoadingStateChangedListener = listener;
    }

    @Override
    public void toggle() {
        if (!loadingStyle) {
            super.toggle();
            return;
        }
        if (!loading) {
            startLoading();
        }
    }

    /** Starts loading without flipping the switch. */
    public void startLoading() {
        if (loading) {
            return;
        }
        loading = true;
        setAlpha(LOADING_ALPHA);
        if (onLoadingStateChangedListener != null) {
            onLoadingStateChangedListener.onStartLoading();
        }
    }

    /** Ends loading and completes the flip that the tap asked for. */
    public void stopLoading() {
        if (!loading) {
            return;
        }
        loading = false;
        setAlpha(1f);
        super.toggle();
        if (onLoadingStateChangedListener != null) {
            onLoadingStateChangedListener.onStopLoading();
        }
    }
}
