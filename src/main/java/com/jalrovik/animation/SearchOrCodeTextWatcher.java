/*
 * Watches text in one of two containers, chosen by mode. For a code input, afterTextChanged
 * empties the view's d, turns the new text into entries of c_3 up to the limit a, then calls
 * COUICodeInputView.a. For a search bar, beforeTextChanged builds p once from the drawable Y0.
 * afterTextChanged then passes l and m with true and p with false when the text is empty, and the
 * reverse otherwise.
 */
package com.jalrovik.animation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.garberex.appcompat.edittext.COUICodeInputView;
import com.garberex.appcompat.searchview.COUISearchBar;
import com.jalrovik.family.ActionClickListener;
import com.jalrovik.res.ResourceHelper;
import com.heytap.usercenter.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchOrCodeTextWatcher implements TextWatcher {

    // 0 serves a COUICodeInputView, anything else a COUISearchBar.
    public final int mode;
    /**
     * Cast to the concrete type in each branch, so a container that does not match mode throws
     * ClassCastException.
     */
    public final ViewGroup container;

    private final void logTextEventFirst(int start, int start2, int before, CharSequence charSequence) {
    }

    private final void logTextEventSecond(int start, int start2, int before, CharSequence charSequence) {
    }

    private final void logTextEventThird(int start, int start2, int before, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // Null or empty text does nothing at all, not even the call to
                // COUICodeInputView.a.
                if (editable != null && editable.length() > 0) {
                    COUICodeInputView codeInputView = (COUICodeInputView) this.container;
                    // d is emptied on every non-empty change, even when the list is already full.
                    codeInputView.d.setText("");
                    // When c_3 already holds a or more entries, the text is discarded, but
                    // COUICodeInputView.a still runs below.
                    if (codeInputView.c_3.size() < codeInputView.a) {
                        String text = editable.toString().trim();
                        // Text longer than one character after trimming replaces the whole list,
                        // and a single character is appended. With a of 4, "123456" is cut to
                        // "1234" and becomes four entries, dropping any earlier ones.
                        if (text.length() > 1) {
                            if (text.length() > codeInputView.a) {
                                text = text.substring(0, codeInputView.a);
                            }
                            // one entry per character
                            codeInputView.c_3 = new ArrayList<>(Arrays.asList(text.split("")));
                        } else {
                            codeInputView.c_3.add(text);
                        }
                    }
                    COUICodeInputView.a(codeInputView);
                    codeInputView.getClass();
                    return;
                }
                return;
            default:
                // TextUtils.isEmpty treats null and zero length alike.
                if (TextUtils.isEmpty(editable)) {
                    COUISearchBar.u(((COUISearchBar) this.container).l, true);
                    COUISearchBar.u(((COUISearchBar) this.container).m, true);
                    COUISearchBar.u(((COUISearchBar) this.container).p, false);
                    return;
                }
                COUISearchBar.u(((COUISearchBar) this.container).l, false);
                COUISearchBar.u(((COUISearchBar) this.container).m, false);
                COUISearchBar.u(((COUISearchBar) this.container).p, true);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 0:
                break;
            default:
                // p is built only once; every later change returns here at once.
                if (((COUISearchBar) this.container).p != null) {
                    return;
                }
                Resources resources = ((COUISearchBar) this.container).getResources();
                int i = ((COUISearchBar) this.container).Y0;
                Resources.Theme theme = ((COUISearchBar) this.container).getContext().getTheme();
                ThreadLocal<TypedValue> tempValue = ResourceHelper.tempTypedValue;
                // If the drawable lookup returns null, p stays null and the next text change tries
                // again.
                Drawable d = ResourceHelper.Drawables.getDrawable(resources, i, theme);
                if (d != null) {
                    ((COUISearchBar) this.container).p = ((COUISearchBar) this.container).f(d, true, true, ((COUISearchBar) this.container).J0 / 2);
                    ((COUISearchBar) this.container).p.setContentDescription(((COUISearchBar) this.container).getResources().getString(R.string.coui_search_clear_button_description));
                    COUISearchBar.d(((COUISearchBar) this.container).p, d, ((COUISearchBar) this.container).J0);
                    // p is created with false, the same state afterTextChanged gives p for empty
                    // text; afterTextChanged then sets its real state once the edit lands.
                    COUISearchBar.u(((COUISearchBar) this.container).p, false);
                    ((COUISearchBar) this.container).p.setOnClickListener(new ActionClickListener(13, (COUISearchBar) this.container));
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int after) {
        int mode = this.mode;
    }

    /**
     * Arguments are container then mode, the reverse of the (kind, target) order the animator
     * listeners use.
     */
    public SearchOrCodeTextWatcher(ViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.container = viewGroup;
    }
}
