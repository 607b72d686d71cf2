package com.platform.account.country.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.heytap.usercenter.R;
import com.jalrovik.dialog.MultiClickListener;

/**
 * Search box of the country/region picker panel (layout ac_layout_panel_country_select, id
 * country_search_view): a one-line query field and a clear button that is shown while the field
 * holds text. The clear button empties the field, drops its focus and hides the keyboard.
 */
public class CountrySearchView extends LinearLayout {

    /** The query field; SelectCountryPanelFragment filters the list on its text. */
    public final EditText editText;

    private final ImageView clearButton;

    public CountrySearchView(Context context) {
        this(context, null);
    }

    public CountrySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(R.string.ac_string_sdk_select_country_search_hint);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setContentDescription(context.getString(R.string.coui_search_clear_button_description));
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new MultiClickListener(2, this, context));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s == null || s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Picks the hint: the overseas wording when country names are listed (exp build showing more
     * than area names), the default one otherwise.
     */
    public void setSearchHint(boolean overseasCountryNames) {
        editText.setHint(overseasCountryNames ? R.string.ac_sdk_select_country_search_hint
                : R.string.ac_string_sdk_select_country_search_hint);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void addFoucsListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /** Empties the query, drops focus and hides the keyboard, as the clear button does. */
    public void clearQueryText(Context context) {
        editText.clearFocus();
        editText.setText("");
        hideSoftInput(context);
    }

    /** Hides the keyboard that the query field opened. */
    public void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
