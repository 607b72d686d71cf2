package com.platform.usercenter.vip.data.vo;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * The cards of the VIP "mine" page, in page order. Each card is a {@link MineBean} whose cardCode
 * names its kind (SIGN_BUTTON, ASSET_ALLOCATION, VIP_CARD, COULD_CARD, UNSLIDE, RESOURCE_SWIPER,
 * TOP_ENTRANCE; CUSTOM_FOOT for the page's own footer) and whose subclass carries that kind's
 * contents. Kept out of shrinking so the public field names still match the keys they are filled
 * from; link fields hold the link string that VipMineListAdapter.openLink opens.
 */
@Keep
public class MineListVo {

    private List<MineBean> mineBeans;

    public List<MineBean> getMineBeans() {
        return mineBeans;
    }

    public void setMineBeans(List<MineBean> mineBeans) {
        this.mineBeans = mineBeans;
    }

    /** One card of the page; cardCode tells which kind it is. */
    @Keep
    public static class MineBean {
        public String cardCode;
    }

    /** Entrance shown at the top of the page: an image that opens a link. */
    @Keep
    public static class TopEntranceBean extends MineBean {
        private List<Contents> contents;

        public List<Contents> getContents() {
            return contents;
        }

        @Keep
        public static class Contents {
            public String imageUrl;
            public String linkInfo;
        }
    }

    /** Swiping banner of images, each opening a link. */
    @Keep
    public static class ResourceSwiperBean extends MineBean {
        private List<Contents> contents;

        public List<Contents> getContents() {
            return contents;
        }

        @Keep
        public static class Contents {
            public String imageUrl;
            public String linkInfo;
        }
    }

    /** The user's assets (points, coupons and the like): a title and a value per item. */
    @Keep
    public static class AssetAllocationBean extends MineBean {
        private List<Contents> contents;

        public List<Contents> getContents() {
            return contents;
        }

        @Keep
        public static class Contents {
            public String title;
            public String assetValue;
            public String linkInfo;
        }
    }

    /**
     * The cloud storage card: usage figures and links in its CloudMessage, an action button
     * (buttonType 1 opens the manage link, 2 the upgrade link) and the backup/gallery entries.
     */
    @Keep
    public static class CloudCardBean extends MineBean {
        public String title;
        public int buttonType;
        public String buttonState;
        /** Draws the usage bar in red (storage nearly full). */
        public boolean isRed;
        private CloudMessage cloudMessage;
        private List<Contents> contents;

        public CloudMessage getCloudMessage() {
            return cloudMessage;
        }

        public List<Contents> getContents() {
            return contents;
        }

        @Keep
        public static class Contents {
            public String title;
            public String subTitle;
            public String iconUrl;
            public String linkInfo;
        }

        /** Storage usage: used and total in bytes, and the same as display texts. */
        @Keep
        public static class CloudMessage {
            public long used;
            public long total;
            public String usedCapacity;
            public String totalCapacity;
            public String cloudLinkinfo;
            public String gradeLinkinfo;
            public String manageLinkinfo;
        }
    }

    /** The sign-in button of the user card. */
    @Keep
    public static class SignButtonBean extends MineBean {
        private List<Contents> contents;

        public List<Contents> getContents() {
            return contents;
        }

        @Keep
        public static class Contents {
            public String btnText;
            public String linkInfo;
        }
    }

    /** A titled grid of entries that does not slide; pos is the card's position on the page. */
    @Keep
    public static class UnSlideBean extends MineBean {
        public String title;
        public int pos;
        private List<Contents> contents;

        public List<Contents> getContents() {
            return contents;
        }

        @Keep
        public static class Contents {
            public String title;
            public String imageUrl;
            public String linkInfo;
        }
    }

    /** The VIP cards row: each card with title, subtitle, icon and picture, opening a link. */
    @Keep
    public static class VipCardBean extends MineBean {
        private List<Contents> contents;

        public List<Contents> getContents() {
            return contents;
        }

        @Keep
        public static class Contents {
            public String title;
            public String subTitle;
            public String iconUrl;
            public String imageUrl;
            public String linkInfo;
        }
    }
}
