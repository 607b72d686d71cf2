/*
 * Drives the header of the sign-in page: the credit balance, the consecutive-days hint, a sign
 * button, a row of seven day cells and a VIP strip, all fed from a SignViewModel shared with the
 * hosting activity. Page data arrives through signPageLiveData into bindSignPageInfo, which keeps
 * it in signPageInfo; the day cells, the sign flow, the click handlers and the calendar sheet all
 * read and change that one object. A tap on the sign button runs requestSign, and its result goes
 * to onSignSuccess or onSignFailed. A captcha failure opens a captcha dialog whose result returns
 * through the weak handler and calls requestSign again with the validation string. Calendar data
 * is fetched when the view is created and after each successful sign, then pushed into a calendar
 * adapter built on first use.
 */
package com.platform.usercenter.credits.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.calendar.SignCalendarAdapter;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.credits.CreditsAccount;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.region.RegionHelper;
import com.jalrovik.handler.HandlerFactory;
import com.jalrovik.helper.CreditStatistics;
import com.jalrovik.utils.ImageUtils;
import com.jalrovik.preferences.SpHelper;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.util.CommonAccountHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.CollectionUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.widget.ViewHelper;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.core.base.CreditBaseInjectFragment;
import com.platform.usercenter.credits.data.request.CreditSignRequest;
import com.platform.usercenter.credits.data.request.SignCalendarInfoRequest;
import com.platform.usercenter.credits.data.response.CreditSignData;
import com.platform.usercenter.credits.data.response.GetSignPageInfoData;
import com.platform.usercenter.credits.data.response.GetVipTipData;
import com.platform.usercenter.credits.data.response.SignCalendarInfoData;
import com.platform.usercenter.credits.ui.dialog.PreSignGiftDialog;
import com.platform.usercenter.credits.ui.dialog.SignSuccesDialog;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.heytap.cloud.sdk.base.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 签到页面头部
 */
public class SignHeadFragment extends CreditBaseInjectFragment implements View.OnClickListener {
    private static final String TAG = "SignHeadFragment";
    /**
     * Prefix joined with the user id to form the preference key under which markRedDotClicked
     * stores a day of the year.
     */
    private static final String CREDIT_RED_DOT_CLICKED = "is_credit_red_dot_clicked_";

    /**
     * Built in onViewCreated with handleCaptchaMessage as its callback, and handed to the captcha
     * dialog in showCaptcha so the verification result comes back here.
     */
    private WeakHandler<SignHeadFragment> handler;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private TextView signDaysText;
    private TextView myCreditView;
    private NearButton signButton;

    /**
     * The seven day cells in the order day1 to day7; index i is bound to timeline entry i by
     * refreshDays.
     */
    private List<View> dayViews;

    private View calendarLayout;
    private View vipLayout;
    private TextView vipInfoText;
    private ImageView vipIcon;
    /**
     * Latest page data, null until the first bind; bindSignPageInfo uses that null to detect its
     * first call, and the sign and VIP handlers change this object in place.
     */
    private GetSignPageInfoData signPageInfo;
    private SignViewModel viewModel;
    private SignCalendarInfoData calendarInfo;
    private NearBottomSheetDialogFragment bottomSheetDialog = null;
    private SignCalendarFragment calendarFragment = null;
    private SignCalendarAdapter calendarAdapter;
    /**
     * Start time for the calendar adapter. It defaults to now, is replaced in bindTimeLine by the
     * date of the today slot, and is read only when showCalendar first builds the adapter.
     */
    private long calendarTime = System.currentTimeMillis();

    public static SignHeadFragment newInstance() {
        Bundle args = new Bundle();
        SignHeadFragment fragment = new SignHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so any other code asking the activity's provider for
        // SignViewModel gets this same instance and its LiveData.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(SignViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_head, container, false);
    }

    @SuppressLint("SetTextI18n")
    protected void initViews() {
        myCreditView = ViewHelper.find(getView(), R.id.tv_my_credit);
        signDaysText = ViewHelper.find(getView(), R.id.tv_sign_days);
        signButton = ViewHelper.find(getView(), R.id.tv_sign);
        calendarLayout = ViewHelper.find(getView(), R.id.rl_sign_calendar);
        vipLayout = ViewHelper.find(getView(), R.id.layout_credit_sign_vip);
        vipInfoText = ViewHelper.find(getView(), R.id.tv_credit_sign_vip_info);
        vipIcon = ViewHelper.find(getView(), R.id.iv_credit_vip);

        dayViews = new ArrayList<>();
        dayViews.add(ViewHelper.find(getView(), R.id.day1));
        dayViews.add(ViewHelper.find(getView(), R.id.day2));
        dayViews.add(ViewHelper.find(getView(), R.id.day3));
        dayViews.add(ViewHelper.find(getView(), R.id.day4));
        dayViews.add(ViewHelper.find(getView(), R.id.day5));
        dayViews.add(ViewHelper.find(getView(), R.id.day6));
        dayViews.add(ViewHelper.find(getView(), R.id.day7));

        if (BuildFlags.hideVipEntry) {
            vipLayout.setVisibility(View.GONE);
        }

        // All four listeners go to onClick, which tells the targets apart by view id.
        myCreditView.setOnClickListener(this);
        signDaysText.setOnClickListener(this);
        signButton.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
    }

    /**
     * A null argument is ignored, so the last bound data stays on screen. Each call rebuilds the
     * balance, hint, button state and day cells from the new data.
     */
    public void bindSignPageInfo(GetSignPageInfoData data) {
        if (data == null) {
            return;
        }
        boolean firstBind = signPageInfo == null;
        signPageInfo = data;
        showAmount(signPageInfo.amount);
        setContinueHint(signPageInfo.continuousTimes);
        // Signed today shows a disabled button with the disabled colour; otherwise the label and
        // colours are set back to the sign-in style.
        if (signPageInfo.todaySignStatus) {
            signButton.setText(R.string.uc_vip_home_signed);
            signButton.setEnabled(false);
            signButton.setButtonDisableColor(requireContext().getResources().getColor(R.color.credit_sign_unable_bg_noforceDark));
            signButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.credit_white_no_forceDarkAllowed));
        } else {
            signButton.setText(R.string.sign_in);
            signButton.setButtonDrawableColor(requireContext().getResources().getColor(R.color.credit_white_no_forceDarkAllowed));
            signButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.credit_sign_theme_main_noforceDark));
        }
        refreshDays();
        if (isActivityAlive()) {
            observeVipVisibility();
        }
        // These observers use the activity as owner and are added only on the first bind, so
        // repeated page data does not stack up duplicate observers.
        if (firstBind) {
            viewModel.errorState.observe(getActivity(), this::observeSignPageState);
            viewModel.creditBalance.observe(getActivity(), this::onAmountChanged);
        }
    }

    /**
     * The link is opened only when click info with a non-empty URL exists, and then the ssoid
     * LiveData is observed with this fragment as owner to record the click. The statistics event
     * is uploaded on every tap.
     */
    private void onTopCreditClick() {

        if (signPageInfo != null && signPageInfo.getClickInfo() != null && !TextUtils.isEmpty(signPageInfo.getClickInfo().getLinkUrl())) {
            CommonAccountHelper.getSsoid(getActivity()).observe(this, this::markRedDotClicked);
            if (signPageInfo.getClickInfo() != null) {
                signPageInfo.getClickInfo().open(getContext());
            }
        }
        CreditStatistics.upload(StatEvents.creditClick());
    }

    /**
     * Writes only when the user id is non-empty and expiredCredit is positive. The stored value is
     * the current day of the year, for example 32 on the first of February.
     */
    private void markRedDotClicked(String userId) {
        if (!TextUtils.isEmpty(userId) && signPageInfo.expiredCredit > 0) {
            SpHelper.putInt(getContext(), CREDIT_RED_DOT_CLICKED + userId, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        }
    }

    /**
     * Static so the handler holds the fragment only weakly; a null fragment means it is already
     * gone. Only what 111 is handled: a successful result retries the sign with its validation
     * string, and any other result only uploads the failure reason, which is empty when the result
     * is null.
     */
    private static void handleCaptchaMessage(Message message, SignHeadFragment fragment) {
        if (fragment == null) {
            return;
        }
        if (message.what == 111) {
            UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) message.obj;
            if (result != null && result.success) {
                fragment.requestSign(fragment.signButton, result.result);
                CreditStatistics.upload(StatEvents.captchaResult("success", ""));
            } else {
                CreditStatistics.upload(StatEvents.captchaResult("fail", result == null ? "" : result.failReson));
            }
        }
    }

    /**
     * A positive count fills the string resource with it, so 5 is inserted as "5"; zero or a
     * negative count shows the recommendation text.
     */
    private void setContinueHint(int count) {
        if (count > 0) {
            String hint = getContext().getResources().getString(R.string.sign_in_for_x_consecutive_days, String.valueOf(count));
            signDaysText.setText(hint);
        } else {
            signDaysText.setText(R.string.recommand_to_sign_tips);
        }
    }

    /**
     * Records the amount in CreditStatistics before putting it on screen.
     */
    private void showAmount(int amount) {
        CreditStatistics.setCreditAmount(amount);
        String text = String.valueOf(amount);
        myCreditView.setText(text);
    }

    /**
     * Walks all seven cells. Cells past the end of the timeline are hidden, so 5 entries hide
     * cells 5 and 6. A null or empty timeline returns early and leaves the cells as they were.
     */
    private void refreshDays() {
        List<GetSignPageInfoData.TimeLine> timeLineList = signPageInfo.timeLine;
        int continueNum = signPageInfo.continuousTimes;
        boolean todayNotSigned = hasEnoughStreak(signPageInfo.todaySignStatus, continueNum);
        if (CollectionUtils.isEmpty(timeLineList)) {
            return;
        }

        int fragSize = dayViews.size();
        int lineSize = timeLineList.size();
        int minSize = Math.min(fragSize, lineSize);
        for (int i = 0; i < fragSize; i++) {
            View dayView = dayViews.get(i);
            if (i < minSize) {
                GetSignPageInfoData.TimeLine line = timeLineList.get(i);
                bindTimeLine(line, todayNotSigned, i);
            } else {
                dayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Signed today needs a count above 1, otherwise above 0. For example, signed with a count of 1
     * gives false, so slot 0 is today; not signed with a count of 3 gives true, so slot 0 is a
     * past day and slot 1 is today.
     */
    private boolean hasEnoughStreak(boolean todaySign, int code) {
        return todaySign ? code > 1 : code > 0;
    }

    /**
     * Binds one cell, then picks up the calendar start date from whichever slot is today.
     */
    private void bindTimeLine(GetSignPageInfoData.TimeLine line, boolean todayNotSigned, int position) {
        if (line == null) {
            return;
        }
        boolean todaySigned = signPageInfo.todaySignStatus;
        View dayView = dayViews.get(position);
        bindDay(dayView, position, todaySigned, todayNotSigned, line);
        // 解析日历选择的时间
        if ((todayNotSigned && position == 1) || (!todayNotSigned && position == 0)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(line.time);
                calendarTime = date.getTime();
            } catch (ParseException e) {
                Logger2.error(TAG, e);
            }
        }
    }

    /**
     * Chooses the style per slot. With todayNotSigned true, slot 0 is the history style, slot 1 is
     * today and the rest are future dates; otherwise slot 0 is today and the rest are future
     * dates.
     */
    private void bindDay(View dayView, int position, boolean todaySigned, boolean todayNotSigned,
                         GetSignPageInfoData.TimeLine line) {
        if (line == null) {
            return;
        }
        if (todayNotSigned) {
            if (position == 0) {
                bindHistoryDay(dayView, line);
            } else if (position == 1) {
                bindTodayDay(dayView, line, todaySigned);
            } else {
                bindDateDay(dayView, line);
            }
        } else if (position == 0) {
            bindTodayDay(dayView, line, todaySigned);
        } else {
            bindDateDay(dayView, line);
        }
    }

    private void bindHistoryDay(View dayView, GetSignPageInfoData.TimeLine line) {
        bindDayView(dayView, line, R.drawable.bg_day_sign_oval_bg,
            R.color.credit_calendar_day_history_credit_text, formatDate(line.time), R.color.credit_sign_calendar_date_text);
    }

    /**
     * A cell shows either a gift icon or the points text, never both, and the date text below.
     * bgRes, pointColor and dateColor let the history, today and future styles share this code.
     */
    private void bindDayView(View dayView, final GetSignPageInfoData.TimeLine line, int bgRes, int pointColor, String date, int dateColor) {
        final ImageView statusBgView = ViewHelper.find(dayView, R.id.iv_sign_status_bg);
        TextView pointView = ViewHelper.find(dayView, R.id.can_earn_point);
        ImageView giftLogo = ViewHelper.find(dayView, R.id.sign_gift_logo);
        TextView dateTv = ViewHelper.find(dayView, R.id.day);

        if (line == null) {
            return;
        }

        statusBgView.setBackgroundResource(bgRes);

        if (line.needShowGift) {
            pointView.setVisibility(View.GONE);
            String logoUrl = line.giftIcon;
            // An empty icon URL falls back to the built-in gift drawable; a remote icon is loaded
            // only while the activity is still alive.
            if (TextUtils.isEmpty(logoUrl)) {
                giftLogo.setImageResource(R.drawable.ic_index_sign_gift);
            } else {
                if (isActivityAlive()) {
                    ImageUtils.loadImage(getContext(), giftLogo, logoUrl);
                }
            }
            giftLogo.setVisibility(View.VISIBLE);
            // Uploaded every time a gift cell is bound, so each rebind sends the event again.
            CreditStatistics.upload(StatEvents.giftShow(line.signGiftId));
        } else {
            giftLogo.setVisibility(View.GONE);

            pointView.setVisibility(View.VISIBLE);
            pointView.setText(getContext().getString(R.string.sign_get_credit, line.credit));
            pointView.setTextColor(getContext().getResources().getColor(pointColor));
        }

        dateTv.setText(date);
        dateTv.setTextColor(getContext().getResources().getColor(dateColor));
        // Each bind sets a new listener in place of the old one. A tap offers the pre-sign gift
        // dialog for this cell's timeline entry.
        dayView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PreSignGiftDialog.showIfEligible((AppCompatActivity) dayView.getContext(), line);
            }
        });
    }

    private boolean isActivityAlive() {
        if (getActivity() != null) {
            return !getActivity().isFinishing();
        }
        return false;
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            Logger2.error(TAG, e);
            date = new Date();
        }
        format = new SimpleDateFormat("MM/dd");
        return format.format(date);
    }

    /**
     * When signed, the gift flag is cleared and the points text is drawn transparent, so only the
     * signed background and the word for today show.
     */
    private void bindTodayDay(View dayView, GetSignPageInfoData.TimeLine line, boolean todaySigned) {
        if (todaySigned) {
            line.needShowGift = false;
            bindDayView(dayView, line, R.drawable.credit_icon_sign_day_signed_no_gift,
                R.color.credit_transparent, getContext().getString(R.string.today), R.color.credit_85_black);
        } else {
            bindDayView(dayView, line, R.drawable.bg_day_sign_oval_bg,
                R.color.credit_85_black, getContext().getString(R.string.today), R.color.credit_85_black);
        }
        // The sign button carries today's timeline entry as its plain tag and today's cell under
        // the tv_sign key; onSignSuccess reads both back to redraw that cell.
        signButton.setTag(line);
        signButton.setTag(R.id.tv_sign, dayView);
    }

    private void bindDateDay(View dayView, GetSignPageInfoData.TimeLine line) {
        bindDayView(dayView, line, R.drawable.bg_day_sign_oval_bg, R.color.credit_85_black,
            formatDate(line.time), R.color.credit_sign_calendar_date_text);
    }

    /**
     * The button switches to the signing state first, then the request is sent with the user id,
     * the device model, the page's process token and the validation, which is null on a plain tap
     * and the captcha result on a retry. The result is observed with the activity as owner.
     */
    private void requestSign(View view, String validation) {
        String userId = CreditsAccount.getInstance().getUserId();
        signButton.setText(R.string.signing);
        signButton.setEnabled(false);
        signButton.setButtonDrawableColor(requireContext().getResources().getColor(R.color.credit_sign_unable_bg_noforceDark));
        signButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.credit_white_no_forceDarkAllowed));
        if (signPageInfo == null) {
            return;
        }
        CreditSignRequest request = new CreditSignRequest(userId, Build.MODEL, signPageInfo.processToken, validation);
        viewModel.signIn(request).observe(getActivity(), resource -> onSignResult(view, resource));
    }

    /**
     * Statuses that are neither success nor error change nothing here except the VIP observer,
     * which is added again after every status.
     */
    private void onSignResult(View view, Resource<CreditSignData> resource) {
        if (Resource.isSuccess(resource.status)) {
            onSignSuccess(resource, view);
        } else if (Resource.isError(resource.status)) {
            onSignFailed(resource);
        }
        observeVipVisibility();
    }

    /**
     * Adds another appInstalled observer with the activity as owner each time it is called.
     */
    private void observeVipVisibility() {
        viewModel.appInstalled.observe(getActivity(), this::setVipLayoutVisible);
    }

    /**
     * A true value shows the strip and loads the tip each time; false hides it.
     */
    private void setVipLayoutVisible(Boolean state) {
        if (state) {
            vipLayout.setVisibility(View.VISIBLE);
            loadVipTip();
        } else {
            vipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Code 10102 is handed to the activity's handleLoginRequired, and nothing else runs: no
     * statistics and no button change. Every other code first puts the button back into its
     * enabled sign-in state.
     */
    private void onSignFailed(Resource<CreditSignData> resource) {
        if (resource.code == 10102) {
            ((SignActivity) getActivity()).handleLoginRequired();
            return;
        }
        CreditStatistics.upload(StatEvents.signResult("fail", resource.code + ""));
        signButton.setVisibility(View.VISIBLE);
        signButton.setText(R.string.sign_in);
        signButton.setEnabled(true);
        signButton.setButtonDrawableColor(ContextCompat.getColor(getContext(), R.color.credit_white_no_forceDarkAllowed));
        signButton.setTextColor(ContextCompat.getColor(getContext(), R.color.credit_sign_theme_main_noforceDark));
        // Codes 1 and 3 show the no-network toast, 101017 opens the captcha when the response
        // carries one, 10104 and 10105 show the dialog with the server message, and any other code
        // shows the server message or the generic failure text.
        switch (resource.code) {
            case 1:
            case 3: {
                ToastUtil.showToast(getContext(), R.string.sign_failed_for_no_network);
                break;
            }
            case 101017: {
                if (resource.data != null && (resource.data.getCaptchaResponse() != null)) {
                    showCaptcha(resource.data.getCaptchaResponse());
                }
                break;
            }
            case 10104:
            case 10105: {
                showAbnormalDialog(resource.message);
                break;
            }
            default: {
                if (!TextUtils.isEmpty(resource.message)) {
                    ToastUtil.showToast(getContext(), resource.message);
                } else {
                    ToastUtil.showToast(getContext(), R.string.sign_failed);
                }
                break;
            }
        }
        // Keeps an already built calendar showing today as unsigned.
        if (calendarAdapter != null) {
            calendarAdapter.setTodaySigned(false);
            calendarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is shown for an empty message, and the dialog is only shown while the activity is
     * alive.
     */
    private void showAbnormalDialog(String failReson) {
        if (!TextUtils.isEmpty(failReson)) {
            Dialog errDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.abnormal_behavior)
                .setMessage(failReson)
                .setPositiveButton(R.string.get_it, SignHeadFragment::dismissDialog)
                .create();
            if (isActivityAlive()) {
                errDialog.show();
            }
        }
    }

    private void showCaptcha(CaptchaPageResponse captchaPageResponse) {
        if (captchaPageResponse == null) {
            return;
        }
        // The captcha dialog starts only when the page HTML is non-empty; its outcome arrives at
        // handler and then at handleCaptchaMessage.
        if (!TextUtils.isEmpty(captchaPageResponse.html)) {
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(getContext(), handler, captchaPageResponse.dialogSize,
                    captchaPageResponse.html, true, 0);
            CreditStatistics.upload(StatEvents.captchaShow());
        }
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * The button is made visible before the checks, so a null payload or a finishing activity
     * still leaves it visible. After that, the in-memory page data is updated before today's cell
     * and the texts are redrawn from it.
     */
    private void onSignSuccess(Resource<CreditSignData> resource, View tagView) {
        signButton.setVisibility(View.VISIBLE);
        if (resource.data == null) {
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        CreditSignData signData = resource.data;
        signData.parseLinkInfo(getContext());
        signPageInfo.todaySignStatus = true;
        signPageInfo.amount = Integer.parseInt(signData.creditBalance);
        // Reads the entry that bindTodayDay tagged and adds the VIP bonus to it, so a credit of 5
        // with a vipSignScore of 3 shows 8.
        GetSignPageInfoData.TimeLine timeLine = (GetSignPageInfoData.TimeLine) tagView.getTag();
        timeLine.credit += signData.vipSignScore;
        // A null signGiftStatus counts as no gift.
        timeLine.needShowGift = "HAVE_SIGN_GIFT".equals(signData.signGiftStatus);
        // Redraws today's cell, taken from the keyed tag, in the signed style; bindTodayDay clears
        // needShowGift again for the signed case.
        bindTodayDay((View) tagView.getTag(R.id.tv_sign), timeLine, true);
        signButton.setText(R.string.uc_vip_home_signed);
        signButton.setEnabled(false);
        signButton.setTextColor(ContextCompat.getColor(getContext(), R.color.credit_white_no_forceDarkAllowed));
        showAmount(signPageInfo.amount);
        setContinueHint(signData.continuousTimes);
        SignSuccesDialog.showDialog(getContext(), signData);
        // Stores the new streak so a calendar adapter built later starts from the updated count.
        markSignedToday(signData);
        CreditStatistics.upload(StatEvents.signResult("success", ""));
        if (calendarAdapter != null) {
            calendarAdapter.setTodaySigned(true);
            calendarAdapter.setContinuousTimes(signData.continuousTimes);
            calendarAdapter.notifyDataSetChanged();
        }

        // Fetches the calendar again so its data includes today's sign.
        requestCalendarInfo();
        signPageInfo.vipSignPrivilegeDesc = signData.vipSignDesc;
    }

    private void markSignedToday(CreditSignData signData) {
        signPageInfo.todaySignStatus = true;
        signPageInfo.continuousTimes = signData.continuousTimes;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Calendar data is requested before the handler exists, and the handler is ready before
        // any sign result can ask for a captcha.
        requestCalendarInfo();
        handler = HandlerFactory.create(this, SignHeadFragment::handleCaptchaMessage);

        // Fades three views by the progress fraction: alpha is 1 minus the fraction, so 0.25 gives
        // 0.75.
        viewModel.progress.observe(getActivity(), this::applyFadeAlpha);
        // Uses the view's lifecycle, so this observer goes away with the view; the other observers
        // here use the activity as owner.
        viewModel.signPageLiveData.observe(getViewLifecycleOwner(), this::bindSignPageInfo);
    }

    private void applyFadeAlpha(Float fraction) {
        if (calendarLayout != null) {
            calendarLayout.setAlpha(1 - fraction);
        }
        if (vipLayout != null) {
            vipLayout.setAlpha(1 - fraction);
        }
        if (signDaysText != null) {
            signDaysText.setAlpha(1 - fraction);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_my_credit) {
            onTopCreditClick();
        } else if (id == R.id.tv_sign) {
            // A tap from the button always starts with no validation; a captcha retry comes from
            // handleCaptchaMessage instead.
            requestSign(v, null);
            CreditStatistics.upload(StatEvents.signClick());
        } else if (id == R.id.tv_sign_days) {
            showCalendar();
        } else if (id == R.id.layout_credit_sign_vip) {
            // Opens the VIP link only when click info with a URL exists; onVipTipResult may have
            // replaced that info.
            if (signPageInfo.getOpenVipLinkInfoClickInfo() != null && !TextUtils.isEmpty(
                signPageInfo.getOpenVipLinkInfoClickInfo().getLinkUrl())) {
                signPageInfo.getOpenVipLinkInfoClickInfo().open(getContext());
                CreditStatistics.upload(StatEvents.vipClick(signPageInfo.vipSignPrivilegeButtonDesc));
            }
        }
    }

    private void requestCalendarInfo() {
        String userId = CreditsAccount.getInstance().getUserId();
        // The region code is sent together with the user id in the calendar request.
        String miCountryCode = RegionHelper.getRegion(getContext());
        SignCalendarInfoRequest request = new SignCalendarInfoRequest(userId, miCountryCode);
        viewModel.getSignCalendarInfo(request).observe(getActivity(), this::onCalendarInfoResult);
    }

    /**
     * Only a success with a non-null payload is used; errors and other statuses are dropped.
     */
    private void onCalendarInfoResult(Resource<SignCalendarInfoData> resource) {
        if (Resource.isSuccess(resource.status)) {
            SignCalendarInfoData calendarInfo = resource.data;
            if (calendarInfo != null) {
                calendarInfo.parseLinkInfo(getContext());
                updateCalendarInfo(calendarInfo);
            }
        }
    }

    /**
     * The info is stored even when null, which then returns early. An adapter that already exists
     * is refreshed; otherwise showCalendar uses the stored info when it builds the adapter.
     */
    private void updateCalendarInfo(SignCalendarInfoData calendarInfo) {
        this.calendarInfo = calendarInfo;
        if (calendarInfo == null) {
            return;
        }

        if (calendarAdapter != null) {
            calendarAdapter.setCalendarInfo(calendarInfo);
            calendarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter and the panel fragment are built once and reused. The adapter's initial date,
     * streak and signed state come from the values at that moment, and later changes reach it
     * through the sign and calendar handlers.
     */
    private void showCalendar() {
        if (calendarFragment == null) {
            if (calendarAdapter == null) {
                calendarAdapter = new SignCalendarAdapter(calendarTime);
                calendarAdapter.mode = SignCalendarAdapter.MODE_SIGN;
                calendarAdapter.setAppVersions(viewModel.appVersions);
                calendarAdapter.setCalendarInfo(calendarInfo);
                calendarAdapter.setTodaySigned(signPageInfo.todaySignStatus);
                calendarAdapter.setContinuousTimes(signPageInfo.continuousTimes);
            }
            calendarFragment = new SignCalendarFragment();
            calendarFragment.setCalendarAdapter(calendarAdapter);
        }
        showBottomSheet(calendarFragment);
        CreditStatistics.upload(StatEvents.calendarClick());
    }

    /**
     * An existing dialog is dismissed and the same instance is shown again with the panel; the
     * first call creates it.
     */
    private void showBottomSheet(NearPanelFragment fragment) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        } else {
            bottomSheetDialog = new NearBottomSheetDialogFragment();
        }
        bottomSheetDialog.setMainPanelFragment(fragment);
        bottomSheetDialog.show(requireActivity().getSupportFragmentManager(), "bottom sheet");
    }

    private void loadVipTip() {
        String userId = CreditsAccount.getInstance().getUserId();
        // The tip result is observed with the activity as owner, so each call made from
        // setVipLayoutVisible adds one more observer.
        viewModel.getVipTip(userId).observe(getActivity(), this::onVipTipResult);
    }

    private void onVipTipResult(Resource<GetVipTipData> resource) {
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null) {
                GetVipTipData vipTipData = resource.data;
                if (!TextUtils.isEmpty(vipTipData.description)) {
                    // The HTML is parsed and only its plain text is shown, so the markup and its
                    // styling are dropped.
                    Spanned tip = Html.fromHtml(vipTipData.description);
                    vipInfoText.setText(tip.toString());
                }
                if (isActivityAlive()) {
                    ImageUtils.loadImage(getContext(), vipIcon, vipTipData.vipIcon);
                }
                // Replaces the page's VIP link so the next tap on the strip opens the tip's link.
                if (vipTipData.getOpenVipLinkInfoClickInfo() != null) {
                    signPageInfo.setOpenVipLinkInfoClickInfo(vipTipData.getOpenVipLinkInfoClickInfo());
                }
            }
        }
    }

    /**
     * On success, shows the new amount and stores the data on the view model's signPageInfo; this
     * fragment's own signPageInfo field is left as it was.
     */
    private void onSignPageAmountResult(Resource<GetSignPageInfoData> resource) {
        if (Resource.isSuccess(resource.status)) {
            showAmount(resource.data.amount);
            viewModel.signPageInfo = resource.data;
        }
    }

    /**
     * A true error state starts a fresh page-info fetch for the balance; false does nothing.
     */
    private void observeSignPageState(Boolean aBoolean) {
        if (aBoolean) {
            viewModel.getSignPageInfo().observe(getActivity(), this::onSignPageAmountResult);
        }
    }

    /**
     * Only a non-null positive amount is applied; null or zero leaves the shown balance unchanged.
     */
    private void onAmountChanged(Integer amount) {
        if (amount != null && amount > 0) {
            signPageInfo.amount = amount;
            showAmount(signPageInfo.amount);
        }
    }
}
