package com.jalrovik.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The rows of the user info page, built locally from the stored profile (avatar, nick name, real
 * name, sex, birthday, mobile, email, emergency contact, third-party binding, real-name state,
 * child accounts, address); nothing is kept between calls.
 */
public class ServiceParseProvider {

    private static final String BOUND = "BOUND";
    private static final String AUDITING = "AUDITING";
    private static final String STATUS_NONE = "NONE";
    private static final String TYPE_CUSTOM = "custom_webview";

    private final SettingUserInfoApi api;
    private final boolean isPad = DeviceUtil.isPad();
    private final boolean isExp = DeviceUtil.isExp();
    private final boolean isEurope = DeviceUtil.isEU();

    @Inject
    public ServiceParseProvider(SettingUserInfoApi api) {
        this.api = api;
    }

    /** The rows are built anew on each call, so there is nothing to drop. */
    public void clear() {
    }

    /**
     * The local rows for info: the avatar row only when omoji is available, the real-name row
     * outside CN and the real-name verification row in CN, the emergency contact closing the block
     * unless the third-party row (hasThird, outside Europe) follows it.
     */
    public LiveData<Resource<ServiceParseInfo>> parseService(@NonNull UserProfileInfo info, boolean hasThird,
            boolean refresh, boolean isOmojiAvailable, boolean isCN) {
        ServiceParseInfo result = new ServiceParseInfo();
        result.serviceItems = userInfoService(info, hasThird, isOmojiAvailable, isCN);
        MutableLiveData<Resource<ServiceParseInfo>> data = new MutableLiveData<>();
        data.setValue(Resource.success(result));
        return data;
    }

    private List<ServiceParseInfo.ServiceParseItem> userInfoService(@NonNull UserProfileInfo info, boolean hasThird,
            boolean isOmojiAvailable, boolean isCN) {
        List<ServiceParseInfo.ServiceParseItem> child = new ArrayList<>();
        if (isOmojiAvailable) {
            child.add(omojiService(info));
        }
        child.add(nickNameService(info));
        if (!isCN) {
            child.add(nameService(info));
        }
        child.add(sexService(info));
        ServiceParseInfo.ServiceParseItem birthday = birthdayService(info);
        child.add(birthday);
        child.add(mobileService(info));
        child.add(emailService(info));
        child.add(emergencyService(info, hasThird));
        if (hasThird && !isEurope) {
            child.add(thirdService());
        }
        if (isCN) {
            child.add(verifyService());
            birthday.serviceItem.showLine = true;
        }
        if ("ADULT".equals(info.getClassifyByAge()) && !TextUtils.isEmpty(info.getChildNum())) {
            child.add(childAccountMgrService(Integer.valueOf(info.getChildNum())));
        }
        if (!isExp) {
            child.add(addressService());
            birthday.serviceItem.showLine = true;
        }
        return child;
    }

    private static ServiceParseInfo.ServiceParseItem localItem(ServiceGroup.ServiceListBean listItem) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = ServiceGroup.TYPE_LOCAL;
        item.serviceItem = listItem;
        return item;
    }

    private static LinkDataAccount link(String linkType, String linkUrl) {
        LinkDataAccount linkInfo = new LinkDataAccount();
        LinkDataAccount.LinkDetail detail = new LinkDataAccount.LinkDetail();
        detail.linkType = linkType;
        detail.linkUrl = linkUrl;
        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>(1);
        linkDetails.add(detail);
        linkInfo.linkDetail = linkDetails;
        return linkInfo;
    }

    private ServiceParseInfo.ServiceParseItem addressService() {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.ADDRESS_ITEM;
        listItem.serviceName = getString(R.string.ac_string_address_title_user_settings_address_manager);
        listItem.showLine = true;
        listItem.nodeId = "id_reddot_address";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem emailService(@NonNull UserProfileInfo info) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.EMAIL_ITEM;
        listItem.serviceName = getString(R.string.ac_string_userinfo_user_setting_bind_email_title);
        String mobile = info.getMaskedMobile();
        String email = info.getMaskedEmail();
        boolean boundEmail = false;
        if (TextUtils.isEmpty(email)) {
            listItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        } else {
            listItem.serviceDetail = AccountUtil.rtlString(email);
            if (TextUtils.isEmpty(mobile)) {
                listItem.serviceDescription = getString(R.string.ac_string_ui_heytap_id_space);
            }
            boundEmail = true;
        }
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        String conflictUrl = info.getEmailConflictResolvingUrl();
        if (!isExp && !TextUtils.isEmpty(conflictUrl)) {
            listItem.conflict = true;
            listItem.conflictUrl = conflictUrl;
            listItem.conflictMsg = getString(R.string.ac_string_account_conflict_email_desc);
            listItem.conflictConfirm = getString(R.string.ac_string_account_conflict_btn);
        }
        listItem.linkInfo = link(TYPE_CUSTOM, boundEmail ? "rebindEmail" : "bindEmail");
        listItem.nodeId = "id_reddot_email";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem nickNameService(@NonNull UserProfileInfo info) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.NICK_ITEM;
        listItem.serviceName = getString(R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name);
        listItem.serviceDescription = isPad ? getString(R.string.ac_string_user_setting_detail_nickname_pad)
                : getString(R.string.ac_string_userinfo_user_setting_detail_nickname);
        listItem.serviceDetail = TextUtils.isEmpty(info.getUserName())
                ? getString(R.string.ac_string_userinfo_tips_no_write) : info.getUserName();
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.showArrow = false;
        listItem.nodeId = "id_reddot_nick_name";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem sexService(@NonNull UserProfileInfo info) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.SEX_ITEM;
        listItem.serviceName = getString(R.string.ac_ui_activity_show_user_profile_usertab_sex);
        String sex = info.getSex();
        if (TextUtils.isEmpty(sex)) {
            listItem.serviceDetail = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
        } else if ("0".equalsIgnoreCase(sex)) {
            listItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
        } else if ("1".equalsIgnoreCase(sex)) {
            listItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
        }
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.showArrow = false;
        listItem.nodeId = "id_reddot_sex";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem nameService(@NonNull UserProfileInfo info) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.NAME_ITEM;
        listItem.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        listItem.serviceDetail = info.getRealName();
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.showArrow = false;
        listItem.nodeId = "id_reddot_name";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem birthdayService(@NonNull UserProfileInfo info) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.BIRTHDAY_ITEM;
        listItem.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_birthday);
        String birthday = info.getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            listItem.serviceDetail = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
        } else {
            listItem.serviceDetail = birthday;
        }
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.showArrow = false;
        listItem.nodeId = "id_reddot_birthday";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem emergencyService(@NonNull UserProfileInfo info, boolean hasThird) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.EMERGENCY_ITEM;
        listItem.serviceName = getString(R.string.ac_string_userinfo_user_setting_pref_add_emergency);
        boolean isSet = info.getEmergencyContactHasRebind();
        listItem.serviceDetail = isSet ? getString(R.string.ac_userinfo_activity_show_user_profile_use_seted)
                : getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.linkInfo = link(TYPE_CUSTOM, isSet ? "emergency.reBindMobile" : "emergency.bindMobile");
        listItem.nodeId = "id_reddot_emergency_contact";
        if (!hasThird || isEurope) {
            listItem.showLine = true;
        }
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem omojiService(@NonNull UserProfileInfo info) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.OMOJI_ITEM;
        listItem.serviceName = getString(R.string.ac_string_common_head_image);
        listItem.showLine = true;
        listItem.nodeId = "id_reddot_omoji";
        listItem.imgUrl = info.getAvatarUrl();
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem mobileService(@NonNull UserProfileInfo info) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.MOBILE_ITEM;
        listItem.serviceName = getString(R.string.ac_ui_string_mobile);
        String mobile = info.getMaskedMobile();
        String rebindState = info.getRebindMobileAuditStatus();
        if (AUDITING.equals(rebindState)) {
            listItem.serviceDetail = getString(R.string.ac_string_userinfo_user_setting_rebind_mobile_auditing);
            listItem.serviceDetailCol = R.color.ac_color_ff_f04e36;
        } else {
            if (!TextUtils.isEmpty(mobile)) {
                listItem.serviceDetail = AccountUtil.rtlString(mobile);
                rebindState = BOUND;
            } else {
                listItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
                rebindState = STATUS_NONE;
            }
            listItem.serviceDetailCol = R.color.nx_color_primary_color;
        }
        String conflictUrl = info.getMobileConflictResolvingUrl();
        if (!isExp && !TextUtils.isEmpty(conflictUrl)) {
            listItem.conflict = true;
            listItem.conflictUrl = conflictUrl;
            listItem.conflictMsg = getString(R.string.ac_string_account_conflict_mobile_desc);
            listItem.conflictConfirm = getString(R.string.ac_string_account_conflict_btn);
        }
        boolean hasBindMobile = BOUND.equals(rebindState) || AUDITING.equals(rebindState);
        listItem.linkInfo = link(TYPE_CUSTOM, hasBindMobile ? "rebindMobile" : "bindMobile");
        listItem.nodeId = "id_reddot_mobile";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem thirdService() {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.THIRD_ITEM;
        listItem.serviceName = getString(R.string.ac_string_facebook_authorize_title1);
        listItem.showLine = true;
        listItem.linkInfo = link(LinkDataAccount.LinkDetail.TYPE_NATIVE, null);
        listItem.nodeId = "id_reddot_third_party";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem childAccountMgrService(int childNum) {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.CHILD_MGR_ITEM;
        listItem.serviceName = getString(R.string.ac_userinfo_child_account_serviceName);
        if (childNum > 0) {
            listItem.serviceDetail = AppContext.context.getResources().getQuantityString(
                    R.plurals.ac_userinfo_child_account_serviceDetail, childNum, childNum);
        } else {
            listItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        }
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.linkInfo = link(TYPE_CUSTOM, "childAccount");
        listItem.nodeId = "id_reddot_child_manager";
        return localItem(listItem);
    }

    private ServiceParseInfo.ServiceParseItem verifyService() {
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = ServiceParseInfo.VERIFY_ITEM;
        listItem.serviceDetail = getString(R.string.ac_userinfo_unverified);
        listItem.serviceName = getString(R.string.ac_string_userinfo_user_vefify);
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.nodeId = "id_reddot_realname_verify";
        return localItem(listItem);
    }

    /** The text of resId; "un know" when it cannot be read, so the list can still be built. */
    private static String getString(@StringRes int resId) {
        try {
            return AppContext.context.getString(resId);
        } catch (Exception e) {
            return "un know";
        }
    }
}
