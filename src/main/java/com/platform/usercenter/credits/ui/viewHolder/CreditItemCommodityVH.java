/*
 * Renders one commodity card in the grid. For Commodity data, bind stores the extras and loads the
 * image, name, stock marker and corner label. It then fills the price area in one of three ways,
 * chosen by commodity type and price type. Clicking the card opens the commodity's link and sends
 * a click event chosen by the commodityType given at construction, with the position read from the
 * stored extras. Each price path sets the visibility of the plus sign and the cash price itself,
 * so a recycled card never keeps the previous layout.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrovik.stat.StatEvents;
import com.jalrovik.app.AppContext;
import com.jalrovik.display.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.helper.DrawableUtils;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.helper.PriceUtils;
import com.jalrovik.report.CtaReporter;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CostCreditsTabData.Commodity;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.Map;

/**
 * Title：商品卡片Holder
 */
public class CreditItemCommodityVH extends BaseVH implements View.OnClickListener {
    private NearScaleCardView cardView;
    private TextView nameView;
    private TextView creditPriceView;
    private TextView cashPriceView;
    private TextView addView;
    private TextView originPriceView;
    public ImageView imageView;
    private TextView deductionView;
    private ImageView noMoreIcon;
    private TextView noMoreText;
    /**
     * The last Commodity bound, read by the click handler and by reportClick.
     */
    private Commodity commodity;
    /**
     * The module type passed in by the creating adapter, not the commodity's own type. It decides
     * which click event, if any, is reported.
     */
    private String commodityType;
    /**
     * Extras from the last bind; its "pos" entry becomes the reported position.
     */
    private Map<String, String> extras;

    public CreditItemCommodityVH(Context context, @NonNull View itemView, String commodityType) {
        super(context, itemView);
        this.commodityType = commodityType;
    }

    private void reportClick() {
        if (commodity == null) {
            return;
        }
        // Without extras the position is "-1"; with extras that lack "pos" it is null.
        String position = "-1";
        if (extras != null) {
            position = extras.get("pos");
        }
        // Any other commodityType sends no click report.
        if ("SIGN_PAGE_I_CAN_EXCHANGE".equals(this.commodityType)) {
            CtaReporter.report(StatEvents.exchangeClick(commodity.commodityId, position));
        } else if ("SIGN_PAGE_HOT_COMMODITY".equals(this.commodityType)) {
            CtaReporter.report(StatEvents.hotCommodityClick(commodity.commodityId, position));
        }
    }

    /**
     * Picks the corner label in priority order: the promotion's label, else the first entry of
     * commodityLabels, else a deduction text for FLOAT_PRICE. If none applies, the word stays
     * empty and the label is hidden.
     */
    private void bindLabel(Commodity info) {

        if (info == null) {
            return;
        }

        String labelWord = "";

        String labelColor = "";
        if (info.promotionActivityInfo != null && info.promotionActivityInfo.commodityLabel != null) { //优先用促销活动的角标
            labelWord = info.promotionActivityInfo.commodityLabel.labelWord;
            labelColor = info.promotionActivityInfo.commodityLabel.labelColor;
        } else if (info.commodityLabels != null && info.commodityLabels.size() > 0) { //其次使用后端返回的角标数组中的第一个
            // A null first label leaves the word empty and hides the label; it does not fall
            // through to the FLOAT_PRICE case.
            if (info.commodityLabels.get(0) != null) {
                labelWord = info.commodityLabels.get(0).labelWord;
                labelColor = info.commodityLabels.get(0).labelColor;
            }
        } else if ("FLOAT_PRICE".equals(info.pricingType)) { //其次用于浮动价的抵扣
            // A promotion replaces maxCredits with promotionMaxCredits. The value is
            // integer-divided by 100 before formatting, so 550 shows as 5.
            int deducation = info.maxCredits;
            if (info.promotionActivityInfo != null) {
                deducation = info.promotionActivityInfo.promotionMaxCredits;
            }
            labelWord = String.format(deductionView.getContext().getResources().getString(R.string.credit_deducation), String.valueOf(deducation / 100));
        }
        bindLabel(labelWord, labelColor);
    }

    /**
     * An empty word hides the label whatever the colour. With no colour, the background comes from
     * a drawable resource that must be a GradientDrawable for the cast to succeed.
     */
    private void bindLabel(String labelWord, String labelColor) {
        if (TextUtils.isEmpty(labelWord)) {
            deductionView.setVisibility(View.GONE);
        } else {
            deductionView.setVisibility(View.VISIBLE);
            GradientDrawable drawable;
            if (TextUtils.isEmpty(labelColor)) {
                drawable = (GradientDrawable) deductionView.getResources().getDrawable(R.drawable.bg_text_first_prize, null);
            } else {
                // A supplied colour builds the background from labelColor with a 3dp radius.
                int radius = DimenUtil.dpToPx(imageView.getContext(), 3);
                drawable = DrawableUtils.createGradient(0, radius, radius, radius,
                        radius, Color.WHITE, null, labelColor);
            }
            deductionView.setBackground(drawable);
            deductionView.setText(labelWord);
        }
    }

    /**
     * Credits-only price, with the plus sign and cash price hidden. With a promotion, the
     * promotion price is shown and the normal exchangePrice, placed in the credit-point string, is
     * struck through. Without one, exchangePrice is shown beside the market price converted by
     * marketToYuan.
     */
    private void bindExchangePrice(Commodity info) {
        if (info == null) {
            return;
        }

        addView.setVisibility(View.GONE);
        cashPriceView.setVisibility(View.GONE);

        if (info.promotionActivityInfo != null) {
            creditPriceView.setText(String.valueOf(info.promotionActivityInfo.promotionPrice));
            String priceStr = creditPriceView.getContext().getResources().getString(R.string.x_credit_point, String.valueOf(info.exchangePrice));
            SpannableString oringinalValue = new SpannableString(priceStr);
            StrikethroughSpan ssp = new StrikethroughSpan();
            oringinalValue.setSpan(ssp, 0, oringinalValue.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            originPriceView.setText(oringinalValue);
        } else {
            creditPriceView.setText(String.valueOf(info.exchangePrice));
            String priceStr = PriceUtils.formatPrice(PriceUtils.marketToYuan(info.marketPrice), info.currency);
            originPriceView.setText(priceStr);
        }
    }

    /**
     * Credits-plus-cash price, with the plus sign and cash price shown. With a promotion, the
     * promotion credits and promotionCashAmount are shown and the regular pair is struck through.
     * For example, exchangePrice 200 becomes "200", the credit-point word, "+", then the formatted
     * cashAmount. Cash amounts go through cashToYuan and market prices through marketToYuan.
     * Without a promotion, the regular credits and cash are shown beside the market price.
     */
    private void bindCashPrice(Commodity info) {
        if (info == null) {
            return;
        }
        addView.setVisibility(View.VISIBLE);
        cashPriceView.setVisibility(View.VISIBLE);

        if (info.promotionActivityInfo != null) {
            creditPriceView.setText(String.valueOf(info.promotionActivityInfo.promotionPrice));
            String priceStr = PriceUtils.formatPrice(PriceUtils.cashToYuan(info.promotionActivityInfo.promotionCashAmount), info.currency);
            cashPriceView.setText(priceStr);
            priceStr = info.exchangePrice + originPriceView.getContext().getString(R.string.credit_point)
                    + "+" + PriceUtils.formatPrice(PriceUtils.cashToYuan(info.cashAmount), info.currency);
            SpannableString oringinalValue = new SpannableString(priceStr);
            StrikethroughSpan ssp = new StrikethroughSpan();
            oringinalValue.setSpan(ssp, 0, oringinalValue.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            originPriceView.setText(oringinalValue);
        } else {
            creditPriceView.setText(String.valueOf(info.exchangePrice));
            String priceStr = PriceUtils.formatPrice(PriceUtils.cashToYuan(info.cashAmount), info.currency);
            cashPriceView.setText(priceStr);
            priceStr = PriceUtils.formatPrice(PriceUtils.marketToYuan(info.marketPrice), info.currency);
            originPriceView.setText(priceStr);
        }

    }

    /**
     * Range price: the credit field shows minExchangeCredits to maxExchangeCredits, so 100 and 500
     * give "100~500". The cash parts are hidden and the market price is shown as the original
     * price.
     */
    private void bindTlj(Commodity info) {
        if (info == null) {
            return;
        }

        addView.setVisibility(View.GONE);
        cashPriceView.setVisibility(View.GONE);
        String creditRange = String.format("%d~%d", info.minExchangeCredits, info.maxExchangeCredits);
        creditPriceView.setText(creditRange);
        String priceStr = PriceUtils.formatPrice(PriceUtils.marketToYuan(info.marketPrice), info.currency);
        originPriceView.setText(priceStr);
    }

    @Override
    public void bind(Map extras, Object data, int position) {
        if (data == null) {
            return;
        }
        // Stored before the type check, so data that is not a Commodity still replaces the extras
        // used by the next click report.
        this.extras = extras;
        if (data instanceof Commodity) {
            commodity = (Commodity) data;

            //图片
            final int radius = DimenUtil.dpToPx(imageView.getContext(), 12);
            GlideManager.getInstance().loadRoundView(context, commodity.commodityImgUrl, imageView, R.drawable.credits_img_empty, radius, true, true, false, false);

            //商品名称
            nameView.setText(commodity.commodityName);

            // Any non-empty forbiddenType shows both out-of-stock views; the value itself is never
            // displayed.
            if (TextUtils.isEmpty(commodity.forbiddenType)) { //是否有货标识
                noMoreIcon.setVisibility(View.GONE);
                noMoreText.setVisibility(View.GONE);
            } else {
                noMoreIcon.setVisibility(View.VISIBLE);
                noMoreText.setVisibility(View.VISIBLE);
            }

            bindLabel(commodity);

            //商品类型
            if ("TLJ".equals(commodity.commodityType)) {
                // commodityType is checked first, so a TLJ item ignores exchangePriceType.
                bindTlj(commodity);
            } else {
                //兑换类型
                if ("INTEGRAL_CASH".equals(commodity.exchangePriceType)) {
                    // Only INTEGRAL_CASH gets the cash layout; any other or missing
                    // exchangePriceType falls back to credits only.
                    bindCashPrice(commodity);
                } else {
                    bindExchangePrice(commodity);
                }
            }

        }
    }

    @Override
    protected void initViews() {
        cardView = ViewUtil.find(itemView, R.id.goods_card_layout);
        cardView.setOnClickListener(this);

        nameView = ViewUtil.find(itemView, R.id.goods_name);
        imageView = ViewUtil.find(itemView, R.id.goods_img);
        creditPriceView = ViewUtil.find(itemView, R.id.gift_credit_price);
        cashPriceView = ViewUtil.find(itemView, R.id.gift_cash_price);
        addView = ViewUtil.find(itemView, R.id.add);
        originPriceView = ViewUtil.find(itemView, R.id.origin_price);
        deductionView = ViewUtil.find(itemView, R.id.sign_credit_deducation);
        noMoreIcon = ViewUtil.find(itemView, R.id.no_more);
        noMoreText = ViewUtil.find(itemView, R.id.tv_no_more);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.goods_card_layout) {
            // Needs a bound commodity. The link is built with the application context but opened
            // with the clicked view's context. The click is reported even when no link can be
            // built.
            LinkInfo linkInfo = LinkUtils.toLinkInfo(AppContext.context, commodity.linkInfo);
            if (linkInfo != null) {
                linkInfo.open(v.getContext());
            }

            reportClick();
        }
    }

}
