/*
 * Shows the sign-in calendar in a panel: a month title, weekday labels and a grid of sign days,
 * all supplied by an external SignCalendarAdapter. setCalendarAdapter may run before or after
 * initView; in both orders the adapter reaches the grid and a DataSetObserver re-runs
 * updateCalendar when the data changes. updateCalendar draws the stroked title and the
 * consecutive-days hint from the adapter's count. Tapping the gift text opens SignGiftListActivity
 * and passes along the calendar data.
 */
package com.platform.usercenter.credits.ui;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovik.calendar.SignCalendarAdapter;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.utils.ViewFinder;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.credits.R;

import java.text.DateFormatSymbols;

/**
 * 签到日历 Fragment
 */
public class SignCalendarFragment extends NearPanelFragment implements View.OnClickListener {

    private View mCalendarLayout;
    private TextView mTvTitle, mTvCalendarSignDays, mTvMySignGift;
    private LinearLayout mCalenderLabel;
    private GridView mGvSignCalendar;

    private SignCalendarAdapter mSignCalendarAdapter = null;

    /**
     * Fakes bold text by drawing glyphs with both fill and a stroke of the given pixel width.
     */
    private static class StrokeWidthSpan extends CharacterStyle {
        int strokeWidth;

        StrokeWidthSpan(int w) {
            strokeWidth = w;
        }

        @Override
        public void updateDrawState(TextPaint p) {
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public void initView(View view) {
        // The panel's toolbar is hidden; the title comes from the calendar layout instead.
        getToolbar().setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        // Inflated without a parent and then added to the panel's content view, which is assumed
        // to be a ViewGroup.
        mCalendarLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_sign_calendar, null, false);
        ((ViewGroup) getContentView()).addView(mCalendarLayout);
        mTvTitle = (TextView) ViewFinder.findChild(mCalendarLayout, R.id.tv_calenday_title);
        mCalenderLabel = (LinearLayout) ViewFinder.findChild(mCalendarLayout, R.id.ll_week_day);
        mGvSignCalendar = (GridView) ViewFinder.findChild(mCalendarLayout, R.id.gv_sign_calendar);
        mTvCalendarSignDays = (TextView) ViewFinder.findChild(mCalendarLayout, R.id.tv_calendar_sign_days);
        mTvMySignGift = (TextView) ViewFinder.findChild(mCalendarLayout, R.id.tv_my_sign_gift);
        NearTextViewCompatUtil.setPressRippleDrawable(mTvMySignGift);
        mTvMySignGift.setOnClickListener(this);
        initData();
    }

    private void initData() {
        updateCalendar();
        updateCalendarLabel();
        // A transparent selector removes the grid's tap highlight.
        mGvSignCalendar.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGvSignCalendar.setAdapter(mSignCalendarAdapter);
    }

    private void setContinueHint(int continueNum) {

        // Zero or negative counts show the recommend-to-sign tip instead of the day count.
        if (continueNum > 0) {
            String reminderContent = mTvCalendarSignDays.getResources().getString(R.string.sign_in_for_x_consecutive_days, String.valueOf(continueNum));
            // The span starts at the length of the raw template before its first '%'; for a
            // template "Signed %1$s days" and 12 days, start is 7 and end 9, colouring "12".
            int startNum = mTvCalendarSignDays.getResources().getString(R.string.sign_in_for_x_consecutive_days).split("%")[0].length();
            int endNum = startNum + String.valueOf(continueNum).length();
            SpannableString reminderContentSpannableString = new SpannableString(reminderContent);
            reminderContentSpannableString.setSpan(new ForegroundColorSpan(mTvCalendarSignDays.getResources().getColor(R.color.credit_sign_theme_main)), startNum, endNum, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvCalendarSignDays.setText(reminderContentSpannableString);
        } else {
            mTvCalendarSignDays.setText(R.string.recommand_to_sign_tips);
        }
    }

    private void updateCalendarLabel() {
        int childCount = mCalenderLabel.getChildCount();
        // getShortWeekdays is 1-based, with index 0 empty and 1 Sunday, so child i gets entry i+1;
        // non-TextView children and children past the seventh are left unchanged.
        String[] daysList = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < childCount; i++) {
            View child = mCalenderLabel.getChildAt(i);
            if (child instanceof TextView && daysList.length > i + 1) {
                ((TextView) child).setText(daysList[i + 1]);
            }
        }
    }

    private void updateCalendar() {
        // Called from initView before any adapter may exist; in that case it returns and runs
        // again once an adapter arrives.
        if (mSignCalendarAdapter == null) {
            return;
        }
        // Only the month and year of the current time are shown, formatted for the device locale.
        String title = DateUtils.formatDateTime(mCalendarLayout.getContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
        Spannable spannable = new SpannableStringBuilder(title);
        // to make Bold
        spannable.setSpan(
                new StrokeWidthSpan(DimenUtil.dp2px(mTvTitle.getContext(), 0.75f)),
                0, title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(spannable);
        setContinueHint(mSignCalendarAdapter.getContinuousDays());
    }

    public void setCalendarAdapter(SignCalendarAdapter signCalendarAdapter) {
        mSignCalendarAdapter = signCalendarAdapter;
        // The observer keeps the title and hint in step when the adapter later reports changed
        // data.
        mSignCalendarAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateCalendar();
            }
        });
        // The grid exists only after initView; before that, initData attaches the adapter once the
        // view is built.
        if (mGvSignCalendar != null) {
            mGvSignCalendar.setAdapter(mSignCalendarAdapter);
            updateCalendar();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_my_sign_gift) {
            Intent intent = new Intent(v.getContext(), SignGiftListActivity.class);
            // When an adapter is set, the calendar data travels to the gift list as JSON.
            if (mSignCalendarAdapter != null) {
                intent.putExtra("KEY_PAGE_PARAM", JsonUtil.toJson(mSignCalendarAdapter.calendarData));
            }
            v.getContext().startActivity(intent);
            // The gift-list click is reported after the activity is started.
            CtaReporter.report(StatEvents.giftListClick());
        }
    }
}
