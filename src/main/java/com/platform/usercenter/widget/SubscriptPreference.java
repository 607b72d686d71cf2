/*
 * Binds a preference row whose widget area shows an optional subscript text and a red dot. Binding
 * acts only when the widget layout is widget_subscript. In that case the row background is set,
 * and the subscript text view is shown only for non-empty text that is not a network URL. The
 * subscript icon view is hidden in every branch, and the red dot follows showRedDot.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;

import com.platform.usercenter.account.userinfo.R;

/**
 * 右边带文字或图标的 Preference
 */
public class SubscriptPreference extends NearPreference {
    /**
     * Null or empty hides the subscript, and a value that URLUtil.isNetworkUrl accepts (an http or
     * https address) hides both the text and the icon.
     */
    private String subscriptText;
    /**
     * Starts false, so the red dot is GONE unless this is set before binding.
     */
    private boolean showRedDot = false;

    public SubscriptPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubscriptPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Other widget layouts may lack these view ids, so binding stops after the base class's
        // work and the background is left unchanged.
        if (getWidgetLayoutResource() != R.layout.widget_subscript) {
            return;
        }
        holder.itemView.setBackgroundResource(R.drawable.nx_group_list_selector_item);
        TextView subscriptView = (TextView) holder.findViewById(R.id.tv_widget_subscript);
        ImageView subscriptIconView = (ImageView) holder.findViewById(R.id.iv_widget_subscript);
        if (!TextUtils.isEmpty(subscriptText)) {
            if (URLUtil.isNetworkUrl(subscriptText)) {//传图片地址进来的，文字和图标都隐藏
                subscriptView.setVisibility(View.GONE);
                subscriptIconView.setVisibility(View.GONE);
            } else {
                subscriptView.setVisibility(View.VISIBLE);
                subscriptIconView.setVisibility(View.GONE);
                subscriptView.setText(subscriptText);
            }

        } else {
            subscriptView.setVisibility(View.GONE);
            subscriptIconView.setVisibility(View.GONE);
        }
        ImageView redDotView = (ImageView) holder.findViewById(R.id.iv_red_dot);
        if (showRedDot) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }
}
