package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that never grows taller than maxHeight (px; 0 or less means no limit). Used for
 * statement text so the buttons below stay on screen.
 */
public class NearMaxHeightScrollView extends ScrollView {

    /** Read and written by name (reflection) by the dynamic-UI parser. */
    private int maxHeight;
    /** Whether the protocol line is fixed below this view rather than scrolling with the text. */
    private boolean protocolFixed;

    public NearMaxHeightScrollView(Context context) {
        super(context);
    }

    public NearMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }

    public void setProtocolFixed(boolean protocolFixed) {
        if (this.protocolFixed != protocolFixed) {
            this.protocolFixed = protocolFixed;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            int limit = mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
