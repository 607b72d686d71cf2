/*
 * Shows one sign-in gift record: its grant date, then, by gift type, either a coupon image that
 * opens the gift detail screen or an activity/credit card that opens the record's click info. For
 * ACTIVITY gifts the card also carries a remaining-days tag. Each image URL is loaded twice: once
 * into a listener that hands the bitmap back through onCouponLoaded or onActivityLoaded, and once
 * straight into the image view. The callbacks post a height change so the image view keeps the
 * bitmap's aspect ratio. Gift types other than COUPON, ACTIVITY and CREDIT leave the image views
 * as the last bind left them.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovik.app.AppContext;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.trace.GiftTrace;
import com.jalrovik.ui.ActivityImageListener;
import com.jalrovik.ui.CouponImageListener;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.torlevex.usercenter.api.credit.entity.BaseResultDto;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.SignGiftRecord;
import com.platform.usercenter.credits.ui.SignGiftDetailActivity;
import com.platform.usercenter.support.glide.GlideManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * @Description 签到页面里面的礼品记录的布局
 */
public class SignGiftItemVH extends BaseVH {
    private TextView getTimeView;
    private TextView remainDaysView;
    private ImageView couponImage;
    private ImageView activityImage;
    private NearScaleCardView activityCard;
    private RelativeLayout activityArea;

    /**
     * View Holder initial
     *
     * @param context  Context
     * @param rootView root view
     */
    public SignGiftItemVH(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void bind(Map params, Object data, int position) {
        // The cast requires data to be a SignGiftRecord, or null, which bindGift ignores.
        SignGiftRecord record = (SignGiftRecord) data;
        bindGift(params, record);
    }

    @Override
    protected void initViews() {
        getTimeView = ViewUtil.find(itemView, R.id.get_time);
        remainDaysView = ViewUtil.find(itemView, R.id.remain_day_tag);
        couponImage = ViewUtil.find(itemView, R.id.coupon_img);
        activityImage = ViewUtil.find(itemView, R.id.activity_img);
        activityCard = ViewUtil.find(itemView, R.id.activity_img_card);
        activityArea = ViewUtil.find(itemView, R.id.activity_area);
    }

    public void bindGift(Map params, BaseResultDto record) {
        SignGiftRecord signGiftRecord = (SignGiftRecord) record;
        if (signGiftRecord != null) {
            // grantTime is read by Date as epoch milliseconds and formatted with the default time
            // zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(signGiftRecord.grantTime);
            final String signGiftTime = formatter.format(date);
            String getTime = context.getString(R.string.time_get_sign_gift, signGiftTime);
            getTimeView.setText(getTime);
            // The coupon and activity areas are toggled in opposite pairs in both branches, so a
            // recycled holder does not keep the other layout visible.
            if (TextUtils.equals("COUPON", signGiftRecord.giftType)) {
                couponImage.setVisibility(View.VISIBLE);
                activityArea.setVisibility(View.GONE);
                GlideManager.getInstance().loadLister(context, signGiftRecord.giftImgUrl, new CouponImageListener(this));
                GlideManager.getInstance().loadView(AppContext.context, signGiftRecord.giftImgUrl, couponImage);
                // The click listener goes on couponImage, the view shown in this branch.
                couponImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CtaReporter.report(GiftTrace.giftEvent("click"));
                        SignGiftDetailActivity.start(context, signGiftRecord.giftId);

                    }
                });
            } else if (TextUtils.equals("ACTIVITY", signGiftRecord.giftType) || TextUtils.equals("CREDIT", signGiftRecord.giftType)) {
                couponImage.setVisibility(View.GONE);
                activityArea.setVisibility(View.VISIBLE);
                GlideManager.getInstance().loadLister(context, signGiftRecord.giftImgUrl, new ActivityImageListener(this));
                GlideManager.getInstance().loadView(AppContext.context, signGiftRecord.giftImgUrl, activityImage);
                // Only ACTIVITY gifts with remaining days show the tag.
                if (signGiftRecord.remainderDays > 0 && TextUtils.equals("ACTIVITY", signGiftRecord.giftType)) {
                    remainDaysView.setVisibility(View.VISIBLE);
                    remainDaysView.setText(context.getString(R.string.remain_days, String.valueOf(signGiftRecord.remainderDays)));
                } else {
                    remainDaysView.setVisibility(View.GONE);
                }
                // 根据click info 进行跳转
                activityCard.setOnClickListener(v -> openGiftClick(signGiftRecord, v));
            }

        }
    }

    /**
     * A record without click info makes the card tap do nothing.
     */
    private void openGiftClick(SignGiftRecord signGiftRecord, View v) {
        if (signGiftRecord.getClickInfo() != null) {
            signGiftRecord.getClickInfo().open(context);
        }
    }

    /**
     * The height scales with the view width in integer arithmetic. Example: a 600×300 bitmap in a
     * 1080-pixel-wide view gives 1080 * 300 / 600 = 540.
     */
    private void applyCouponHeight(Bitmap resource) {
        int resourceWidth = resource.getWidth();
        int resourceHeight = resource.getHeight();
        int imageViewWidth = couponImage.getWidth();
        ViewGroup.LayoutParams lp = couponImage.getLayoutParams();
        lp.height = imageViewWidth * resourceHeight / resourceWidth;
        couponImage.setLayoutParams(lp);
    }

    /**
     * Static entry point for the image listeners; it always returns true, because postCouponHeight
     * does.
     */
    public static boolean onCouponLoaded(SignGiftItemVH signGiftItemVH, Bitmap resource) {
        return signGiftItemVH.postCouponHeight(resource);
    }

    private boolean postCouponHeight(Bitmap resource) {
        // Posting queues the resize on the view's UI thread, so the width is read on a later pass
        // instead of inside the load callback.
        couponImage.post(() -> applyCouponHeight(resource));
        return true;
    }

    public static boolean onActivityLoaded(SignGiftItemVH signGiftItemVH, Bitmap resource) {
        return signGiftItemVH.postActivityHeight(resource);
    }

    private void applyActivityHeight(Bitmap resource) {
        int resourceWidth = resource.getWidth();
        int resourceHeight = resource.getHeight();
        int imageViewWidth = activityImage.getWidth();
        ViewGroup.LayoutParams lp = activityImage.getLayoutParams();
        lp.height = imageViewWidth * resourceHeight / resourceWidth;
        activityImage.setLayoutParams(lp);
    }

    private boolean postActivityHeight(Bitmap resource) {
        // The runnable is posted on the container, activityArea, but it resizes activityImage.
        activityArea.post(() -> applyActivityHeight(resource));
        return true;
    }


}
