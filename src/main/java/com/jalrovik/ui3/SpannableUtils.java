/*
 * Builds spannable text in which given phrases of a string become clickable links, with optional
 * color. Each phrase is placed at its first occurrence and covered by a LinkSpan that holds the
 * phrase's position in the listener list. Phrases and listeners must therefore line up by index.
 * enableLinkClick sets ClickableMovementMethod.INSTANCE on the TextView that shows the result.
 */
package com.jalrovik.ui3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jalrovik.movement.ClickableMovementMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpannableUtils {

    public static SpannableStringBuilder createClickableText(Context context, String str, String str2, LinkClickListener listener) {
        // Wraps the single phrase and listener in one-element lists, so the listener's index is 0.
        return createClickableTexts(context, str, Collections.singletonList(str2), Collections.singletonList(listener));
    }

    public static SpannableStringBuilder createColoredClickableTexts(Context context, String str, ArrayList list, int color, ArrayList listeners) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        for (int i = 0; i < list.size(); i++) {
            String str2 = (String) list.get(i);
            // A phrase that is not found (indexOf gives -1) is clamped to 0, so its span covers
            // the first characters of the text instead. For example, "Help" in "Read terms" spans
            // 0 to 4, which is "Read". An end past the text length makes setSpan throw
            // IndexOutOfBoundsException.
            int indexOf = Math.max(str.indexOf(str2), 0);
            int end = str2.length() + indexOf;
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not added to
            // the span. The color span and the link span share one range.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), indexOf, end, 33);
            // Every LinkSpan shares the same listener list and differs only by i.
            spannableStringBuilder.setSpan(new LinkSpan(context, listeners, i), indexOf, end, 33);
        }
        return spannableStringBuilder;
    }

    /** Colors and links each phrase of {@code links}; listeners line up with the phrases by index. */
    public static SpannableStringBuilder colorLinks(Context context, String str, List<? extends CharSequence> links, int color, List listeners) {
        // Converts each CharSequence to a String and copies the listeners into a new ArrayList to
        // match the raw ArrayList parameters.
        ArrayList<String> texts = new ArrayList<>();
        for (CharSequence link : links) {
            texts.add(link.toString());
        }
        return createColoredClickableTexts(context, str, texts, color, new ArrayList(listeners));
    }

    public static SpannableStringBuilder createClickableTexts(Context context, String str, List<String> list, List<LinkClickListener> list2) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        for (int i = 0; i < list.size(); i++) {
            String str2 = list.get(i);
            // Uses the same rule for missing phrases as the colored variant, but adds no color
            // span.
            int indexOf = str.indexOf(str2);
            if (indexOf < 0) {
                indexOf = 0;
            }
            spannableStringBuilder.setSpan(new LinkSpan(context, list2, i), indexOf, str2.length() + indexOf, 33);
        }
        return spannableStringBuilder;
    }

    public static void enableLinkClick(TextView view) {
        view.setMovementMethod(ClickableMovementMethod.INSTANCE);
    }

    /**
     * Called with no arguments when the span at the matching index is clicked.
     */
    public interface LinkClickListener {
        void onClick();
    }
}
