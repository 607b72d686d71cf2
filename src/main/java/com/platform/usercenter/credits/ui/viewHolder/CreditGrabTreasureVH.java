/*
 * Renders one treasure-grab module card. bind fills the title, prize image, market price, prize
 * name, lot progress and button text from the module's creditsTreasure. It also stores the module
 * and a link built from its clickForMore value. The "more" text, the grab button and the whole
 * grab layout all open that one stored link, each sending its own click report. bind must run
 * before any click, since clicks read the stored link and module.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrovik.stat.StatEvents;
import com.jalrovik.display.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.report.CtaReporter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CostCreditsTabData.CostModule;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.Map;

/**
 * Title：抢宝
 */
public class CreditGrabTreasureVH extends BaseVH<CostModule> implements View.OnClickListener {

    private TextView titleView;
    private TextView moreView;
    private ImageView imageView;
    private TextView firstPrizeView;
    private TextView awardTitleView;
    private ProgressBar progressBar;
    private TextView progressTextView;
    private TextView lotTextView;
    private NearButton grabButton;
    private View grabLayout;

    /**
     * Rebuilt on every bind that gets past the null check. It is null when clickForMore cannot be
     * turned into a link; clicks then open nothing but still report.
     */
    private LinkInfo linkInfo;
    /**
     * Kept from the last successful bind so the grab click report can read its moduleType.
     */
    private CostModule module;

    public CreditGrabTreasureVH(Context context, @NonNull View itemView) {
        super(context, itemView);
        this.context = context;
    }

    private void openLink(Context context) {
        if (linkInfo != null) {
            linkInfo.open(context);
        }
    }

    @Override
    protected void initViews() {
        titleView = ViewUtil.find(itemView, R.id.title);

        moreView = ViewUtil.find(itemView, R.id.more);
        // The "more" label text is set once here; bind only toggles its visibility.
        moreView.setOnClickListener(this);
        moreView.setText(R.string.check_more);


        imageView = ViewUtil.find(itemView, R.id.iv_image);
        firstPrizeView = ViewUtil.find(itemView, R.id.tv_first_prize);
        awardTitleView = ViewUtil.find(itemView, R.id.tv_award_title);
        progressBar = ViewUtil.find(itemView, R.id.progress_bar);
        progressTextView = ViewUtil.find(itemView, R.id.tv_progress);
        lotTextView = ViewUtil.find(itemView, R.id.tv_lot);

        grabButton = ViewUtil.find(itemView, R.id.tv_btn_grab);
        // The button and its surrounding layout share one handler, so tapping either behaves the
        // same.
        grabButton.setOnClickListener(this);

        grabLayout = ViewUtil.find(itemView, R.id.layout_grab);
        grabLayout.setOnClickListener(this);
    }

    @Override
    public void bind(Map<String, String> extras, CostModule data, int position) {
        // Without treasure data, the holder keeps what the previous bind showed, including the
        // stored link and module.
        if (data == null || data.creditsTreasure == null) {
            return;
        }
        this.module = data;

        // The "more" entry is shown only when a link can be built; it is hidden otherwise,
        // so a recycled holder does not keep it visible.
        linkInfo = LinkUtils.toLinkInfo(context, data.clickForMore);
        if (linkInfo != null) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }

        titleView.setText(data.moduleTitle);

        if (data.creditsTreasure != null) {

            //图片
            int radius = DimenUtil.dpToPx(imageView.getContext(), 8);
            GlideManager.getInstance().setCircularImage(imageView, data.creditsTreasure.commodityImgUrl, true, radius);

            //一等奖
            String firstPrizeStr = String.format(context.getString(R.string.credit_sign_price_value), " ¥" + data.creditsTreasure.marketPrice);
            // The market price has " ¥" prepended before it fills the resource format, so a
            // marketPrice of 99 fills it as " ¥99".
            firstPrizeView.setText(firstPrizeStr);

            awardTitleView.setText(data.creditsTreasure.commodityName);

            // Integer percentage of lots taken: nowLot 30 of totalLot 120 gives 3000 / 120 = 25. A
            // totalLot of 0 leaves it at 0 instead of dividing by zero.
            int progress = 0;
            if (data.creditsTreasure.totalLot != 0) {
                progress = data.creditsTreasure.nowLot * 100 / data.creditsTreasure.totalLot;
            }
            progressBar.setProgress(progress);
            progressTextView.setText(progress + "%");

            // Both counts are passed as strings to the lot format resource, current count first
            // and total second.
            String lotStr = String.format(context.getString(R.string.credit_sign_grab_treasure_Lot), "" + data.creditsTreasure.nowLot, "" + data.creditsTreasure.totalLot);
            lotTextView.setText(lotStr);

            grabButton.setText(data.creditsTreasure.buttonContent);
        }

        // A module-show event is sent on every bind that reaches here, so rebinding the same
        // module reports again.
        CtaReporter.report(StatEvents.moduleShow(data.moduleType, data.moduleTitle, "pay_tab"));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        //抢宝
        if (resId == R.id.more) {
            openLink(v.getContext());
            // The "more" click sends the lottery-phone event, not the grab event.
            CtaReporter.report(StatEvents.lotteryPhoneClick("lottery_phone"));
        } else if (resId == R.id.tv_btn_grab || resId == R.id.layout_grab) {
            openLink(v.getContext());
            // The reported status is whatever text the button shows now, which is the
            // buttonContent from the last bind.
            String status = grabButton.getText().toString();
            CtaReporter.report(StatEvents.grabClick(module.moduleType, status, "0"));
        }
    }

}
