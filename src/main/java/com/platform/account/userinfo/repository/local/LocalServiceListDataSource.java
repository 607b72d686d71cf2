/*
 * Builds the locally rendered account rows (avatar, nickname, real name, sex, birthday, mobile,
 * email, emergency contact and optional extra rows) from an AcUserInfo and publishes them through
 * a LiveData. queryUserInfoData waits until the LiveData first becomes active and then calls
 * userInfoService. That method calls one builder per row in a fixed order and turns on separator
 * flags on earlier rows depending on which later rows were added. Each builder wraps a
 * ServiceListBean in a ServiceParseItem tagged "local", and some builders attach a single
 * LinkDetail, most of them with a linkUrl keyword naming the action. The state shared across calls
 * is the device flags read at construction and the optional cached parse info, which clear drops.
 */
package com.platform.account.userinfo.repository.local;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;

import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.data.ServiceGroup;
import com.platform.account.userinfo.data.ServiceParseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import android.text.TextUtils;

/**
 * LocalServiceListDataSource
 * Builds the user info service list locally from the given user info,
 * followed by any cached service items.
 */
public class LocalServiceListDataSource {
    /**
     * Rebind status values: AUDITING is compared against the stored mobile rebind audit status,
     * while mobileService assigns BOUND and STATUS_NONE itself to choose between the rebind and
     * bind links.
     */
    public static final String BOUND = "BOUND";
    public static final String AUDITING = "AUDITING";
    public static final String STATUS_NONE = "NONE"; // default for none bound
    /**
     * Compared case-insensitively with the user's country, so "cn" and "CN" both match; on
     * non-export builds a match hides the real-name row.
     */
    private static final String CHINA_TYPE = "CN";
    public static final String TYPE_CUSTOM = "custom_webview";
    /**
     * Items appended after the local rows on each build; null means nothing is appended. It is
     * read when the LiveData first activates, not when queryUserInfoData is called.
     */
    private ServiceParseInfo mCacheParseInfo;
    /**
     * Device flags are sampled once when the instance is created, so every list built by one
     * instance uses the same values.
     */
    private boolean mIsPad = DeviceUtil.isPad();
    private final boolean mIsExp = DeviceUtil.isExp();
    private final boolean mIsEurope = DeviceUtil.isEU();



    /**
     * clear cached data
     */
    public void clear() {
        // After this, later builds contain only the rows from userInfoService.
        mCacheParseInfo = null;
    }

    /**
     * Returns a new LiveData on each call; nothing is computed until an observer makes it active,
     * and the arguments are captured for that later build.
     */
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull AcUserInfo acUserInfo,
                                                                  boolean hasFeature, boolean isNeedVerify) {
        return new SingleLiveData<Resource<ServiceParseInfo>>() {
            // Guard kept per returned LiveData, so each instance builds and emits at most once
            // even if it goes inactive and becomes active again.
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet flips the flag only on the first activation; later activations
                // fall through and keep the value already set. onActive is called on the main
                // thread, which setValue requires.
                if (started.compareAndSet(false, true)) {
                    ServiceParseInfo result = new ServiceParseInfo();
                    List<ServiceParseInfo.ServiceParseItem> userInfo = userInfoService(acUserInfo, hasFeature, isNeedVerify);
                    List<ServiceParseInfo.ServiceParseItem> totalList = new ArrayList<>();
                    totalList.addAll(userInfo);
                    // Cached items follow the local ones, so local rows always lead the list; for
                    // example, 9 local rows plus 3 cached items give 12 items, with the local ones
                    // at positions 0 to 8.
                    if (mCacheParseInfo != null) {
                        totalList.addAll(mCacheParseInfo.serviceItems);
                    }
                    result.serviceItems = totalList;
                    // Always emits success; this path has no error or loading state.
                    setValue(Resource.success(result));
                }
            }
        };

    }



    /**
     * builds the local user info items
     *
     * @param acUserInfo must not be null
     */

    private List<ServiceParseInfo.ServiceParseItem> userInfoService(@NonNull AcUserInfo acUserInfo,
                                                                    boolean hasFeature, boolean isNeedVerify) {
        // Row order here is the on-screen order. For example, on a non-export device outside
        // Europe, with a CN user, hasFeature true, no verify and no child count, the rows are
        // avatar, nickname, sex, birthday, mobile, email, emergency, third party and address: nine
        // rows with no real-name row.
        List<ServiceParseInfo.ServiceParseItem> child = new ArrayList<>();
        child.add(omojiService(acUserInfo));
        child.add(nickNameService(acUserInfo));
        // The real-name row is shown to every user on export builds, and on other builds only when
        // the country is not CN.
        if (mIsExp || !CHINA_TYPE.equalsIgnoreCase(acUserInfo.getCountry())) {
            child.add(nameService(acUserInfo));
        }
        child.add(sexService(acUserInfo));
        // The birthday item is kept in a local variable so later steps can turn on its separator
        // once a verify or address row is appended.
        ServiceParseInfo.ServiceParseItem item = birthdayService(acUserInfo);
        child.add(item);
        child.add(mobileService(acUserInfo));
        child.add(emailService(acUserInfo));
        child.add(emergencyService(acUserInfo, hasFeature));
        if (hasFeature && !mIsEurope) {
            // facebook third party authentication
            child.add(thirdService());
        }

        // The verify row is appended after the emergency and third-party rows, but the separator
        // is set on the birthday item, which is already in the list; when the address row is also
        // added the flag is simply set to true again.
        if (isNeedVerify) {
            // verify state
            child.add(verifyService(acUserInfo));
            item.serviceItem.showLine = true;
        }

        // Added only when the age class is exactly "ADULT" and a child count string exists. That
        // string is parsed with Integer.valueOf, so it must hold a decimal integer, and a count of
        // zero still adds the row, with the no-info text.
        if ("ADULT".equals(acUserInfo.getClassifyByAge()) && !TextUtils.isEmpty(acUserInfo.getChildNum())) {
            child.add(childAccountMgrService(acUserInfo, Integer.valueOf(acUserInfo.getChildNum())));
        }
        // Non-export builds always end with the address row and, as in the verify case, turn on
        // the birthday separator.
        if (!mIsExp) {
            child.add(addressService());
            item.serviceItem.showLine = true;
        }
        return child;
    }

    /**
     * Address row with no detail text and no link; it always draws its separator line.
     */
    private ServiceParseInfo.ServiceParseItem addressService() {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -119;
        listItem.serviceName = getString(R.string.ac_string_address_title_user_settings_address_manager);
        listItem.showLine = true;
        item.serviceItem = listItem;
        listItem.nodeId = "id_reddot_address";
        return item;
    }


    /**
     * Email row: the detail is the masked email wrapped by StringUtil.rtlString. A missing email
     * shows the no-info text and links to "bindEmail"; a present one links to "rebindEmail".
     */
    private ServiceParseInfo.ServiceParseItem emailService(@NonNull AcUserInfo acUserInfo) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -101;
        listItem.serviceName = getString(R.string.ac_string_userinfo_user_setting_bind_email_title);
        String mMobile = acUserInfo.getMaskedMobile();
        String mEmail = acUserInfo.getMaskedEmail();
        boolean boundEmail = false;
        // Null and empty are treated alike, while whitespace-only text counts as present.
        if (mEmail == null || "".equals(mEmail)) {
            listItem.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
        } else {
            listItem.serviceDetail = StringUtil.rtlString(mEmail);
            // The extra description is added only for an email-only account, that is, when an
            // email is set and the masked mobile is null or empty.
            if (mMobile == null || "".equals(mMobile)) {
                listItem.serviceDescription = getString(R.string.ac_string_ui_heytap_id_space);
            }
            boundEmail = true;
        }

        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        String emailConflictUrl = acUserInfo.getEmailConflictResolvingUrl();
        // Conflict fields are filled only on non-export builds and only when the resolving URL is
        // non-empty; otherwise this method leaves them untouched.
        if (!mIsExp && null != emailConflictUrl && !"".equals(emailConflictUrl)) {
            listItem.conflict = true;
            listItem.conflictUrl = emailConflictUrl;
            listItem.conflictMsg = getString(R.string.ac_string_account_conflict_email_desc);
            listItem.conflictConfirm = getString(R.string.ac_string_account_conflict_btn);
        }
        AcLinkInfoResponse linkInfo = new AcLinkInfoResponse();
        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
        detail.linkType = TYPE_CUSTOM;
        detail.linkUrl = boundEmail ? "rebindEmail" : "bindEmail";
        // linkInfo is attached to the bean before its detail list is filled; this works because
        // the same object is referenced and its list is set a few lines later.
        listItem.linkInfo = linkInfo;
        listItem.nodeId = "id_reddot_email";
        List<AcLinkInfoResponse.LinkDetail> linkDetails = new ArrayList<>(1);
        linkDetails.add(detail);
        linkInfo.linkDetail = linkDetails;
        item.serviceItem = listItem;
        return item;
    }

    /**
     * query user nickname
     *
     * @param acUserInfo from local db
     */
    private ServiceParseInfo.ServiceParseItem nickNameService(@NonNull AcUserInfo acUserInfo) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -110;
        listItem.serviceName = getString(R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name);
        // Pad devices get their own description text; other devices get the default one.
        listItem.serviceDescription = mIsPad ? getString(R.string.ac_string_user_setting_detail_nickname_pad)
                : getString(R.string.ac_string_userinfo_user_setting_detail_nickname);
        // A null or empty user name falls back to the "not written" text.
        listItem.serviceDetail = TextUtils.isEmpty(acUserInfo.getUserName()) ? getString(R.string.ac_string_userinfo_tips_no_write) : acUserInfo.getUserName();
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.showArrow = false;
        listItem.nodeId = "id_reddot_nick_name";
        item.serviceItem = listItem;
        return item;
    }

    /**
     * query user sex
     *
     * @param acUserInfo local db
     */
    private ServiceParseInfo.ServiceParseItem sexService(@NonNull AcUserInfo acUserInfo) {
        // Maps the stored sex code: empty shows not-set, "0" shows female and "1" shows male. Any
        // other non-empty code leaves serviceDetail unassigned by this method.
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -112;
        listItem.serviceName = getString(R.string.ac_string_ui_activity_show_user_profile_usertab_sex);
        String sex = acUserInfo.getSex();
        if (TextUtils.isEmpty(sex)) {
            listItem.serviceDetail = getString(R.string.ac_string_ui_regs_not_set);
        } else if ("0".equalsIgnoreCase(sex)) {
            listItem.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female);
        } else if ("1".equalsIgnoreCase(sex)) {
            listItem.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_usertab_male);
        }
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.showArrow = false;
        listItem.nodeId = "id_reddot_sex";
        item.serviceItem = listItem;
        return item;
    }

    /**
     * query user real name
     *
     * @param acUserInfo local db
     */
    private ServiceParseInfo.ServiceParseItem nameService(@NonNull AcUserInfo acUserInfo) {

        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -111;
        listItem.serviceName = getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
        // The real name is shown as stored, with no fallback text, so a null or empty value passes
        // through unchanged.
        listItem.serviceDetail = acUserInfo.getRealName();
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.showArrow = false;
        listItem.nodeId = "id_reddot_name";
        item.serviceItem = listItem;
        return item;
    }

    /**
     * query user birthday service
     */
    private ServiceParseInfo.ServiceParseItem birthdayService(@NonNull AcUserInfo acUserInfo) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -113;
        listItem.serviceName = getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday);
        String birthDay = acUserInfo.getBirthday();
        // A null or empty birthday shows not-set; otherwise the stored string is shown without
        // formatting.
        if (null == birthDay || birthDay.isEmpty()) {
            listItem.serviceDetail = getString(R.string.ac_string_ui_regs_not_set);
        } else {
            listItem.serviceDetail = acUserInfo.getBirthday();
        }
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        // Starts without a separator; userInfoService may later set showLine on this same object.
        listItem.showLine = false;
        listItem.showArrow = false;
        listItem.nodeId = "id_reddot_birthday";
        item.serviceItem = listItem;
        return item;
    }

    /**
     * Emergency contact row. isEmergencyContactHasRebind picks both the detail text (set or not
     * set) and the link: "emergency.reBindMobile" or "emergency.bindMobile".
     */
    private ServiceParseInfo.ServiceParseItem emergencyService(@NonNull AcUserInfo acUserInfo, boolean hasFeature) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -102;
        listItem.serviceName = getString(R.string.ac_string_userinfo_user_setting_pref_add_emergency);
        boolean isSet = acUserInfo.isEmergencyContactHasRebind();
        listItem.serviceDetail = isSet ? getString(R.string.ac_string_userinfo_activity_show_user_profile_use_seted)
                : getString(R.string.ac_string_ui_regs_not_set);
        listItem.serviceDetailCol = R.color.nx_color_primary_color;

        AcLinkInfoResponse linkInfo = new AcLinkInfoResponse();
        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
        detail.linkType = TYPE_CUSTOM;
        detail.linkUrl = isSet ? "emergency.reBindMobile"
                : "emergency.bindMobile";
        List<AcLinkInfoResponse.LinkDetail> linkDetails = new ArrayList<>(1);
        linkDetails.add(detail);
        linkInfo.linkDetail = linkDetails;
        listItem.linkInfo = linkInfo;
        listItem.nodeId = "id_reddot_emergency_contact";
        // This is the exact negation of the condition under which userInfoService appends the
        // third-party row, so the emergency row draws its line only when no third-party row
        // directly follows it.
        if (!hasFeature || mIsEurope) {
            listItem.showLine = true;
        }
        item.serviceItem = listItem;
        return item;
    }

    /**
     * Avatar row: it carries the avatar URL as imgUrl instead of detail text, has no link and
     * always draws its separator line.
     */
    private ServiceParseInfo.ServiceParseItem omojiService(AcUserInfo acUserInfo) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -114;
        listItem.serviceName = getString(R.string.ac_string_common_head_image);
        listItem.showLine = true;
        listItem.nodeId = "id_reddot_omoji";
        listItem.imgUrl = acUserInfo.getAvatarUrl();
        item.serviceItem = listItem;
        return item;
    }

    /**
     * Mobile row. The stored audit status and the masked mobile together decide the detail text,
     * its color and whether the link binds or rebinds.
     */
    private ServiceParseInfo.ServiceParseItem mobileService(@NonNull AcUserInfo acUserInfo) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        String rebindState;
        listItem.serviceId = -100;
        listItem.serviceName = getString(R.string.ac_string_ui_string_mobile);
        String userName = acUserInfo.getMaskedMobile();
        rebindState = acUserInfo.getRebindMobileAuditStatus();
        // While a rebind is under audit, the audit text replaces the number and uses a separate
        // color resource, and rebindState stays AUDITING.
        if (AUDITING.equals(rebindState)) {
            listItem.serviceDetail = getString(R.string.ac_string_userinfo_user_setting_rebind_mobile_auditing);
            listItem.serviceDetailCol = R.color.ac_color_ff_f04e36;
        } else {
            // Outside auditing, rebindState is overwritten from the masked mobile alone. Any other
            // stored status, including null, becomes BOUND when a number exists and NONE when the
            // number is null or empty.
            if (userName != null && !"".equals(userName)) {
                listItem.serviceDetail = StringUtil.rtlString(userName);
                rebindState = BOUND;
            } else {
                listItem.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
                rebindState = STATUS_NONE;
            }
            listItem.serviceDetailCol = R.color.nx_color_primary_color;
        }
        String mobileConflictUrl = acUserInfo.getMobileConflictResolvingUrl();
        if (!mIsExp && null != mobileConflictUrl && !"".equals(mobileConflictUrl)) {
            listItem.conflict = true;
            listItem.conflictUrl = mobileConflictUrl;
            listItem.conflictMsg = getString(R.string.ac_string_account_conflict_mobile_desc);
            listItem.conflictConfirm = getString(R.string.ac_string_account_conflict_btn);
        }
        AcLinkInfoResponse linkInfo = new AcLinkInfoResponse();
        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
        detail.linkType = TYPE_CUSTOM;
        // Either AUDITING or a present number gives "rebindMobile"; no number and no audit gives
        // "bindMobile".
        boolean hasBindMobile = (BOUND.equals(rebindState) || AUDITING.equals(rebindState));
        detail.linkUrl = hasBindMobile ? "rebindMobile" : "bindMobile";
        List<AcLinkInfoResponse.LinkDetail> linkDetails = new ArrayList<>(1);
        linkDetails.add(detail);
        linkInfo.linkDetail = linkDetails;
        listItem.linkInfo = linkInfo;
        listItem.nodeId = "id_reddot_mobile";
        item.serviceItem = listItem;
        return item;
    }


    /**
     * Third-party row: a single "NATIVE" link detail with no linkUrl, unlike the custom rows,
     * which pass an action keyword.
     */
    private ServiceParseInfo.ServiceParseItem thirdService() {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -103;
        listItem.serviceName = getString(R.string.ac_string_facebook_authorize_title1);
        listItem.showLine = true;
        AcLinkInfoResponse linkInfo = new AcLinkInfoResponse();
        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
        List<AcLinkInfoResponse.LinkDetail> linkDetails = new ArrayList<>(1);
        detail.linkType = "NATIVE";
        linkDetails.add(detail);
        linkInfo.linkDetail = linkDetails;
        listItem.linkInfo = linkInfo;
        listItem.nodeId = "id_reddot_third_party";
        item.serviceItem = listItem;
        return item;
    }

    /**
     * Child account row; childNum is the count parsed in userInfoService and drives both the text
     * and the plural form.
     */
    private ServiceParseInfo.ServiceParseItem childAccountMgrService(AcUserInfo acUserInfo, int childNum) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -118;
        listItem.serviceName = getString(R.string.ac_string_userinfo_child_account_serviceName);
        // childNum is passed as both the plural quantity and the format argument; for 2, the
        // locale's plural form for 2 is chosen and 2 is inserted into it.
        if (childNum > 0) {
            listItem.serviceDetail = BizAgent.getInstance().getAppContext().getResources().
                    getQuantityString(R.plurals.ac_string_userinfo_child_account_serviceDetail, childNum,
                            childNum);
        } else {
            // A count of zero or less shows the no-info text but keeps the link to "childAccount".
            listItem.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
        }
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        item.serviceItem = listItem;
        AcLinkInfoResponse linkInfo = new AcLinkInfoResponse();
        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
        detail.linkType = TYPE_CUSTOM;
        detail.linkUrl = "childAccount";
        listItem.linkInfo = linkInfo;
        List<AcLinkInfoResponse.LinkDetail> linkDetails = new ArrayList<>(1);
        linkDetails.add(detail);
        linkInfo.linkDetail = linkDetails;
        listItem.nodeId = "id_reddot_child_manager";
        return item;
    }

    /**
     * Verify row with fixed unverified text, no link and no separator line.
     */
    private ServiceParseInfo.ServiceParseItem verifyService(AcUserInfo acUserInfo) {
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean listItem = new ServiceGroup.ServiceListBean();
        listItem.serviceId = -116;
        listItem.serviceDetail = getString(R.string.ac_string_userinfo_unverified);
        listItem.serviceName = getString(R.string.ac_string_userinfo_user_vefify);
        listItem.serviceDetailCol = R.color.nx_color_primary_color;
        listItem.showLine = false;
        listItem.nodeId = "id_reddot_realname_verify";
        item.serviceItem = listItem;
        return item;
    }

    /**
     * Resolves a string resource through the application context from BizAgent; any exception
     * thrown while resolving yields the fixed text "un know", so the row builders get a string
     * back rather than an exception.
     */
    private String getString(@StringRes int resId) {
        String result;
        try {
            result = BizAgent.getInstance().getAppContext().getString(resId);
        } catch (Exception e) {
            result = "un know";
        }
        return result;
    }


}
