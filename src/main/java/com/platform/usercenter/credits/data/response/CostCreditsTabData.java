package com.platform.usercenter.credits.data.response;

import com.platform.usercenter.basic.annotation.Keep;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;

import java.util.List;

/**
 * The "spend credits" tab of the sign page: modules of commodities and activities bought with
 * credits.
 */
@Keep
public class CostCreditsTabData {

    public String costCreditsDescription;
    public List<CostModule> costCreditsModules;

    @Keep
    public static class CostModule {
        public String moduleType;
        public String moduleTitle;
        public LinkDataCredit clickForMore;
        public List<Banner> banners;
        public List<Commodity> commodities;
        public CreditsTreasure creditsTreasure;
    }

    @Keep
    public static class Banner {
        public String imgUrl;
        public LinkDataCredit linkInfo;
    }

    @Keep
    public static class Commodity {
        public String commodityId;
        public String commodityName;
        public String commodityImgUrl;
        public String commodityType;
        /** Non-empty when the commodity cannot be had now (sold out). */
        public String forbiddenType;
        /** "FLOAT_PRICE": part of the price can be paid with up to maxCredits credits. */
        public String pricingType;
        /** "INTEGRAL_CASH": paid with credits plus cash; else with credits only. */
        public String exchangePriceType;
        /** Price in credits. */
        public int exchangePrice;
        /** Cash part of the price, in cents. */
        public long cashAmount;
        /** Market price, in cents. */
        public long marketPrice;
        public String currency;
        public int maxCredits;
        /** Credit range of a TLJ commodity. */
        public int minExchangeCredits;
        public int maxExchangeCredits;
        public List<CommodityLabel> commodityLabels;
        public PromotionActivityInfo promotionActivityInfo;
        public LinkDataCredit linkInfo;
    }

    /** A corner label of a commodity: its word and background colour. */
    @Keep
    public static class CommodityLabel {
        public String labelWord;
        public String labelColor;
    }

    /** A running promotion of a commodity; its prices take the place of the normal ones. */
    @Keep
    public static class PromotionActivityInfo {
        public CommodityLabel commodityLabel;
        public int promotionPrice;
        /** In cents. */
        public long promotionCashAmount;
        public int promotionMaxCredits;
    }

    /** A lottery ("grab treasure") prize: lots sold so far against all lots. */
    @Keep
    public static class CreditsTreasure {
        public String commodityName;
        public String commodityImgUrl;
        public String marketPrice;
        public int nowLot;
        public int totalLot;
        public String buttonContent;
    }
}
