package com.platform.account.base.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import com.garberex.appcompat.edittext.COUIEditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.country.AcGetCountryCallingCodeActivityResultContract;

/**
 * The account field of the sign-in pages: one line holding, from start to end, the country
 * calling code (for phone numbers; a tap opens the country picker), the text field, and the
 * drop-down icon that opens the list of accounts signed in before.
 *
 * <p>The account type decides the keyboard and whether the calling code shows: 0 any account,
 * 1 phone number, 2 email, 4 a masked phone number of fixed length. With auto typing on, the
 * type follows the text: six or more characters with "@" are an email, six or more digits a
 * phone number.
 *
 * <p>The calling code ("+86") is kept in countryCallingCode and countryCode, the country's
 * region code ("CN") in countryLanguage and language; older callers use either name.
 */
public class AccountCardSingleInputView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    public static final int TYPE_ANY = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_MASK_PHONE = 4;
    private static final int AUTO_TYPE_MIN_LENGTH = 6;

    /** Receives the country found for the device's region. */
    public interface InputCallback extends CountryPickListener {
        @Override
        void onCountryFetched(Country country);

        @Override
        default void onCountrySelected(Country country) {
            onCountryFetched(country);
        }
    }

    /** Receives a country: one the user picked, or one found for the device's region. */
    public interface CountryPickListener {
        void onCountrySelected(Country country);

        /** A country found for the device's region; by default handled like a picked one. */
        default void onCountryFetched(Country country) {
            onCountrySelected(country);
        }
    }

    /** Receives only the calling code of the country. */
    public interface CountryCodeCallBack extends CountryPickListener {
        void getCountryCode(String countryCallingCode);

        @Override
        default void onCountrySelected(Country country) {
            getCountryCode(country == null ? null : country.mobilePrefix);
        }
    }

    /** Finds the country of the device's region and hands it to a listener. */
    public interface CountryCallingCodeFetcher {
        void fetchCountryCallingCode(CountryPickListener listener, AcSourceInfo info);
    }

    /** Click on the login record icon. */
    public interface InputListener {
        void onClick(View view);
    }

    /** Click on the field's action. */
    public interface OnActionClickListener {
        void onClick(View view);
    }

    /** An action the field asks its page to run, named by source. */
    public interface ActionListener {
        void onAction(String source);
    }

    private final TextView mCountryCodeView;
    private final COUIEditText mEditText;

    /** Holder of the login record icon (also reachable as parentView). */
    public View iconContainer;
    public View parentView;
    /** Login record icon (also reachable as iconView); null once removed. */
    public ImageView dropDownIcon;
    public ImageView iconView;

    public int inputMode = TYPE_ANY;
    public boolean autoDetectAccountType;
    public String countryCallingCode = "";
    public String countryCode = "";
    public String countryLanguage = "";
    public String language = "";
    public ActivityResultLauncher<String> countryCodeLauncher;
    public OnActionClickListener actionClickListener;
    public ActionListener actionListener;

    private CountryCallingCodeFetcher mDelegate;
    private boolean mCountryCodeForced;
    private int mMaxPhoneCount;
    private boolean mAutoTypeWatcherAdded;

    public AccountCardSingleInputView(Context context) {
        this(context, null);
    }

    public AccountCardSingleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountCardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mCountryCodeView = new TextView(context);
        mCountryCodeView.setGravity(Gravity.CENTER_VERTICAL);
        mCountryCodeView.setOnClickListener(v -> openCountryPicker());
        addView(mCountryCodeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEditText = new COUIEditText(context);
        mEditText.setSingleLine(true);
        addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout holder = new LinearLayout(context);
        holder.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.arrow_down_float);
        icon.setOnClickListener(v -> {
            if (actionClickListener != null) {
                actionClickListener.onClick(v);
            }
        });
        holder.addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.setVisibility(GONE);
        addView(holder, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconContainer = holder;
        parentView = holder;
        dropDownIcon = icon;
        iconView = icon;

        setAccountType(TYPE_ANY);
    }

    public COUIEditText getEditText() {
        return mEditText;
    }

    /** The text typed in, never null. */
    public String getInputText() {
        Editable text = mEditText.getText();
        return text == null ? "" : text.toString();
    }

    public void setInputText(String text) {
        mEditText.setText(text);
        if (text != null) {
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    /** Sets the account type (TYPE_*): keyboard, calling code visibility and length limit. */
    public void setAccountType(int type) {
        inputMode = type;
        boolean phone = type == TYPE_PHONE || type == TYPE_MASK_PHONE;
        mCountryCodeView.setVisibility(phone ? VISIBLE : GONE);
        if (phone) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == TYPE_EMAIL) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        applyLengthLimit();
    }

    /** Limits phone input to count characters (the length of a masked number); 0 removes it. */
    public void setMaxInputPhoneCount(int count) {
        mMaxPhoneCount = count;
        applyLengthLimit();
    }

    private void applyLengthLimit() {
        boolean phone = inputMode == TYPE_PHONE || inputMode == TYPE_MASK_PHONE;
        if (phone && mMaxPhoneCount > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxPhoneCount)});
        } else {
            mEditText.setFilters(new InputFilter[0]);
        }
    }

    /** Lets the account type follow the text typed in. */
    public void setEnableAutoType(boolean enable) {
        autoDetectAccountType = enable;
        if (enable && !mAutoTypeWatcherAdded) {
            mAutoTypeWatcherAdded = true;
            mEditText.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!autoDetectAccountType) {
                        return;
                    }
                    String text = s == null ? "" : s.toString();
                    if (text.length() < AUTO_TYPE_MIN_LENGTH) {
                        if (inputMode != TYPE_ANY) {
                            setAccountType(TYPE_ANY);
                        }
                    } else if (text.contains("@")) {
                        if (inputMode != TYPE_EMAIL) {
                            setAccountType(TYPE_EMAIL);
                        }
                    } else if (text.matches("\\d+") && inputMode != TYPE_PHONE) {
                        setAccountType(TYPE_PHONE);
                    }
                }
            });
        }
    }

    /**
     * Sets where the default country comes from and, when no calling code is set yet, asks it
     * for the country of the device's region.
     */
    public void setDelegate(CountryCallingCodeFetcher delegate) {
        mDelegate = delegate;
        if (mDelegate != null && TextUtils.isEmpty(countryCallingCode)) {
            Context context = getContext();
            AcSourceInfo info = context instanceof Activity ? AcSourceInfo.getByActivity((Activity) context) : null;
            mDelegate.fetchCountryCallingCode(new CountrySelectionHandler(this), info);
        }
    }

    /** Lets a tap on the calling code open the country picker of fragment. */
    public void setGetCountryCodeContract(Fragment fragment, AcGetCountryCallingCodeActivityResultContract contract) {
        countryCodeLauncher = fragment.registerForActivityResult(contract, code -> {
            if (!TextUtils.isEmpty(code)) {
                setCountryCallingCode(code);
            }
        });
    }

    private void openCountryPicker() {
        if (mCountryCodeForced || countryCodeLauncher == null) {
            return;
        }
        countryCodeLauncher.launch(countryCallingCode);
    }

    public String getCountryCallingCode() {
        return TextUtils.isEmpty(countryCallingCode) ? countryCode : countryCallingCode;
    }

    public void setCountryCallingCode(String code) {
        if (mCountryCodeForced) {
            return;
        }
        updateCallingCode(code);
    }

    /** Fixes the calling code; the picker no longer opens. */
    public void setCountryCodeForced(String code) {
        updateCallingCode(code);
        mCountryCodeForced = true;
    }

    private void updateCallingCode(String code) {
        countryCallingCode = code == null ? "" : code;
        countryCode = countryCallingCode;
        mCountryCodeView.setText(countryCallingCode);
    }

    /** Region code of the chosen country, e.g. "CN". */
    public String getCountryCode() {
        return TextUtils.isEmpty(countryLanguage) ? language : countryLanguage;
    }

    /** Sets what a tap on the login record icon does. */
    public void setLoginRecordClickListener(InputListener listener) {
        actionClickListener = listener == null ? null : listener::onClick;
    }

    public void showLoginRecordView() {
        if (iconContainer != null) {
            iconContainer.setVisibility(VISIBLE);
        }
    }

    public void hideLoginRecordView() {
        if (iconContainer != null) {
            iconContainer.setVisibility(GONE);
        }
    }

    /** Shows the login record icon, putting it back if it was removed. */
    public void showDropDownIcon() {
        if (iconContainer instanceof ViewGroup && dropDownIcon != null && dropDownIcon.getParent() == null) {
            ((ViewGroup) iconContainer).addView(dropDownIcon);
        }
        showLoginRecordView();
        updateInputPadding(false);
    }

    /** Relays out the text field after the icon was removed (true) or added (false). */
    public void updateInputPadding(boolean iconRemoved) {
        if (iconRemoved && iconContainer != null) {
            iconContainer.setVisibility(GONE);
        }
        mEditText.requestLayout();
    }

    public void updateLayout(boolean iconRemoved) {
        updateInputPadding(iconRemoved);
    }
}
