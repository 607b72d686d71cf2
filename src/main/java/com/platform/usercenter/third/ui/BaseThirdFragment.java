package com.platform.usercenter.third.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ToastUtil;

import java.util.Map;

/**
 * Base of the pages shown inside {@link ThirdActivity} during third-party sign-in: binding a phone
 * or e-mail, confirming identity, changing a binding and setting a password.
 * <p>
 * The page layout comes from {@link #getContentResource()} and is inflated into {@link #rootView};
 * once the view exists {@link #initContent()} runs, which calls {@link #initPage()}. Pages move on
 * through {@link #replaceFragment(Fragment)}, which goes through the host activity so that panel
 * mode (bottom sheet) and full-screen mode are both handled there.
 */
public abstract class BaseThirdFragment extends Fragment {
    private static final String TAG = "BaseThirdFragment";

    /** The hosting activity, set in onAttach. */
    protected ThirdActivity hostActivity;
    /** Same object as {@link #hostActivity}, under the name some pages use. */
    protected ThirdActivity activity;
    /** The inflated page layout, set in onCreateView. */
    protected View rootView;

    /**
     * Layout of this page.
     */
    @LayoutRes
    public abstract int getContentResource();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ThirdActivity) {
            hostActivity = (ThirdActivity) context;
            activity = hostActivity;
        } else {
            Logger2.error(TAG, "host is not ThirdActivity: " + context.getClass().getName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentResource(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    /**
     * Runs once the page view exists. The page view takes the touches that land on it, so taps
     * never reach the page below in the back stack; then the page is set up through initPage.
     */
    protected void initContent() {
        rootView.setClickable(true);
        initPage();
    }

    /**
     * Sets up the page views and observers. The base restores the default focus to the page root
     * so that no input field of a previous page keeps it.
     */
    protected void initPage() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
    }

    /**
     * True when the page binds a phone number rather than an e-mail address. Pages that support the
     * phone-binding variant override this.
     */
    protected boolean isPhoneMode() {
        return false;
    }

    /**
     * Moves on to the given page, keeping this page in the back stack.
     */
    protected void replaceFragment(Fragment fragment) {
        if (hostActivity == null || hostActivity.isFinishing()) {
            Logger2.warn(TAG, "replaceFragment ignored, host gone");
            return;
        }
        hostActivity.switchFragment(0, fragment, true, true, null);
    }

    /**
     * Same as {@link #replaceFragment(Fragment)}.
     */
    protected void navigateTo(Fragment fragment) {
        replaceFragment(fragment);
    }

    /**
     * Shows a short message; empty messages are not shown.
     */
    protected void toast(String message) {
        if (TextUtils.isEmpty(message) || getContext() == null) {
            return;
        }
        ToastUtil.showToast(getContext().getApplicationContext(), message);
    }

    /**
     * Hands a tracking event of this page to the trace reporter.
     */
    protected void uploadStatistics(Map<String, String> event) {
        if (event == null) {
            return;
        }
        TraceReporter.TrackerHelper.upload(event);
    }
}
