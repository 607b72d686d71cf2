/*
 * Data holder for a credit-store commodity, with pricing, promotion, label and link fields.
 * getCertainCurrency maps the currency code to a display unit. getClickInfo converts the link data
 * to a LinkInfo on first use and caches it in clickInfo.
 */
package com.platform.usercenter.credits.data.entity;

import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.log.Logger2;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.newcommon.router.LinkInfo;

import java.util.List;

@Keep
public class CommodityInfo {

    private static final String TAG = "CommodityInfo";

    public String imgUrl;
    public String commodityName;
    public String commodityType;

    public int costPrice;

    public String commodityTypeDetail;
    public String currency;
    public String commodityBelongType;
    public int creditPrice;
    public Long commodityId;
    public int commodityInventory;
    public String exchangePriceType;
    public String forbbidenType;

    public Integer maxCredits;
    public Integer minCredits;
    public Integer benchmarkPricing;
    public String pricingType;
    public int exchangePrice;
    public Integer promotionDiscount;
    public int discountExchangePrice;
    public PromotionActivity promotionActivity;
    public List<CommodityLable> lables;
    public int cashAmount;
    /**
     * 折扣金额
     */
    public double discountCashAmt;
    /**
     * 市场价
     */
    public double marketPrice;
    public LinkDataCredit linkInfo;
    public LinkInfo clickInfo;

    public String getCertainCurrency() {
        // "CNY" returns the localized cash_unit string, any other code such as "USD" is returned
        // unchanged, and null or empty gives "".
        if (!TextUtils.isEmpty(currency)) {
            return "CNY".equals(currency) ? AppContext.context.getResources().getString(R.string.cash_unit) : currency;
        }
        return "";
    }

    /**
     * A non-static inner class, so each label instance is bound to an enclosing CommodityInfo.
     */
    @Keep
    public class CommodityLable {
        public String lableType;
        public String lableColor;
        public String lableWord;
    }

    @Keep
    public static class PromotionActivity {
        public int promotionMinCredits;
        public int promotionMaxCredits;
        public int promotionBenchmarkPricing;
        public int promitionPrice;
        public int promotionCashAmount;
        public int promotionDiscount;
    }

    public LinkInfo getClickInfo() {
        // Conversion runs only while clickInfo is null. If it throws, the error is logged and null
        // is returned, so the next call tries again.
        if (clickInfo == null) {
            try {
                clickInfo = LinkUtils.toLinkInfo(AppContext.context, this.linkInfo);
            } catch (Exception e){
                Logger2.error(TAG, e);
            }

        }
        return clickInfo;
    }
}
