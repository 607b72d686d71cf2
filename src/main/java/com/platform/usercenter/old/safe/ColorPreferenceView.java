/*
 * Builds a clickable list row from a preference item layout with a list selector background, and
 * exposes its title and summary text views; the setters pass text or string resource ids straight
 * to them.
 */
package com.platform.usercenter.old.safe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.usercenter.R;

public class ColorPreferenceView extends LinearLayout {
    public TextView titleView;
    public TextView summaryView;

    public ColorPreferenceView(Context context) {
        super(context);

        init(context);
    }

    public ColorPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Both constructors call this. The layout must contain the platform title and summary ids; if
     * it does not, findViewById returns null and the setters fail.
     */
    public final void init(Context context) {
        View.inflate(context, R.layout.ac_layout_widget_res_preference_item, this);
        setBackgroundResource(R.drawable.list_middle_selector);
        setClickable(true);
        titleView = findViewById(android.R.id.title);
        summaryView = findViewById(android.R.id.summary);
    }

    public void setSummary(int resId) {
        summaryView.setText(resId);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }


    public void setSummary(String summary) {
        summaryView.setText(summary);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
