/*
 * Builds styled text in which each statement substring of a longer text becomes clickable, and
 * optionally colored, with the click routed to the listener at the same list index.
 * Single-statement overloads wrap their arguments into one-element lists and delegate to the list
 * versions. The target TextView needs setMovementMethod so that taps reach the spans.
 */
package com.platform.account.base.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import com.garberex.appcompat.clickablespan.COUIClickableSpan;

public class AcStatementHelper {
    private AcStatementHelper() {

    }

    public static SpannableStringBuilder createSpannableString(@NonNull Context context,
            @NonNull String totalString, @NonNull String statement,
            @Nullable OnSpanClickListener spanClickListener) {
        // Wraps the statement and the listener in singleton lists; a null listener becomes a
        // one-element list holding null.
        return createSpannableString(context, totalString, Collections.singletonList(statement),
                Collections.singletonList(spanClickListener));
    }

    /**
     * The span's own onClick runs first, then the listener at index is called. When the listener
     * list is non-null it must have at least as many entries as there are statements; null entries
     * are skipped.
     */
    private static void setClickableSpan(@NonNull Context context,
            @Nullable List<OnSpanClickListener> spanClickListenerList,
            @NonNull SpannableStringBuilder spannableString, int index, int start,
            int end) {
        ClickableSpan clickableSpan = new COUIClickableSpan(context) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                if (spanClickListenerList != null && spanClickListenerList.get(index) != null) {
                    spanClickListenerList.get(index).onSpanClick();
                }
            }
        };
        // Exclusive-exclusive bounds keep text inserted later at either edge out of the span.
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The value goes straight into ForegroundColorSpan, which takes a color int, so callers must
     * pass a resolved color rather than a resource id.
     */
    private static void setColorSpan(int color, @NonNull SpannableStringBuilder spannableString,
            int start, int end) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    public static void setMovementMethod(@NonNull TextView bodyBottomStatement) {
        // Without a link movement method, a TextView does not forward touches to ClickableSpan.
        bodyBottomStatement.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    public static SpannableStringBuilder createSpannableString(@NonNull Context context,
            @NonNull String totalString, @NonNull List<String> statementList,
            @Nullable List<OnSpanClickListener> spanClickListenerList) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(totalString);
        for (int index = 0, size = statementList.size(); index < size; index++) {
            String statement = statementList.get(index);
            // Only the first occurrence is marked: in "Read Terms and Privacy", "Privacy" gives
            // start 15 and end 22. A statement that is not found gets start 0 and covers the
            // leading characters.
            int start = Math.max(totalString.indexOf(statement), 0);
            setClickableSpan(context, spanClickListenerList, spannableString, index, start,
                    start + statement.length());
        }
        return spannableString;
    }


    public static SpannableStringBuilder createSpannableString(@NonNull Context context,
            @NonNull String totalString, @NonNull String statement, int colorRes,
            @Nullable OnSpanClickListener spanClickListener) {
        // Singleton-list wrapper for the colored variant.
        return createSpannableString(context, totalString, Collections.singletonList(statement), colorRes,
                Collections.singletonList(spanClickListener));
    }


    public static SpannableStringBuilder createSpannableString(@NonNull Context context,
            @NonNull String totalString,
            @NonNull List<String> statementList, int colorRes,
            @Nullable List<OnSpanClickListener> spanClickListenerList) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(totalString);
        for (int index = 0, size = statementList.size(); index < size; index++) {
            String statement = statementList.get(index);
            int start = Math.max(totalString.indexOf(statement), 0);
            // The color span and the clickable span cover the same range for each statement.
            setColorSpan(colorRes, spannableString, start, start + statement.length());
            setClickableSpan(context, spanClickListenerList, spannableString, index, start,
                    start + statement.length());
        }
        return spannableString;
    }

    /**
     * Callback invoked when its statement span is tapped.
     */
    public interface OnSpanClickListener {
        void onSpanClick();
    }
}
