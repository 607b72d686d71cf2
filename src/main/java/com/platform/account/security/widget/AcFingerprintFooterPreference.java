/*
 * Renders a footer of tip rows for a preference screen: addTip queues text with a dot flag, and
 * each bind rebuilds the rows inside the layout's root_tips_view container from that queue. Tips
 * added before a bind therefore show up on that bind, in the order they were added.
 */
package com.platform.account.security.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;
import com.heytap.usercenter.R;

import java.util.ArrayList;

import kotlin.Pair;

public class AcFingerprintFooterPreference extends Preference {
    /**
     * Kotlin Pair entries of (show dot, text) kept in insertion order; onBindViewHolder reads them
     * in this order.
     */
    public final ArrayList tips;

    public AcFingerprintFooterPreference(Context context) {
        super(context, null);
        tips = new ArrayList();
        setLayoutResource(R.layout.ac_layout_activity_userinfo_security_fingerprintlockscreen_footer);
    }

    public final void addTip(String text, boolean showDotIcon) {
        // Null or empty text is dropped here, so a blank row is never rendered.
        if (TextUtils.isEmpty(text)) {
            return ;
        }
        tips.add(new Pair<Boolean, String>(showDotIcon, text));
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        ViewGroup rootTipsView = (LinearLayout) preferenceViewHolder.findViewById(R.id.root_tips_view);
        // Walks backwards so that removing a child does not shift the indexes still to be visited;
        // only AcFooterTipsView rows are removed, and other children of the container stay.
        for (int i = rootTipsView.getChildCount() - 1; i >= 0; i--) {
            if (rootTipsView.getChildAt(i) instanceof AcFooterTipsView) {
                rootTipsView.removeViewAt(i);
            }
        }
        for (int i = 0; i < tips.size(); i++) {
            Pair pair = (Pair) tips.get(i);
            // A fresh item view per tip; rows from an earlier bind are removed above before these
            // are appended to the root.
            View tipsItemView = new AcFooterTipsView(getContext());
            boolean showDotIcon = (boolean) pair.getFirst();
            String text = (String) pair.getSecond();
            TextView tipsBottom = (TextView) tipsItemView.findViewById(R.id.tips_bottom);
            View layoutDot = tipsItemView.findViewById(R.id.layout_dot);
            View ivDot = tipsItemView.findViewById(R.id.iv_dot);
            if (tipsBottom != null && layoutDot != null && ivDot != null) {
                tipsBottom.setText(text);
                // When showDotIcon is false, the dot views keep whatever visibility the row layout
                // gives them.
                if (showDotIcon) {
                    layoutDot.setVisibility(View.VISIBLE);
                    ivDot.setVisibility(View.VISIBLE);
                }
            }
            rootTipsView.addView(tipsItemView);
        }
    }
}
