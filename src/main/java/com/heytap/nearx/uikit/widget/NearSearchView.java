/*
 * Builds its children in code: a search icon, a middle frame that stacks the hint label over a
 * hidden SearchBox, and a hidden cancel button. The state field drives all of them.
 * changeStateImmediately switches the visibility of the hint, box and cancel button, moves focus
 * and the soft keyboard, and then reports the old and new state. A click on the hint or the icon
 * leads to editing, and cancel leads back to normal. The query hint is set on both the label and
 * the input field, so each state shows it.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.heytap.nearx.uikit.R;

/**
 * A search bar with two states. Normally it shows a search icon and a hint; a tap on it switches
 * to editing: the hint gives way to the input field, which takes focus, and a cancel button
 * appears. Cancel clears the input, hides the keyboard and goes back to the normal state.
 */
public class NearSearchView extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    /** Receives the switch between {@link #STATE_NORMAL} and {@link #STATE_EDIT}. */
    public interface OnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }

    /** The box holding the input field. */
    public static class SearchBox extends FrameLayout {
        /**
         * Single-line, with no background, and vertically centred in the box. The outer view
         * reaches it through getSearchAutoComplete for focus, text and hint.
         */
        private final AppCompatAutoCompleteTextView searchAutoComplete;

        public SearchBox(Context context) {
            super(context);
            searchAutoComplete = new AppCompatAutoCompleteTextView(context);
            searchAutoComplete.setSingleLine(true);
            searchAutoComplete.setBackground(null);
            addView(searchAutoComplete, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL));
        }

        public AppCompatAutoCompleteTextView getSearchAutoComplete() {
            return searchAutoComplete;
        }
    }

    private final ImageView searchIcon;
    private final TextView animatedHint;
    private final SearchBox searchBox;
    private final Button cancelButton;
    /**
     * Starts as normal, which matches the visibility set in the constructor: the hint is shown,
     * and the box and cancel button are gone.
     */
    private int state = STATE_NORMAL;
    private OnStateChangeListener stateChangeListener;

    public NearSearchView(Context context) {
        this(context, null);
    }

    public NearSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 24dp is 72 px at density 3; the cast truncates any fraction.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());

        searchIcon = new ImageView(context);
        // Ids from the kit's resources let callers find the children with findViewById.
        searchIcon.setId(R.id.animated_search_icon);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        addView(searchIcon, new LayoutParams(iconSize, iconSize));

        FrameLayout middle = new FrameLayout(context);
        animatedHint = new TextView(context);
        animatedHint.setId(R.id.animated_hint);
        animatedHint.setGravity(Gravity.CENTER_VERTICAL);
        animatedHint.setSingleLine(true);
        middle.addView(animatedHint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        searchBox = new SearchBox(context);
        searchBox.setVisibility(GONE);
        middle.addView(searchBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // A width of 0 with weight 1 makes the middle frame take all the space the icon and cancel
        // button leave. Inside it, the hint and the box both fill the frame, and only one is
        // visible at a time.
        addView(middle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        cancelButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancelButton.setId(R.id.animated_cancel_button);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setVisibility(GONE);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The hint and the icon share one listener, so a tap on either enters editing.
        OnClickListener toEdit = v -> changeStateImmediately(STATE_EDIT);
        animatedHint.setOnClickListener(toEdit);
        searchIcon.setOnClickListener(toEdit);
        cancelButton.setOnClickListener(v -> changeStateImmediately(STATE_NORMAL));
    }

    public SearchBox getSearchView() {
        return searchBox;
    }

    public int getSearchState() {
        return state;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /** Switches to the given state at once. */
    public void changeStateImmediately(int newState) {
        // A request for the current state does nothing, so the listener never hears a change that
        // did not happen. Any value other than STATE_EDIT is treated as normal below.
        if (newState == state) {
            return;
        }
        int old = state;
        state = newState;
        boolean edit = newState == STATE_EDIT;
        animatedHint.setVisibility(edit ? GONE : VISIBLE);
        searchBox.setVisibility(edit ? VISIBLE : GONE);
        cancelButton.setVisibility(edit ? VISIBLE : GONE);
        // The manager may be null; both places that use it check for that.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edit) {
            // Focus goes to the field before showSoftInput, because the keyboard is requested for
            // that field.
            searchBox.getSearchAutoComplete().requestFocus();
            if (imm != null) {
                imm.showSoftInput(searchBox.getSearchAutoComplete(), InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // The text is cleared before focus is dropped, so leaving edit mode always discards
            // the query.
            searchBox.getSearchAutoComplete().setText(null);
            searchBox.getSearchAutoComplete().clearFocus();
            if (imm != null) {
                // Hides the keyboard by this view's window token.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        // The listener runs only after the views, focus and keyboard have been updated, so it sees
        // the finished switch.
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(old, newState);
        }
    }

    /** Hint shown before editing and in the empty input field. */
    public void setQueryHint(CharSequence hint) {
        animatedHint.setText(hint);
        searchBox.getSearchAutoComplete().setHint(hint);
    }

    public CharSequence getQueryHint() {
        // Prefers the label's text and falls back to the field's hint when the label is empty, for
        // example when only the field's hint was set directly.
        return TextUtils.isEmpty(animatedHint.getText()) ? searchBox.getSearchAutoComplete().getHint() : animatedHint.getText();
    }

    /** Colour of the hint shown before editing. */
    public void setTextHintColor(int color) {
        animatedHint.setTextColor(color);
    }

    /** Colour of the hint inside the input field. */
    public void setEditHintColor(int color) {
        searchBox.getSearchAutoComplete().setHintTextColor(color);
    }

    public void setCancelButtonColor(int color) {
        cancelButton.setTextColor(color);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public ImageView getSearchIcon() {
        return searchIcon;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling a parent does not pass down to its children, so each child is set
        // here as well. Without this, a disabled bar would still react to clicks on the icon, hint
        // and cancel button.
        super.setEnabled(enabled);
        searchIcon.setEnabled(enabled);
        animatedHint.setEnabled(enabled);
        searchBox.getSearchAutoComplete().setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }
}
