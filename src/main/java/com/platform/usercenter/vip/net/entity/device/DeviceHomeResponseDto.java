/*
 * Maps the device home response from JSON with Gson, renaming server keys through @SerializedName
 * into one nested class per module. Three of the nested classes convert their LinkDataAccount into
 * a router LinkInfo on first use and cache the result.
 */
package com.platform.usercenter.vip.net.entity.device;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

import java.util.List;

@Keep
public class DeviceHomeResponseDto {
    public boolean isMask;
    /**
     * The JSON key differs from the field name; renaming either side without the other makes Gson
     * leave the field null.
     */
    @SerializedName("eCardInfoWithListModule")
    public EwarrantyModuleDto warrantyModuleDto;
    @SerializedName("topCardModule")
    public MaintenanceDto maintenanceDto;
    @SerializedName("onlineCardModule")
    public List<OnlineCardDto> onlineCardList;
    @SerializedName("timeManagementModule")
    public UsageDto usageDto;
    @SerializedName("flowManagementModule")
    public TrafficDto trafficDto;
    /**
     * The same key "ecardInfoModule" also appears inside EwarrantyModuleDto, mapped there to
     * EwarrantyInfoDto; each key is read at its own level of the JSON.
     */
    @SerializedName("ecardInfoModule")
    public EcardDto eCardDto;
    @SerializedName("securityManagement")
    public SecurityDto securityDto;
    @SerializedName("storageOptimizationLink")
    public LinkDataAccount storageOptimizationLink;
    public String phoneImg;
    public String marketModelName;

    /**
     * E-warranty module: device info, warranty info and a list of entry items.
     */
    @Keep
    public static class EwarrantyModuleDto {
        @SerializedName("deviceInfoModule")
        public EwarrantyDeviceDto deviceDto;
        @SerializedName("ecardInfoModule")
        public EwarrantyInfoDto infoDto;
        @SerializedName("ecardEntryListModule")
        public List<EwarrantySubItemDto> itemDtoList;
    }

    @Keep
    public static class EwarrantyDeviceDto {
        public String phoneImg;
        public String marketModelName;
        public String imei;
    }

    @Keep
    public static class EwarrantyInfoDto {
        public String title;
        public String description;
        public String eicCardStatus;
        public String extendWarrantyDateDesc;
        public LinkDataAccount linkInfo;
    }

    /**
     * Entry item whose JSON keys name, type, description, icon and linkInfo map to differently
     * named fields. DeviceCommonItemVo extends it.
     */
    @Keep
    public static class EwarrantySubItemDto {
        @SerializedName("name")
        public String title;
        @SerializedName("type")
        public String cardType;
        @SerializedName("description")
        public String des;
        @SerializedName("icon")
        public String iconUrl;
        public boolean vaild;
        @SerializedName("linkInfo")
        public LinkDataAccount linkData;

        /**
         * 避免空串显示null
         * @return 卡片的描述
         */
        public String getDes() {
            // isEmpty covers null and "", so this returns "" rather than null.
            if (TextUtils.isEmpty(des)) {
                return "";
            }
            return des;
        }

        public String getTitle() {
            // Same rule as getDes for the title.
            if (TextUtils.isEmpty(title)) {
                return "";
            }
            return title;
        }
    }

    @Keep
    public static class RecyclePhoneDto {
        public String titleName;
        public String desc;
        public String cardType;
        public String buttonDesc;
        /**
         * Parsed as an int, so an absent value reads as 0.
         */
        public int futurePrice;
        public String pricePrefix;
        public LinkDataAccount linkInfo;
    }

    @Keep
    public static class MaintenanceDto {
        @SerializedName("recyclePhone")
        public RecyclePhoneDto recyclePhone;
    }

    @Keep
    public static class OnlineCardDto {
        public String cardType;
        public String cardName;
        public String logImg;
        public LinkDataAccount linkInfo;
    }

    /**
     * Screen-time module from the server; DeviceDataUsageVo extends it.
     */
    @Keep
    public static class UsageDto {
        public String rankShowType;
        public String rankShowValue;
        public int mostUsedAppType;
        public String mostUsedAppTypeName;
        public LinkDataAccount linkInfo;
        /**
         * Private cache for the converted link; Gson also fills it if the JSON has a realLinkInfo
         * key.
         */
        private LinkInfo realLinkInfo;

        /**
         * On the first call the LinkDataAccount is converted through LinkInfoHelp, stored, and the
         * public linkInfo field is cleared. Later calls return the stored value, so read linkInfo
         * directly only before the first call. If the conversion returns null, the next call
         * converts again, now from a null linkInfo.
         */
        public LinkInfo getLinkInfo(Context context) {
            if (realLinkInfo == null) {
                realLinkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkInfo);
                linkInfo = null;
            }
            return realLinkInfo;
        }
    }

    /**
     * Traffic module from the server; DeviceHomeTrafficVo extends it.
     */
    @Keep
    public static class TrafficDto {
        public String rankShowType;
        public String rankShowValue;
        public String appTypeString;
        public int mostUsedAppType;
        public String mostUsedAppTypeName;
    }

    /**
     * E-card module: logo, text fields and counts kept as strings, plus a link.
     */
    @Keep
    public static class EcardDto {
        public String logoImgUrl;
        public String description;
        public String ecardStatus;
        public String placeholder;
        public String securityDays;
        public String policyCount;
        public LinkDataAccount linkInfo;
        private LinkInfo realLinkInfo;


        /**
         * Same convert-once rule as UsageDto.getLinkInfo: after the first call, linkInfo reads
         * null.
         */
        public LinkInfo getLinkInfo(Context context) {
            if (realLinkInfo == null) {
                realLinkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkInfo);
                linkInfo = null;
            }
            return realLinkInfo;
        }
    }

    /**
     * Security module holding only a link.
     */
    @Keep
    public static class SecurityDto {
        public LinkDataAccount linkInfo;
        private LinkInfo realLinkInfo;

        /**
         * Same convert-once rule: the first call converts, caches and clears linkInfo.
         */
        public LinkInfo getLinkInfo(Context context) {
            if (realLinkInfo == null) {
                realLinkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkInfo);
                linkInfo = null;
            }
            return realLinkInfo;
        }
    }
}
