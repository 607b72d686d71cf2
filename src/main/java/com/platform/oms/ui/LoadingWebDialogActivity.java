package com.platform.oms.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.oms.oauth.R;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.jsbridge.RainbowBridge;

/**
 * OMS web page shown as a centred dialog over a dimmed background: loads the intent's
 * "extra_url" in {@link #mCenterDialogWebFragment}; a tap outside the dialog calls
 * {@link #onUserCancel()}, and the page's bridge events arrive in
 * {@link #handlerServerMessage(Message)}.
 */
public class LoadingWebDialogActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "extra_url";
    private static final int DIM_COLOR = 0x66000000;
    private static final float DIALOG_WIDTH_RATIO = 0.9f;
    private static final float DIALOG_HEIGHT_RATIO = 0.6f;

    protected OMSWebFragment mCenterDialogWebFragment;

    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            handlerServerMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.auth_center_dialog_enter, 0);
        RainbowBridge.getInstance().clazz(JSCommondMethod.class).inject();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(DIM_COLOR);
        root.setOnClickListener(v -> onUserCancel());
        FrameLayout dialog = new FrameLayout(this);
        dialog.setId(View.generateViewId());
        dialog.setBackgroundColor(Color.WHITE);
        dialog.setClickable(true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (metrics.widthPixels * DIALOG_WIDTH_RATIO),
                (int) (metrics.heightPixels * DIALOG_HEIGHT_RATIO), Gravity.CENTER);
        root.addView(dialog, params);
        setContentView(root);

        mCenterDialogWebFragment = OMSWebFragment.newInstance(getIntent().getStringExtra(EXTRA_URL));
        mCenterDialogWebFragment.setHandler(mHandler);
        getSupportFragmentManager().beginTransaction()
                .replace(dialog.getId(), mCenterDialogWebFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The user dismissed the dialog by tapping outside it.
     */
    protected void onUserCancel() {
        finish();
    }

    /**
     * Messages of the page's bridge; subclasses handle the ones they know.
     */
    protected void handlerServerMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
