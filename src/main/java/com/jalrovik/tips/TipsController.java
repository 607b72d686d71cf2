package com.jalrovik.tips;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Shows a short tips text in {@link #tipsView}; {@link #dismissTask}, posted on {@link #handler}
 * after each new text, clears it again.
 */
public final class TipsController {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView tipsView;
    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (tipsView != null) {
                tipsView.setText("");
            }
        }
    };
}
