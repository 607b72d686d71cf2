/*
 * Builds an account input with a country calling code prefix that appears only when the typed text
 * looks like a phone number. initView inflates the layout, sets hint and input type from
 * BuildFlags, starts loadCurrentRegion and installs a text watcher. The watcher shows or hides the
 * country layout and shifts the edit field's start padding so the text clears the prefix. The
 * region lookup fills in the code through applyDefaultCountry unless one is already there, and
 * taps on the country layout go to the CountryClickListener.
 */
package com.platform.usercenter.third.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrovik.config.BuildFlags;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.util.DimenUtil;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.open.OpenClient;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.data.Country;

/**
 * 手机账号输入框
 */
public class PhoneInputView extends ConstraintLayout {
    private NearEditText accountInput;
    private View countryLayout;
    private TextView countryCodeText;
    private ImageView regionIcon;

    private CountryClickListener selectCountryListener;
    private TextChangeListener textChangeListener;

    private Context context;

    /**
     * This constructor also runs initView, so every field is set before any method is called.
     */
    public PhoneInputView(Context context) {
        super(context);
        initView(context);
    }

    public PhoneInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.widget_phone_input_view, this);
        accountInput = findViewById(R.id.etInviteAccount1);
        countryLayout = findViewById(R.id.layout_select_country1);
        countryCodeText = findViewById(R.id.tv_country1);
        regionIcon = findViewById(R.id.tv_show_region);

        // The listener field is read on each click, so setSelectCountryViewClickListener may be
        // called after construction.
        countryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCountryListener != null) {
                    selectCountryListener.onCountryClick(v);
                }
            }
        });
        // With the flag off the field is phone-only with a mobile hint; with it on, the layout's
        // input type stays and a general account hint is used.
        if (!BuildFlags.anyAccountInput) {
            accountInput.setHint(getResources().getString(R.string.ac_ui_string_mobile));
            accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            accountInput.setHint(getResources().getString(R.string.ac_ui_share_invite_guild_et_input_members_account_hint));
        }
        // Runs after the views are found, since the callback writes into countryCodeText.
        loadCurrentRegion();
        accountInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The outside listener sees every change before the prefix is updated.
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
                String accountStr = s.toString();
                // Text under 6 characters, or 6 or more that fail matchMobileSimple, hides the
                // prefix and clears the start padding; "12345" hides it whatever its digits.
                boolean isNameFormat = !TextUtils.isEmpty(accountStr) && accountStr.length() >= 6;
                if (!isNameFormat) {
                    countryLayout.setVisibility(View.GONE);
                    setEditPaddingStart(0);
                } else if (!PatternUtils.matchMobileSimple(accountStr)) {
                    countryLayout.setVisibility(View.GONE);
                    setEditPaddingStart(0);
                } else {
                    // Only the switch from GONE to VISIBLE does the work below, so further typing
                    // while the prefix shows adds no more layout listeners.
                    if (countryLayout.getVisibility() == View.GONE) {
                        String region = countryCodeText.getText().toString();
                        // Called while the layout is still GONE, so setCountryCode only sets the
                        // text and skips measuring; the padding is set after layout instead.
                        setCountryCode(region);
                        countryLayout.setVisibility(View.VISIBLE);
                        // The width is read after the next layout pass, and the listener removes
                        // itself so it runs once. A 120 px layout with 8 dp converting to 24 px
                        // gives a start padding of 144.
                        countryCodeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                setEditPaddingStart(countryLayout.getWidth() + DimenUtil.dpToPx(context, 8));
                                countryCodeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * 使用默认地区的国家编码
     */
    private void applyDefaultCountry(Country country) {
        // getContext() is cast to Activity, so this view relies on an Activity context; a null
        // country or a finishing Activity leaves the code as it is.
        if (country == null || getContext() == null || ((Activity) getContext()).isFinishing()) {
            return;
        }
        // A code already in countryCodeText, set by the user or a caller before this callback, is
        // kept.
        if (!TextUtils.isEmpty(countryCodeText.getText().toString())) {
            return;
        }
        setCountryCode(country.mobilePrefix);
    }

    private void loadCurrentRegion() {
        // Looks up the country for the current region and copies name, language and mobile prefix
        // into a Country; a null result reaches applyDefaultCountry as null and is ignored there.
        AcGetCountryCallingCodeDelegate.getCountryByArea(OpenClient.get().getOpen().getCurRegion(), country -> applyDefaultCountry(country == null ? null : new Country(country.name, country.language, country.mobilePrefix)), null);

    }

    private void setEditPaddingStart(int paddingStart) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Only the start edge changes and the other three paddings are kept; from API 17 the
            // relative form makes start follow layout direction.
            accountInput.setPaddingRelative(paddingStart, accountInput.getPaddingTop(), accountInput.getPaddingEnd(), accountInput.getPaddingBottom());
        } else {
            accountInput.setPadding(paddingStart, accountInput.getPaddingTop(), accountInput.getPaddingRight(), accountInput.getPaddingBottom());
        }
    }

    public String getContent() {
        // Returns the raw text without trimming.
        return accountInput.getEditableText().toString();
    }

    public String getCountryCode() {
        return countryCodeText.getText().toString();
    }

    public NearEditText getEditAccount() {
        return this.accountInput;
    }


    public void setContent(String content) {
        // Null or empty content is ignored, leaving the field and the delete icon as they were.
        if (!TextUtils.isEmpty(content)) {
            accountInput.setText(content);
            accountInput.setQuickDeleteDrawable(R.drawable.ac_ic_edit_text_delete);
            accountInput.setDeleteDrawableVisible(true);
        }
    }

    /**
     * 设置国家编码
     */
    public void setCountryCode(String countryCode) {
        countryCodeText.setText(countryCode);
        if (countryLayout.getVisibility() != View.GONE) {
            // measure(0, 0) asks for an unspecified size so the width is known at once without
            // waiting for layout; while the prefix is GONE the padding is left to the text
            // watcher.
            countryLayout.measure(0, 0);
            setEditPaddingStart(countryLayout.getMeasuredWidth() + DimenUtil.dpToPx(context, 8));
        }

    }

    public void setHintText(String text) {
        accountInput.setHint(text);
    }

    public void setRegoinClickable(boolean clickable) {
        countryLayout.setClickable(clickable);
        // Not clickable also sets countryCodeText padding to 8 dp on the right and 0 on the other
        // sides, replacing its earlier padding.
        if (clickable) {
            regionIcon.setVisibility(View.VISIBLE);
        } else {
            regionIcon.setVisibility(View.GONE);
            countryCodeText.setPadding(0, 0, DimenUtil.dpToPx(getContext(), 8), 0);
        }
    }

    public void setSelectCountryViewClickListener(CountryClickListener listener) {
        this.selectCountryListener = listener;
    }

    public void setTextChangedListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public interface TextChangeListener {
        void afterTextChanged(Editable s);
    }

    public interface CountryClickListener {
        void onCountryClick(View v);
    }
}
