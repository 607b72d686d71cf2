/*
 * A login username field combines an auto-complete text input with a country-code prefix, a clear
 * button and a saved-account icon that opens a popup list. Each edit passes through two text
 * watchers, in the order they were added. The first closes the popup. The second refreshes the
 * clear button and classifies the text as "phone" or "email", which shows or hides the prefix,
 * adjusts the input's start padding and reports the type and length to the operator callback.
 * Saved records feed both a substring-filtering drop-down adapter and the popup adapter, which
 * deletes entries in place. The prefix is loaded asynchronously during setup. On lifecycle
 * destroy, the listeners and view references are set to null, so the view must not be used after
 * its host is destroyed.
 */
package com.platform.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.config.BuildFlags;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.jalrovik.io.FoldUtils;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.util.WhitespaceFilter;
import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;
import com.heytap.nearx.uikit.widget.NearRotateView;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.account.util.Util;
import com.platform.usercenter.account.widget.CornersListView;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.data.SelectAcBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页用户名输入框
 */
public class AccountUserNameEditText extends ConstraintLayout implements LifecycleEventObserver {

    /**
     * Both watchers are kept in fields so removeWatchers can detach the same instances that
     * initView added.
     */
    private TextWatcherAdapter textWatcher;
    private TextWatcherAdapter accountEditWatcher;
    /**
     * Rebuilt on every non-empty setLoginUserRecord and null until then, which is why
     * onAutoItemClick checks it.
     */
    private AutoCompleteAdapter autoAdapter;
    /**
     * Created together with the popup and backed by loginRecords itself, so deleting a row in the
     * popup also shrinks loginRecords.
     */
    private RecordListAdapter recordAdapter;
    private OnEditFocusChangeListener focusListener;
    public OnPopItemSelectListener itemSelectListener;
    private NearAutoCompleteTextView usernameEdit;
    private ViewGroup regionLayout;
    private TextView regionText;
    private ImageView regionArrow;
    private CornersListView recordListView;
    private ImageButton clearButton;
    private NearRotateView recordIcon;
    /**
     * Built on the first showPopup that finds records, then reused; no shown code sets it back to
     * null.
     */
    private PopupWindow popupWindow;
    /**
     * Last country delivered by loadRegion; getCurRegionMobilePrefix reads it when the prefix text
     * is empty.
     */
    private Country region;

    private OnOperatorCallback operatorCallback;

    /**
     * Pixel sizes read in initView: the 12dp gap after the prefix, the 16dp side margin for the
     * clear button, and the 8dp end margin for the prefix text when the view is disabled.
     */
    private int regionSpacing;
    private int sidePadding;
    private int dropdownMargin;
    /**
     * Holds copies of the records passed to setLoginUserRecord; whether it is empty decides
     * whether a popup can be built and whether typing closes the popup.
     */
    private List<SelectAcBean> loginRecords = new ArrayList<>(0);
    private ViewClickListener clickListener = new ViewClickListener();
    /**
     * Either "phone" or "email", rewritten on every text change; resetRegionLayout reads it to
     * decide the padding.
     */
    private String loginType = "email";
    /**
     * Set only by switchToPhoneInput and never cleared in this class; while true, non-phone text
     * does not hide the prefix.
     */
    private Boolean phoneInputMode = false;

    /**
     * Receives every focus change of the inner input, before the clear button is refreshed.
     */
    public interface OnEditFocusChangeListener {
        void onFocusChanged(View view, boolean isFocus);
    }

    public interface OnOperatorCallback {
        void onRegionClicked();

        /** Told when the clear icon emptied the field; callers that do not track it need not override. */
        default void onClearClicked() {
        }

        /**
         * Called after each edit with "phone" or "email" and the current text length; an empty
         * field reports length 0.
         */
        default void onInputChanged(String type, int length) {
        }
    }

    /**
     * onRecordSelected fires before the chosen account is written into the field; onRecordDeleted
     * fires after the record is removed from the list.
     */
    public interface OnPopItemSelectListener {
        void onRecordSelected(SelectAcBean record);

        void onRecordDeleted(@NonNull SelectAcBean record);
    }

    /**
     * Both constructors run init, which inflates the layout and wires the children; attrs only
     * reach the parent constructor.
     */
    public AccountUserNameEditText(Context context) {
        super(context);
        init();
    }

    public AccountUserNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs when the popup is dismissed, rotating the record icon back from the turn started when
     * it was tapped.
     */
    private void startRecordRotate() {
        recordIcon.startRotateAnimation();
    }

    /**
     * Writing the account fires both watchers, which may already close the popup; dismissPopup
     * then does nothing unless the popup is still showing.
     */
    private void onRecordItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemSelectListener != null) {
            itemSelectListener.onRecordSelected(recordAdapter.getItem(position));
        }
        setUsernameText(recordAdapter.getItem(position).getAccount());
        dismissPopup();
        usernameEdit.dismissDropDown();
    }

    private void onEditFocusChanged(View view, boolean isFocus) {
        if (focusListener != null) {
            focusListener.onFocusChanged(view, isFocus);
        }
        refreshClearButton();
    }

    /**
     * The position indexes the adapter's filtered list, so it matches the row shown in the
     * drop-down and not the full record list.
     */
    private void onAutoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (autoAdapter != null) {
            setUsernameText(autoAdapter.getItem(position).getAccount());
            moveCursorToEnd();
            usernameEdit.dismissDropDown();
        }
    }

    /**
     * The context is cast to Activity, so the view must be hosted in an Activity. A null country
     * or a finishing activity is ignored. An existing prefix is kept, so a code the user already
     * chose is not overwritten.
     */
    private void onRegionLoaded(Country country) {
        if (country != null && getContext() != null && !((Activity) getContext()).isFinishing()) {
            region = country;
            if (regionText != null && TextUtils.isEmpty(regionText.getText())) {
                regionText.setText(country.mobilePrefix);
                getVisibility();
            }
            if (regionLayout != null && regionLayout.getVisibility() != GONE) {
                // Measuring with 0 for both specs gives an unspecified size, so the prefix reports
                // its natural width; for example, 120px plus a 36px spacing yields 156px of start
                // padding.
                regionLayout.measure(0, 0);
                setRegionPadding(regionLayout.getMeasuredWidth() + regionSpacing);
            }
        }
    }

    private void notifyOperator(String type, int length) {
        if (operatorCallback != null) {
            operatorCallback.onInputChanged(type, length);
        }
    }

    private void loadRegion(final String area) {
        // The delegate's country is copied into a Country with only name, language and mobile
        // prefix; a null result stays null so that onRegionLoaded ignores it.
        AcGetCountryCallingCodeDelegate.getCountryByArea(area, country -> onRegionLoaded(country == null ? null : new Country(country.name, country.language, country.mobilePrefix)), null);
    }

    /**
     * Reached only for text of six or more characters; shorter text is handled in the watcher.
     */
    private void onAccountInput(String account) {
        int len = account.length();
        if (PatternUtils.matchMobileSimple(account)) {
            // The prefix is shown only on the change from hidden to visible. The phone type is
            // reported on every phone-like change, as email-like input is.
            loginType = "phone";
            notifyOperator(loginType, len);
            if (regionLayout.getVisibility() == View.GONE) {
                if (TextUtils.isEmpty(regionText.getText())) {
                    regionText.setText(getCurRegionMobilePrefix());
                }
                regionLayout.setVisibility(View.VISIBLE);
                regionLayout.measure(0, 0);
                setRegionPadding(regionLayout.getMeasuredWidth() + regionSpacing);
            }
        } else {
            // In phone input mode the prefix stays visible even when the text stops looking like a
            // phone number.
            if (regionLayout.getVisibility() != View.GONE && !phoneInputMode) {
                setRegionPadding(0);
                regionLayout.setVisibility(View.GONE);
                regionText.setText("");
            }
            loginType = "email";
            notifyOperator(loginType, len);
        }
    }

    /**
     * Used when the record icon is visible: 16dp on both sides to clear the icon, and 4dp at the
     * bottom. The params object is changed in place and takes effect at the next layout.
     */
    private void applyClearMargin() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clearButton.getLayoutParams();
        params.setMargins(sidePadding, 0, sidePadding, DimenUtil.dp2px(getContext(), 4));
    }

    /**
     * The button shows only for text that is non-blank after trimming while the input is focused
     * or disabled; for example, text of only spaces hides it.
     */
    private void refreshClearButton() {
        if (usernameEdit == null) {
            return;
        }
        if (!TextUtils.isEmpty(usernameEdit.getText())) {
            boolean checkLen = usernameEdit.getText().toString().trim().length() > 0;
            boolean checkFocus = usernameEdit.isFocused() || (!usernameEdit.isEnabled());
            if (checkLen && checkFocus) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        } else {
            clearButton.setVisibility(View.GONE);
        }
        // The margins are adjusted only while the button is visible, according to whether the
        // record icon sits beside it.
        if (clearButton.getVisibility() == View.VISIBLE) {
            if (recordIcon.getVisibility() == View.VISIBLE) {
                applyClearMargin();
            } else {
                resetClearMargin();
            }
        }
    }

    /**
     * Used when there is no record icon: no side margins and 2dp at the bottom.
     */
    private void resetClearMargin() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clearButton.getLayoutParams();
        params.setMargins(0, 0, 0, DimenUtil.dp2px(getContext(), 2));
    }

    private void moveCursorToEnd() {
        Editable etext = usernameEdit.getText();
        if (!TextUtils.isEmpty(etext)) {
            usernameEdit.setSelection(etext.toString().length());
        }
    }

    /**
     * createPopup returns null when there are no records, and then nothing is shown.
     */
    private void showPopup() {
        if (popupWindow == null) {
            popupWindow = createPopup();
        }
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The auto-complete drop-down is closed first so that the two lists never overlap.
            usernameEdit.dismissDropDown();
            popupWindow.showAsDropDown(this, 0,
                    getResources().getDimensionPixelSize(R.dimen.uc_8_dp),
                    Gravity.BOTTOM);
        }

        // The icon becomes clickable again in every case, because the click handler disables it
        // before calling this method.
        recordIcon.setClickable(true);
    }

    /**
     * Only the start padding changes; a size of 0 removes the space reserved for the prefix. Top,
     * end and bottom padding are kept.
     */
    private void setRegionPadding(int size) {
        usernameEdit.setPaddingRelative(size, usernameEdit.getPaddingTop(),
                usernameEdit.getPaddingEnd(), usernameEdit.getPaddingBottom());
        usernameEdit.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Any edit while the input is shown and records exist closes the popup, so typing and the
     * record list are never active together.
     */
    private TextWatcherAdapter getAccountEditChanged() {
        this.accountEditWatcher = new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                if (usernameEdit.isShown() && !loginRecords.isEmpty()) {
                    dismissPopup();
                }
            }
        };
        return accountEditWatcher;
    }

    /**
     * Returns an empty string until loadRegion has delivered a country.
     */
    private String getCurRegionMobilePrefix() {
        String prefix = "";
        if (region != null) {
            prefix = region.mobilePrefix;
        }
        return prefix;
    }

    private View.OnFocusChangeListener getEditFocusChangedListener() {
        return this::onEditFocusChanged;
    }

    /**
     * Added after the account watcher, so it runs second on each edit.
     */
    private TextWatcher getTextWatcher() {
        this.textWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshClearButton();
                final String account = s.toString();

                // 长度小于6 可能是邮箱也可能是手机号
                if (TextUtils.isEmpty(account) || account.length() < 6) {
                    // For example, "abc" hides the prefix (unless in phone input mode) and reports
                    // "email" with length 3.
                    int lenght = !TextUtils.isEmpty(account) ? account.length() : 0;
                    if (regionLayout.getVisibility() != View.GONE && !phoneInputMode) {
                        setRegionPadding(0);
                        regionLayout.setVisibility(View.GONE);
                        regionText.setText("");
                    }
                    loginType = "email";
                    notifyOperator(loginType, lenght);
                } else {
                    onAccountInput(account);
                }
            }
        };
        return textWatcher;
    }

    /**
     * Inflation must come before bindViews, and bindViews before initView, because each step uses
     * the child views the previous step created. Without a LifecycleOwner context, the destroy
     * cleanup never runs.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_account_login_username_edit, this);
        bindViews();
        initView();
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    private void initView() {
        // A threshold of 1 lets the drop-down filter from the first typed character.
        usernameEdit.setThreshold(1);
        usernameEdit.setDropDownHorizontalOffset(0);
        usernameEdit.setFilters(new InputFilter[]{new WhitespaceFilter()});

        // The account watcher is added before the type watcher, so the popup closes before the
        // prefix and type are updated.
        usernameEdit.setOnItemClickListener(getOnItemClickListener());
        usernameEdit.addTextChangedListener(getAccountEditChanged());
        usernameEdit.addTextChangedListener(getTextWatcher());
        usernameEdit.setHint(R.string.ac_ui_share_invite_guild_et_input_members_account_hint);
        usernameEdit.setOnFocusChangeListener(getEditFocusChangedListener());
        usernameEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_white_30));
        usernameEdit.setTextDirection(View.TEXT_DIRECTION_LTR);
        usernameEdit.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        regionSpacing = getResources().getDimensionPixelSize(R.dimen.uc_12_dp);
        dropdownMargin = getResources().getDimensionPixelSize(R.dimen.uc_8_dp);
        sidePadding = getResources().getDimensionPixelSize(R.dimen.uc_16_dp);

        String area;
        boolean exp;

        // Area and experience flag come from the diff provider; any exception from that lookup
        // falls back to the local area and the build flag.
        try {
            HtClient client = HtClient.get();
            BasicParams basicParams = (BasicParams) client.getComponentService()
                    .getProvider(IDiffProvider.class).getDiffData();
            area = basicParams.getCurrentArea();
            exp = basicParams.isExp();
        } catch (Exception e) {
            area = FoldUtils.getCurrentArea();
            exp = BuildFlags.IS_EXP;
        }

        // The region is loaded for the real area only on an experience build or when the status
        // equals 1 (isAgree); otherwise an empty area is passed.
        AccountManager.IAcCta iAcCta = AccountInitApi.getCtaImpl();
        boolean isAgree = iAcCta != null
                && iAcCta.getCtaStatus() == 1;
        if (exp || isAgree) {
            loadRegion(area);
        } else {
            loadRegion("");
        }

        // All four clickable children share one dispatcher, which branches on the view id;
        // setImgClearListener can later replace the clear button's handler.
        regionLayout.setOnClickListener(clickListener);
        regionArrow.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        recordIcon.setOnClickListener(clickListener);
    }

    /**
     * Runs before the field is cleared, so it classifies the text that is being removed. Text that
     * is neither a mobile number nor an email is reported as "phone".
     */
    private void traceLoginType() {
        String loginName = usernameEdit.getText().toString();
        String loginTypeTemp = null;
        boolean isMobile = PatternUtils.isMobileNum(loginName);
        if (isMobile) {
            loginTypeTemp = "phone";
        } else if (PatternUtils.isEmail(loginName)) {
            loginTypeTemp = "email";
        } else {
            loginTypeTemp = null;
        }
        if (TextUtils.isEmpty(loginTypeTemp)) {
            loginTypeTemp = "phone";
        }
        TraceReporter.TrackerHelper.track(LoginRegisterTrace.delPhone(loginTypeTemp));
    }

    /**
     * Only a showing popup is dismissed; the cursor and focus then return to the input so typing
     * can continue.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            moveCursorToEnd();
            usernameEdit.requestFocus();
        }
    }

    private void bindViews() {
        usernameEdit = findViewById(R.id.account_login_username_input_edit);
        regionLayout = findViewById(R.id.account_login_region_layout);
        regionText = findViewById(R.id.account_login_region_tv);
        regionArrow = findViewById(R.id.account_login_region_unfold_iv);
        clearButton = findViewById(R.id.account_login_username_clear_iv);
        recordIcon = findViewById(R.id.account_login_record_iv);
        // Force-dark is available from Android Q; it is disabled for the record icon so the system
        // does not recolor it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            recordIcon.setForceDarkAllowed(false);
        }
    }

    /**
     * The popup is focusable, is closed by an outside touch, and takes this view's measured width
     * at creation. Its adapter wraps loginRecords, so later changes to that list show up after a
     * data-set notification.
     */
    private PopupWindow createPopup() {
        if (loginRecords.isEmpty()) {
            return null;
        }
        recordListView = (CornersListView) ViewGroup.inflate(getContext(), R.layout.layout_login_regcord_listview, null);
        recordAdapter = new RecordListAdapter(loginRecords);
        recordListView.setAdapter(recordAdapter);
        PopupWindow popupWindow = new PopupWindow(recordListView, getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::startRecordRotate);
        recordListView.setOnItemClickListener(this::onRecordItemClick);

        Drawable bg = ContextCompat.getDrawable(getContext(), R.drawable.login_record_bg);
        popupWindow.setBackgroundDrawable(bg);
        adjustPopupHeight(recordListView, popupWindow);
        return popupWindow;
    }

    /**
     * Applied when the view is disabled: the arrow is hidden, the prefix text gets an 8dp end
     * margin, and the padding follows loginType so that a hidden prefix leaves no gap.
     */
    public void resetRegionLayout() {
        regionArrow.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) regionText.getLayoutParams();
        layoutParams.setMargins(0, 0, dropdownMargin, 0);
        if (TextUtils.equals(loginType, "phone")) {
            regionLayout.measure(0, 0);
            setRegionPadding(regionLayout.getMeasuredWidth() + regionSpacing);
        } else {
            setRegionPadding(0);
        }
    }

    private class ViewClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.account_login_region_layout || id == R.id.account_login_region_unfold_iv) {
                if (operatorCallback != null) {
                    operatorCallback.onRegionClicked();
                }
            } else if (id == R.id.account_login_record_iv) {
                // Clicks on the icon stay disabled until showPopup re-enables them, so repeated
                // taps cannot stack rotations.
                recordIcon.startRotateAnimation();
                recordIcon.setClickable(false);
                showPopup();
            } else if (id == R.id.account_login_username_clear_iv) {
                // Tracing and the callback run before the text is cleared; clearing then fires the
                // watchers, which report "email" with length 0.
                traceLoginType();
                if (operatorCallback != null) {
                    operatorCallback.onClearClicked();
                }
                setUsernameText("");
                focusInput();
                KeyboardUtil.showSoftInput(usernameEdit);
            }

        }
    }

    /**
     * Hides the prefix unconditionally, even in phone input mode.
     */
    public void clearRegion() {
        setRegionPadding(0);
        regionLayout.setVisibility(View.GONE);
        regionText.setText("");
    }

    public void removeWatchers() {
        if (this.usernameEdit != null) {
            this.usernameEdit.removeTextChangedListener(textWatcher);
            this.usernameEdit.removeTextChangedListener(accountEditWatcher);
        }
    }

    public void focusInput() {
        usernameEdit.setFocusable(true);
        usernameEdit.setFocusableInTouchMode(true);
        usernameEdit.requestFocus();
    }

    /**
     * Resizes an open popup after a deletion. Each row is 42dp, plus 12dp at the top and 12dp at
     * the bottom. For example, three rows at density 3 give 378px + 72px = 450px. The width is
     * re-read from this view.
     */
    public void updatePopupHeight() {
        ListView listView = recordListView;
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        final int count = listAdapter.getCount();
        if (count <= 0) {
            return;
        }
        final int itemHeight = Util.dp2px(recordListView.getContext(), 42.0f);
        final int padding = 2 * Util.dp2px(recordListView.getContext(), 12.0f);
        for (int i = 0; i < count; i++) {
            totalHeight += itemHeight;
        }
        popupWindow.update(getMeasuredWidth(), totalHeight + padding);
    }

    /**
     * Uses the same sizing as updatePopupHeight plus an extra 2dp, and sets the initial height
     * before the popup is shown. For one row at density 3, this gives 6 + 126 + 72 = 204px.
     */
    public void adjustPopupHeight(CornersListView listView, PopupWindow popupWindow) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        final int count = listAdapter.getCount();
        if (count <= 0) {
            return;
        }
        final int itemHeight = Util.dp2px(listView.getContext(), 42.0f);
        final int padding = 2 * Util.dp2px(listView.getContext(), 12.0f);
        for (int i = 0; i < count; i++) {
            totalHeight += itemHeight;
        }
        popupWindow.setHeight(Util.dp2px(recordListView.getContext(), 2.0f) + totalHeight + padding);
    }

    /**
     * Joins the prefix text and the account, for example "+12" and "345678" give "+12345678".
     * Hiding the prefix clears its text, so email-like input comes back unchanged.
     */
    public CharSequence getText() {
        CharSequence regionSeq = regionText.getText();
        String region = regionSeq != null ? regionSeq.toString() : "";
        CharSequence seq = usernameEdit.getText();
        String account = seq != null ? seq.toString() : "";
        return (region + account);
    }

    /**
     * Switches the keyboard to the phone layout and keeps the prefix visible from now on, filling
     * it from the loaded region if it is empty.
     */
    public void switchToPhoneInput() {
        phoneInputMode = true;
        usernameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        if (TextUtils.isEmpty(regionText.getText())) {
            regionText.setText(getCurRegionMobilePrefix());
        }
        regionLayout.setVisibility(View.VISIBLE);
        regionLayout.measure(0, 0);
        setRegionPadding(regionLayout.getMeasuredWidth() + regionSpacing);
    }

    public void showRegionViews() {
        regionArrow.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) regionText.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
    }

    /**
     * A null or empty list is ignored, so earlier records stay. The records are copied into
     * loginRecords, but the drop-down adapter keeps the caller's list. The drop-down width is this
     * view's measured width at call time, so it is 0 if the view has not been measured yet.
     */
    public void setLoginUserRecord(List<SelectAcBean> records) {
        synchronized (this) {
            if (records == null || records.isEmpty()) {
                return;
            }

            recordIcon.setVisibility(View.VISIBLE);
            refreshClearButton();

            loginRecords.clear();
            loginRecords.addAll(records);
            autoAdapter = new AutoCompleteAdapter(records);
            usernameEdit.setAdapter(autoAdapter);
            usernameEdit.setDropDownAnchor(R.id.ac_account_input_edit);
            usernameEdit.setDropDownVerticalOffset(getResources().getDimensionPixelSize(R.dimen.uc_8_dp));
            usernameEdit.setDropDownWidth(getMeasuredWidth());
        }
    }

    /**
     * Setting the text fires both watchers, so the type, the prefix and the clear button update as
     * they would when typing.
     */
    public void setUsernameText(final String username) {
        usernameEdit.setText(username);
        moveCursorToEnd();
    }

    public String getUserName() {
        return usernameEdit.getText().toString();
    }

    private class RecordListAdapter extends BaseAdapter {
        private final List<SelectAcBean> records;

        /**
         * The delete icon's tag carries the record. Removing the last record hides the icon,
         * resets the clear button margin and closes the popup. Otherwise the list is refreshed and
         * the popup is resized to the remaining rows.
         */
        private void onRecordDelete(View view) {
            SelectAcBean record = (SelectAcBean) view.getTag();
            if (record != null) {
                records.remove(record);
                if (records.isEmpty()) {
                    recordIcon.setVisibility(View.GONE);
                    resetClearMargin();
                    dismissPopup();
                }
                if (itemSelectListener != null) {
                    itemSelectListener.onRecordDeleted(record);
                }
                notifyDataSetChanged();
                updatePopupHeight();
            }
        }

        /**
         * Padding is rebuilt from the inflated top padding each time, so a recycled row does not
         * accumulate padding. The first row gets an extra 12dp at the top and the last row an
         * extra 12dp at the bottom, which matches the popup height formulas.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            RecordItemHolder itemHolder;
            View view;
            if (convertView == null) {
                itemHolder = new RecordItemHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_account_login_record_list_item, parent, false);
                itemHolder.clearIcon = (ImageView) ViewUtil.findView(view, R.id.account_login_record_clear_iv);
                itemHolder.accountText = (TextView) ViewUtil.findView(view, R.id.account_login_record_tv);
                itemHolder.paddingTop = view.getPaddingTop();
                view.setTag(itemHolder);
            } else {
                view = convertView;
                itemHolder = (RecordItemHolder) view.getTag();
            }
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();

            final int paddingV = Util.dp2px(view.getContext(), 12.0f);
            final int paddingH = view.getPaddingLeft();
            final int paddingTop = itemHolder.paddingTop;
            final int itemHeight = Util.dp2px(view.getContext(), 42.0f);
            // This sizing runs for new and recycled rows alike, starting from the padding the row
            // had when it was inflated, so a reused row takes the padding of its current position.
            if (position == 0) {
                // A single row is both first and last, so it gets 12dp on both sides and a height
                // of 42 + 24 = 66dp.
                if (position == getCount() - 1) {
                    int pTop = paddingTop + paddingV;
                    view.setPadding(paddingH, pTop, paddingH, pTop);
                    layoutParams.height = itemHeight + 2 * paddingV;
                } else {
                    view.setPadding(paddingH, paddingV + paddingTop, paddingH, paddingTop);
                    layoutParams.height = itemHeight + paddingV;
                }
            } else {
                if (position == getCount() - 1) {
                    view.setPadding(paddingH, paddingTop, paddingH, paddingTop + paddingV);
                    layoutParams.height = itemHeight + paddingV;
                } else {
                    view.setPadding(paddingH, paddingTop, paddingH, paddingTop);
                    layoutParams.height = itemHeight;
                }
            }
            view.setLayoutParams(layoutParams);
            return view;
        }

        private RecordListAdapter(List<SelectAcBean> records) {
            this.records = records;
        }

        @Override
        public SelectAcBean getItem(int position) {
            // Returns null for an empty list; otherwise the position must be within range.
            return CollectionUtils.isNullOrEmpty(records) ? null : records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return CollectionUtils.isNullOrEmpty(records) ? 0 : records.size();
        }

        /**
         * A row whose account is empty returns after sizing, without setting its text or the
         * delete icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = createItemView(position, convertView, parent);
            RecordItemHolder itemHolder = (RecordItemHolder) view.getTag();
            SelectAcBean bean = getItem(position);
            final String account = bean.getAccount();
            if (TextUtils.isEmpty(account)) {
                return view;
            }
            itemHolder.accountText.setText(account);
            // The tag lets onRecordDelete know which record the icon belongs to without tracking
            // positions.
            itemHolder.clearIcon.setTag(bean);
            itemHolder.clearIcon.setVisibility(View.VISIBLE);
            itemHolder.clearIcon.setOnClickListener(this::onRecordDelete);
            return view;
        }

        private final class RecordItemHolder {
            ImageView clearIcon;
            TextView accountText;
            int paddingTop;
        }
    }

    public void setOnPopItemSelectListener(OnPopItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setEditTextFocusChangedListener(OnEditFocusChangeListener listener) {
        this.focusListener = listener;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return this::onAutoItemClick;
    }

    public NearAutoCompleteTextView getUsernameEdit() {
        return usernameEdit;
    }

    public String getHint() {
        return usernameEdit.getHint().toString();
    }

    public void setHint(String hint) {
        usernameEdit.setHint(hint);
    }

    /**
     * A null listener is ignored. A non-null one replaces the internal handler, so the built-in
     * tracing, callback and clearing no longer run.
     */
    public void setImgClearListener(View.OnClickListener clickListener) {
        if (clickListener != null) {
            clearButton.setOnClickListener(clickListener);
        }
    }

    public String getRegion() {
        return regionText.getText().toString();
    }

    /**
     * Padding is recomputed only while the prefix is visible; a hidden prefix gets its padding
     * when it is next shown.
     */
    public void setCountryCodeText(String code) {
        regionText.setText(code);
        if (regionLayout.getVisibility() == View.VISIBLE) {
            regionLayout.measure(0, 0);
            setRegionPadding(regionLayout.getMeasuredWidth() + regionSpacing);
        }
    }

    public void setOnOperatorCallback(OnOperatorCallback operatorCallback) {
        this.operatorCallback = operatorCallback;
    }

    /**
     * When disabled, the clear button is forced visible and the arrow is hidden. When enabled, the
     * arrow comes back with zero margins.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        usernameEdit.setEnabled(enabled);
        regionLayout.setEnabled(enabled);
        regionText.setEnabled(enabled);
        if (enabled) {
            showRegionViews();
        } else {
            clearButton.setVisibility(View.VISIBLE);
            resetRegionLayout();
        }
    }

    private class AutoCompleteAdapter extends BaseAdapter implements Filterable {

        private final List<SelectAcBean> sourceList;
        private List<SelectAcBean> visibleList;
        private RecordFilter filter;

        /**
         * Starts by showing the full list; filtering later replaces visibleList with a new list.
         */
        public AutoCompleteAdapter(List<SelectAcBean> sourceList) {
            this.sourceList = sourceList;
            this.visibleList = sourceList;
        }

        @Override
        public SelectAcBean getItem(int position) {
            return CollectionUtils.isNullOrEmpty(visibleList) ? null : visibleList.get(position);
        }

        @Override
        public int getCount() {
            return CollectionUtils.isNullOrEmpty(visibleList) ? 0 : visibleList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AutoCompleteItemHolder itemHolder;
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_account_login_record_list_item, parent, false);
                itemHolder = new AutoCompleteItemHolder();
                itemHolder.textView = view.findViewById(R.id.account_login_record_tv);
                view.setTag(itemHolder);
            } else {
                view = convertView;
                itemHolder = (AutoCompleteItemHolder) view.getTag();
            }
            itemHolder.textView.setText(visibleList.get(position).getAccount());
            return view;
        }

        @Override
        public RecordFilter getFilter() {
            if (this.filter == null) {
                this.filter = new RecordFilter();
            }
            return this.filter;
        }

        private final class AutoCompleteItemHolder {
            TextView textView;
        }

        /**
         * Android runs performFiltering on a worker thread and publishResults on the main thread.
         * Each run works on a copy of the source list.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    ArrayList<SelectAcBean> allList = new ArrayList<>(sourceList);
                    filterResults.values = allList;
                    filterResults.count = allList.size();
                } else {
                    // Matching ignores case and keeps any account that contains the text, in
                    // source order; for example, "ab" keeps both "Abc@x" and "xab".
                    String value = constraint.toString().toLowerCase();
                    List<SelectAcBean> localCopyList = new ArrayList<>(sourceList);
                    final int count = localCopyList.size();
                    List<SelectAcBean> filterList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        SelectAcBean item = localCopyList.get(i);
                        String recordAc = item.getAccount().toLowerCase();
                        if (recordAc.startsWith(value)) {
                            filterList.add(item);
                        } else if (recordAc.contains(value)) {
                            filterList.add(item);
                        }
                    }
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                visibleList = (List<SelectAcBean>) results.values;
                // A result with no matches invalidates the adapter instead of notifying a change,
                // which closes the drop-down.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY is handled; it drops the listeners and view references so that the host
        // is no longer reachable through this view.
        if (event == Lifecycle.Event.ON_DESTROY) {
            operatorCallback = null;
            focusListener = null;
            itemSelectListener = null;
            usernameEdit = null;
            regionLayout = null;
            regionText = null;
            regionArrow = null;
            clearButton = null;
            recordIcon = null;
        }
    }
}
