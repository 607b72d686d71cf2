/*
 * Builds and serves the fixed list of rows on the VIP settings screen. The constructor fills the
 * list once through initItems, which chooses rows by a device check, build flags and login state.
 * Each row is a SettingsInfoVo whose settingStyle doubles as the RecyclerView view type. Style 2
 * marks the logout row, which initItems appends last; hasLogoutRow, addItems and onBindViewHolder
 * all rely on that row sitting at the end. Rows of any other style are bound by
 * VipSettingsCommonHolder, which receives the count of rows without the logout row so that card
 * backgrounds group only the common rows.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.app.AppContext;
import com.jalrovik.config.BuildFlags;
import com.platform.account.base.utils.os.DeviceUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyLinkGenerator;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.SettingsInfoVo;
import com.platform.usercenter.vip.ui.mine.holder.VipMineLogoutHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * des：设置页列表Adapter
 */
public class VipSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies resources, the package name and the layout inflater, and is the context handed to
     * holders when they bind and open screens.
     */
    private final AppCompatActivity activity;
    private List<SettingsInfoVo> items;

    public VipSettingsAdapter(AppCompatActivity activity) {
        this.activity = activity;
        // Rows are built right here in the constructor, so the activity's resources and package
        // name must already be usable when the adapter is created.
        initItems();
    }

    /**
     * 构建item实体对象
     *
     * @param settingName 设置项名称
     * @param settingSubName 设置项子名称
     * @param settingType 设置项类型
     * @param displayArrow 是否显示箭头
     * @param linkInfo linkInfo
     * @return 返回设置项实体对象
     */
    private SettingsInfoVo buildSettingInfo(String settingName, String settingSubName, String settingType,
                                            boolean displayArrow, LinkDataAccount linkInfo, String url, int settingStyle) {
        // Copies each argument into a fresh row object. A click uses linkInfo first and falls back
        // to the url or the type only when linkInfo is null, so rows set one or the other.
        SettingsInfoVo settingsInfoVo = new SettingsInfoVo();
        settingsInfoVo.setSettingName(settingName);
        settingsInfoVo.setSettingSubName(settingSubName);
        settingsInfoVo.setSettingType(settingType);
        settingsInfoVo.setDisplayArrow(displayArrow);
        settingsInfoVo.setLinkInfo(linkInfo);
        settingsInfoVo.setUrl(url);
        settingsInfoVo.setSettingStyle(settingStyle);
        return settingsInfoVo;
    }

    private String buildServiceControlUri() {
        // Turns an in-app action into an intent-scheme URI string pinned to this app's package, so
        // that only this app's component resolves it; the string then travels as the URL of a
        // NATIVE link.
        Intent intent = new Intent("com.usercenter.action.activity.service_control");
        intent.setPackage(activity.getPackageName());
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    private LinkDataAccount buildLinkData(String url, String linkType) {
        // Produces a link holding exactly one detail: the given URL and type, tagged with this
        // app's package name and its version code written as a decimal string.
        LinkDataAccount linkDataAccount = new LinkDataAccount();
        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = linkType;
        linkDetail.linkUrl = url;
        linkDetail.packageName = activity.getPackageName();
        linkDetail.appVersion = String.valueOf(AppInfoUtil.getAppVersionCode(activity));
        linkDetails.add(linkDetail);
        linkDataAccount.linkDetail = linkDetails;
        return linkDataAccount;
    }

    /**
     * 获取String资源
     */
    private String getResString(int resId) {
        return activity.getResources().getString(resId);
    }

    private boolean hasLogoutRow() {
        // True only when the last row has style 2; an empty list yields false rather than reading
        // index -1.
        return !items.isEmpty() && items.get(items.size() - 1).getSettingStyle() == 2;
    }

    private String getVersionText(Context context) {
        // Starts from the version name and appends metadata parts, each prefixed by an underscore:
        // version name 1.0 with commit a1b2 gives 1.0_a1b2, and a date entry adds one more
        // underscore part.
        String text = AppInfoUtil.getVersionName(context);
        // 获取版本git的提交的id
        Bundle bundle = AppInfoUtil.getAppMetaData(activity, context.getPackageName());
        if (null != bundle) {
            String versionCommit = bundle.getString("versionCommit");
            if (!TextUtils.isEmpty(versionCommit)) {
                text += "_" + versionCommit;
            } else {
                // Fallback for a non-String metadata value, such as a number, for which getString
                // returns null; the raw object is null-checked because String.valueOf(null) yields
                // the text null.
                Object oVersionCommit = bundle.get("versionCommit");
                String sVersionCommit = String.valueOf(oVersionCommit);
                if (oVersionCommit != null && !TextUtils.isEmpty(sVersionCommit)) {
                    text += "_" + sVersionCommit;
                }
            }
            //获取版本编译时间
            if (bundle.containsKey("versionDate") && bundle.get("versionDate") != null) {
                String versionDate = String.valueOf(bundle.get("versionDate"));
                if (!TextUtils.isEmpty(versionDate)) {
                    text += "_" + versionDate;
                }
            }
        }
        return text;
    }

    /**
     * 构建item
     */
    private void initItems() {
        // The order of adds here is the display order; the logout row, when present, must be added
        // last for hasLogoutRow to find it.
        items = new ArrayList<>();
        boolean isOversoul = DeviceUtil.isOrange();
        //消息管理
        if (isOversoul) {
            // The message management row needs both the device check and a non-overseas build,
            // while the function row needs only the device check.
            if (!BuildFlags.isOverseas) {
                items.add(buildSettingInfo(getResString(R.string.ucvip_portal_mine_setting_messagemanager), null, VipSettingsCommonHolder.MESSAGE_TYPE, true, null, null, 1));
            }
            // Carries a NATIVE link to the service-control intent URI, so its click opens through
            // the link path rather than a type branch.
            items.add(buildSettingInfo(getResString(R.string.ucvip_portal_function_item), null, VipSettingsCommonHolder.DEFAULT_TYPE, true, buildLinkData(buildServiceControlUri(), "NATIVE"), null, 1));
        }
        // The version row has the composed version text as its subtitle and no arrow, and a click
        // on it opens the app market or the upgrade view.
        items.add(buildSettingInfo(getResString(R.string.ucvip_portal_user_settings_user_check_upgrade_lable), getVersionText(activity), VipSettingsCommonHolder.VERSION_TYPE, false, null, null, 1));
        //账号注销
        items.add(buildSettingInfo(getResString(R.string.ucvip_portal_vip_log_off), null, VipSettingsCommonHolder.DEFAULT_TYPE, true, buildLinkData(CtaPrivacyLinkGenerator.LOG_OFF_URL, "BROWSER"), null, 1));
        items.add(buildSettingInfo(getResString(R.string.ucvip_portal_vip_version_license), null, VipSettingsCommonHolder.LICENSE_TYPE, true, null, null, 1));
        // The privacy row stores its address as url and not as linkInfo, so its click takes the
        // holder's default branch and goes through the VIP provider's permission check.
        String protocolDetailUrl = BuildFlags.usePrivacyPolicyTerm
                ? CtaPrivacyLinkGenerator.getPrivacyPolicyTerm()
                : CtaPrivacyLinkGenerator.PRIVACY_URL;
        items.add(buildSettingInfo(getResString(R.string.ucvip_portal_uc_guide_privacy_policy_title), null, VipSettingsCommonHolder.DEFAULT_TYPE, true, null, protocolDetailUrl, 1));
        if (!BuildFlags.isOverseas) {
            // 撤销CTA授权
            items.add(buildSettingInfo(getResString(R.string.ucvip_portal_cta_revoke_label), null, VipSettingsCommonHolder.REVOKE_CTA_TYPE, true, null, null, 1));
        }
        // The logout row (style 2) is added only while the account agent reports a logged-in
        // account; it gets its own layout and holder.
        if (AccountAgent.isLogin(AppContext.context, "")) {
            // 退出登录
            //退出登录单独占一个样式，故此区别
            items.add(buildSettingInfo(getResString(R.string.ucvip_portal_user_settings_user_logout_lable), null, VipSettingsCommonHolder.DEFAULT_TYPE, false, null, null, 2));
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param addItems 新增数据
     */
    public void addItems(List<SettingsInfoVo> addItems) {
        // A null list leaves the rows unchanged and sends no change notification.
        if (addItems == null) {
            return;
        }
        // Inserts ahead of the last rows: with the logout row present the insert point is size -
        // 2, otherwise size - 1. With 6 rows including the logout row, the new items go in at
        // index 4. An empty items list here would give a negative index and throw.
        if (hasLogoutRow()) {
            items.addAll(items.size() - 2, addItems);
        } else {
            items.addAll(items.size() - 1, addItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's settingStyle directly; only the value 2 is mapped to a distinct layout
        // in onCreateViewHolder.
        return items.get(position).getSettingStyle();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only common rows are bound here; a VipMineLogoutHolder receives no per-position data
        // from this method.
        if (holder instanceof VipSettingsCommonHolder) {//公共holder
            int size = items.size();
            // count leaves out the logout row so that card positions cover only the common rows: 7
            // rows including logout give a count of 6, and positions 0 to 5 are placed within that
            // group.
            int count = size;
            if (hasLogoutRow()) {
                count = size - 1;
            }
            VipSettingsCommonHolder viewHolder = (VipSettingsCommonHolder) holder;
            viewHolder.bindData(activity, items.get(position), count, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Style 2 maps to the logout layout and holder; any other value, including unexpected
        // ones, gets the common settings layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.ucvip_portal_item_vip_fragment_mine_logout, parent, false);
            holder = new VipMineLogoutHolder(activity, view);

        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.ucvip_portal_item_vip_settings, parent, false);
            holder = new VipSettingsCommonHolder(view);
        }
        return holder;
    }
}
