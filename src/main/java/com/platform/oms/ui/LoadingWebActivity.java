package com.platform.oms.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.jsbridge.RainbowBridge;

/**
 * Full-screen OMS web page: loads the intent's "extra_url" in {@link #mPageWebFragment}; the
 * page's bridge events arrive in {@link #handlerServerMessage(Message)}.
 */
public class LoadingWebActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "extra_url";

    protected OMSWebFragment mPageWebFragment;

    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            handlerServerMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RainbowBridge.getInstance().clazz(JSCommondMethod.class).inject();
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        mPageWebFragment = OMSWebFragment.newInstance(getIntent().getStringExtra(EXTRA_URL));
        mPageWebFragment.setHandler(mHandler);
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), mPageWebFragment)
                .commitAllowingStateLoss();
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
