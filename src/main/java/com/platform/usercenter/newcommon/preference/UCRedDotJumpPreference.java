/*
 * Shows a preference row from its own layout with a left title and a red dot, keeping their values
 * in fields and applying them when the row is bound. Each setter ignores negative values (and, for
 * the title, zero) and values equal to the current one; otherwise it stores the value and calls
 * notifyChanged so the row is rebound.
 */
package com.platform.usercenter.newcommon.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

public class UCRedDotJumpPreference extends NearPreference {

    private int mLeftTitle;
    private int mBottomDividerLineVisibility;
    /**
     * Starts at zero, which equals View.VISIBLE, so isRedDotVisible returns true before any setter
     * call.
     */
    private int mRedDotVisibility;

    public UCRedDotJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.color_preference_widget_red_dot_jump);
    }

    public boolean isRedDotVisible() {
        return mRedDotVisibility == View.VISIBLE;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView leftTitleTv = (TextView) holder.itemView.findViewById(R.id.preference_left_title);
        if (leftTitleTv != null) {
            // A title id of 0 leaves the layout's own text in place.
            if (mLeftTitle > 0) {
                leftTitleTv.setText(mLeftTitle);
            }
        }

        NearHintRedDot redDot = (NearHintRedDot) holder.itemView.findViewById(R.id.preference_red_dot);
        if (redDot != null) {
            if (mRedDotVisibility >= 0) {
                redDot.setVisibility(mRedDotVisibility);
            }
        }
    }

    public void setBottomDividerLineVisibility(int bottomDividerLineVisibility) {
        if ((bottomDividerLineVisibility < 0) || (mBottomDividerLineVisibility == bottomDividerLineVisibility)) {
            return;
        }
        mBottomDividerLineVisibility = bottomDividerLineVisibility;
        notifyChanged();
    }

    public void setLeftTitle(int leftTitle) {
        if ((leftTitle <= 0) || (mLeftTitle == leftTitle)) {
            return;
        }
        mLeftTitle = leftTitle;
        notifyChanged();
    }

    public void setRedDotVisibility(int redDotVisibility) {
        // Passing View.GONE (8) twice stores it once and requests one rebind; the second call
        // returns here.
        if ((redDotVisibility < 0) || (mRedDotVisibility == redDotVisibility)) {
            return;
        }
        mRedDotVisibility = redDotVisibility;
        notifyChanged();
    }
}
