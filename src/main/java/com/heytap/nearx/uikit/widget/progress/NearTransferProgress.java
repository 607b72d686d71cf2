/*
 * Wraps setState and setProgress of NearLoadProgress: entering the downloading state stores the
 * current text and shows the percentage, each progress change refreshes it, and leaving the state
 * puts the stored text back.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A load progress button for uploads and downloads: the text shows the share transferred
 * ("42%") while transferring, and the button's own text otherwise.
 */
public class NearTransferProgress extends NearLoadProgress {
    /**
     * The text from before the transfer; null when there is none to restore.
     */
    private CharSequence idleText;

    public NearTransferProgress(Context context) {
        this(context, null);
    }

    public NearTransferProgress(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public NearTransferProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setState(int state) {
        // Saved only on entering the state, so a repeated downloading call does not store "42%" as
        // the text to restore.
        if (getState() != DEFAULT_DOWNLOADING && state == DEFAULT_DOWNLOADING) {
            idleText = getText();
        }
        super.setState(state);
        if (state == DEFAULT_DOWNLOADING) {
            showPercent();
        } else if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        if (getState() == DEFAULT_DOWNLOADING) {
            showPercent();
        }
    }

    private void showPercent() {
        int max = getMax();
        // Rounded to the nearest whole percent: progress 50 with max 200 shows "25%".
        int percent = max <= 0 ? 0 : Math.round(getProgress() * 100f / max);
        setText(percent + "%");
    }
}
