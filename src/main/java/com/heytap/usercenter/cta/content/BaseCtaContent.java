package com.heytap.usercenter.cta.content;

import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.clickablespan.COUIClickableSpan;

/**
 * The text of one privacy statement (CTA) dialog. It travels to the dialog as a Parcelable; the
 * dialog shows {@link #outputContent(Fragment)} and hands the links tapped in it to
 * {@link #clickType(Fragment, int)}.
 */
public abstract class BaseCtaContent implements Parcelable {

    /** The statement text, with its links as clickable spans. */
    public abstract CharSequence outputContent(Fragment fragment);

    /** Handles a tap on the link of kind {@code type} in the statement. */
    public abstract void clickType(Fragment fragment, int type);

    /**
     * Makes the first occurrence of {@code link} in {@code content} (the text of {@code ssb})
     * clickable; a tap on it calls {@link #clickType(Fragment, int)} with {@code type}. A link
     * that is not in the text is left out.
     */
    protected void linkString(Fragment fragment, SpannableStringBuilder ssb, String content,
                              String link, int type) {
        if (content == null || link == null || link.isEmpty()) {
            return;
        }
        int start = content.indexOf(link);
        if (start < 0) {
            return;
        }
        ssb.setSpan(new COUIClickableSpan(fragment.requireContext()) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                clickType(fragment, type);
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
