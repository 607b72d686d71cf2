// Stand-in for the page container of the vendor's customer-feedback SDK (not served by any registry): a FrameLayout
// that holds the feedback page and covers it with a loading indicator or an error message with a retry click,
// by state. Plain view work only.
package com.customer.feedback.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ContainerView extends FrameLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_CONTENT = 1;
    public static final int STATE_ERROR = 2;

    /** Static field of the SDK's container that its touch blocker reads. */
    public static int w;

    private final ProgressBar loadingView;
    private final TextView errorView;
    private View.OnClickListener retryClickListener;
    private int state = STATE_LOADING;

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText(android.R.string.httpErrorBadUrl);
        errorView.setOnClickListener(v -> {
            if (retryClickListener != null) {
                retryClickListener.onClick(v);
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyState();
    }

    /** Puts the page's view in, under the loading and error covers. */
    public void setContentView(View content) {
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyState();
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        this.retryClickListener = listener;
    }

    public View.OnClickListener getRetryClickListener() {
        return retryClickListener;
    }

    public int getState() {
        return state;
    }

    /** STATE_LOADING, STATE_CONTENT or STATE_ERROR; other values are ignored. */
    public void setState(int state) {
        if (state < STATE_LOADING || state > STATE_ERROR) {
            return;
        }
        this.state = state;
        applyState();
    }

    private void applyState() {
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != errorView) {
                child.setVisibility(state == STATE_CONTENT ? VISIBLE : INVISIBLE);
            }
        }
    }
}
