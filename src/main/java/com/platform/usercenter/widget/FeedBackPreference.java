/*
 * A preference row that shows a feedback description in which the embedded privacy term is a
 * colored, clickable span. Each constructor runs init, so the custom layout is set before any
 * bind. On each bind the description text is rebuilt. Tapping the term calls the listener
 * registered through setOnItemClickListener.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceViewHolder;

import com.jalrovik.movement.ClickableMovementMethod;
import com.jalrovik.span.ColorClickableSpan;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

public class FeedBackPreference extends NearPreference {

    /**
     * Set by setOnItemClickListener and may stay null. It is read only at click time, so a
     * listener set after the row was bound is still used.
     */
    private OnFeedBackClickListener clickListener;

    public FeedBackPreference(Context context) {
        super(context);
        init();
    }

    public FeedBackPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedBackPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 隐私相关文案修改
     */
    private void setPrivacyText(TextView textView) {
        String privacyString = getContext().getResources().getString(R.string.ac_ui_uc_privacy_term1);
        String stringWithoutFormat = getContext().getString(R.string.ac_ui_uc_feedback_desc);
        // The description resource is a format string whose placeholder receives the privacy term,
        // so the term ends up inside the sentence.
        String str = String.format(stringWithoutFormat, privacyString);

        SpannableString spannableString = new SpannableString(str);
        final int privacyColor = ContextCompat.getColor(getContext(), R.color.account_color_privacy_help);
        final int privacyPressedColor = ContextCompat.getColor(getContext(), R.color.color_preference_jump_status_color);
        ColorClickableSpan span = new ColorClickableSpan(privacyColor, privacyPressedColor) {
            @Override
            public void onClick(View widget) {
                // With no listener registered, a tap on the term does nothing.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        };
        // The span covers exactly the privacy term: it starts at the term's last occurrence in the
        // formatted text and runs for its length. For example, a 6-character term found at index
        // 20 spans 20 to 26.
        int begin = privacyString.length();
        int beginIndex = str.lastIndexOf(privacyString);
        spannableString.setSpan(span, beginIndex, begin + beginIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the default tap highlight; the span carries its own
        // pressed color instead.
        textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        textView.setText(spannableString);
        // Without a movement method the TextView would not deliver clicks to the span.
        textView.setMovementMethod(new ClickableMovementMethod());
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_feed_back);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs on every bind, so the span and text are rebuilt each time the row is shown again.
        TextView feedback = (TextView) holder.findViewById(R.id.tv_feed_back);
        setPrivacyText(feedback);
    }

    public void setOnItemClickListener(OnFeedBackClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnFeedBackClickListener {
        void onClick();
    }
}
