/*
 * Shows a grouped list of account-profile entries and uploads which red-point badges were on
 * display. onCreate obtains an activity-scoped view model, which supplies the string/grouping
 * helper, and a fragment-scoped red-point view model. onViewCreated wires the list, starts a
 * red-point load on an IO executor and rebuilds the list whenever the red-point nodes change.
 * onResume and a successful avatar pick fetch user info into userInfo. buildServiceList turns
 * userInfo, the helper's code groups and RedPointStore into adapter items. reportRedPoints reads
 * the adapter's current list and the store's nodes back out for the trace upload.
 */
package com.jalrovik.usercenter2;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.bridge.ItemClickBridge;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.task.RedPointStore;
import com.jalrovik.task.RedPointViewModel;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.userinfo.TeenageVerifyViewModel;
import com.jalrovik.userinfo.UserInfoDetailTask;
import com.jalrovik.usercenter.StringResourceHelper;
import com.jalrovik.usercenter3.UserInfoServiceAdapter;
import com.jalrovik.util.StringUtil;
import com.jalrovik.util2.CommonUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.ui.AcUserInfoItemActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fields are public. ItemClickBridge and the avatar picker receive this fragment or its listener,
 * so callers outside this class may reach them.
 */
public class UserInfoEntranceFragment extends BaseFragment {
    /**
     * Fragment-scoped, created in onCreate. It is passed to TaskRunnable, and its redPointNodes
     * LiveData triggers list rebuilds.
     */
    public RedPointViewModel redPointViewModel;
    /**
     * Latest user record delivered by a UserInfoDetailTask. It stays null until the first
     * delivery, and buildServiceList does nothing while it is null.
     */
    public AcUserInfo userInfo;
    /**
     * Created in onViewCreated and set to null in onDestroy. buildServiceList and reportRedPoints
     * both dereference it, so they must run between those two callbacks.
     */
    public UserInfoServiceAdapter adapter;

    /**
     * Scoped to the hosting activity, so other fragments of the same activity share this instance.
     * It supplies stringResourceHelper for building the list.
     */
    public TeenageVerifyViewModel userInfoViewModel;
    /**
     * Kept as a field so it can be reattached to a picker fragment that survived recreation.
     */
    public AvatarPickerFragment.OnPickResultListener refreshListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_userinfo_setting_entrance, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        COUIPercentWidthRecyclerView recyclerView = (COUIPercentWidthRecyclerView) view.findViewById(R.id.ac_near_recyclerview);
        // Disabling nested scrolling lets an enclosing scrolling parent handle the scroll instead
        // of this list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setForceDarkAllowed(false);
        requireActivity();
        recyclerView.setLayoutManager(new COUILinearLayoutManager(requireContext()));
        adapter = new UserInfoServiceAdapter();
        // With no item animator, the whole-list resubmits from buildServiceList update rows
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(requireActivity()));
        // Spacing rules: a head item gets top space only at position 0. A tail item gets bottom
        // space, doubled when it is the last row. Example: with five rows and tail items at
        // positions 2 and 4, row 2 gets bottomSpacing and row 4 gets twice that.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            private final int topSpacing;

            private final int bottomSpacing;

            {
                // Dimensions are resolved to pixels once, when the decoration is created, not on
                // every layout pass.
                topSpacing = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp);
                bottomSpacing = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp);
            }

            @Override
            public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Reads the adapter's differ list, so spacing is decided from the same list the
                // adapter is binding.
                List<AcUserInfoServiceItemBean> currentList = adapter.differ.getCurrentList();
                AcRecyclerViewItemBaseBean itemBaseBean = currentList.get(position);
                // A head item that is not at position 0 gets no top offset.
                int top = itemBaseBean.isHead() && position == 0 ? topSpacing : 0;
                int bottom;
                if (itemBaseBean.isTail()) {
                    // the last tail item gets double spacing
                    bottom = position == currentList.size() - 1 ? bottomSpacing * 2 : bottomSpacing;
                } else {
                    bottom = 0;
                }
                outRect.set(0, top, 0, bottom);
            }
        });
        // Both item clicks and conflict-button clicks are routed through an ItemClickBridge
        // holding this fragment.
        adapter.setOnItemClickListener(new ItemClickBridge(this));
        adapter.setOnConflictClickListener(new ItemClickBridge(this));
        recyclerView.setAdapter(adapter);
        // Bound to the view lifecycle, so no rebuild runs after the view is destroyed. The emitted
        // nodes are ignored: buildServiceList reads badge state from RedPointStore instead.
        redPointViewModel.redPointNodes.observe(getViewLifecycleOwner(), redPointNodes -> buildServiceList());
        AcSourceInfo sourceInfo = getSourceInfo();
        ((AppExecutors.Holder) null).instance.ioExecutor.execute(new TaskRunnable(0, redPointViewModel, sourceInfo));
        // Reacts to the single result code -327001, and other results are ignored. It shows a
        // toast, then fetches user info again and rebuilds the list with it. The observer uses the
        // fragment as lifecycle owner.
        refreshListener = result -> {
            if (result == -327001) {
                ToastUtils.showToast(getContext(), getString(R.string.ac_string_userinfo_add_photo_success));
                new UserInfoDetailTask(getSourceInfo()).getLiveData().observe(this, info -> {
                    userInfo = (AcUserInfo) info;
                    buildServiceList();
                });
            }
        };

        // After recreation the picker fragment may be restored without a listener. It is looked up
        // by its simple class name as tag, so it must have been added under that tag.
        if (savedInstanceState != null) {
            AvatarPickerFragment fragment = (AvatarPickerFragment) getParentFragmentManager().findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.resultListener = refreshListener;
            }
        }
    }

    /**
     * Passes the entry type and URL as extras to AcUserInfoItemActivity.
     * overridePendingTransition(0, 0) removes the switch animation. requireActivity throws if the
     * fragment is not attached.
     */
    public final void openUserInfoItem(String type, String url) {
        Intent intent = new Intent(getContext(), AcUserInfoItemActivity.class);
        intent.putExtra("open_userinfo_item_tag", type);
        intent.putExtra("open_userinfo_item_argument", url);
        requireActivity().startActivity(intent);
        requireActivity().overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null factory makes the provider use its default factory.
        userInfoViewModel = androidx.lifecycle.ViewModelProviders.of(requireActivity(), null).get(TeenageVerifyViewModel.class);
        redPointViewModel = new androidx.lifecycle.ViewModelProvider(this).get(RedPointViewModel.class);
    }

    @Override
    public final void onResume() {
        // Each resume creates a new task and observer. distinctUntilChanged drops an emission
        // equal to the previous one, so unchanged user info does not trigger another rebuild.
        super.onResume();
        AcSourceInfo sourceInfo = getSourceInfo();
        androidx.lifecycle.Transformations.distinctUntilChanged(new UserInfoDetailTask(sourceInfo).getLiveData()).observe(this, info -> {
            userInfo = (AcUserInfo) info;
            buildServiceList();
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, buildServiceList and reportRedPoints would dereference a null adapter, so
        // nothing may call them past destruction.
        adapter = null;
    }

    /**
     * Maps every code in every helper group to at most one item, in group order and then code
     * order. It tags each item with its group index, sets badge status from RedPointStore and
     * submits the result. Codes with no matching case, or whose condition fails, add nothing.
     */
    public final void buildServiceList() {
        // A red-point emission before user info arrives is dropped here. The later arrival of user
        // info triggers the rebuild.
        if (userInfo == null) {
            return;
        }
        StringResourceHelper helper = userInfoViewModel.stringResourceHelper;
        // 生成列表
        List<AcUserInfoServiceItemBean> dataList = new ArrayList<>();
        // groupId is the index into errorCodeGroups, so reordering that array changes both
        // grouping and display order.
        for (int groupId = 0; groupId < helper.errorCodeGroups.length; groupId++) {
            int[] errorCodeGroup = helper.errorCodeGroups[groupId];
            for (int errorCode : errorCodeGroup) {
                AcUserInfoServiceItemBean itemBean = null;
                boolean isChinaRegion = helper.isChinaRegion;
                boolean isPadDevice = helper.isPadDevice;
                boolean isLargeScreen = helper.isLargeScreen;
                switch (errorCode) {
                    case -120: // 昵称说明
                        itemBean = new AcUserInfoServiceItemBean();
                        itemBean.setItemId(-120);
                        // A description-only entry: it gets a description but no service name,
                        // node id or URL type.
                        itemBean.setServiceDescription(StringResourceHelper.getStringSafely(isLargeScreen
                                ? R.string.ac_string_user_setting_detail_nickname_pad
                                : R.string.ac_string_userinfo_user_setting_detail_nickname));
                        break;
                    case -114: // 头像
                        itemBean = new AcUserInfoServiceItemBean();
                        itemBean.setItemId(-114);
                        itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_common_head_image));
                        // The node id links the entry to RedPointStore for badge status and to
                        // reportRedPoints.
                        itemBean.setNodeId("id_reddot_omoji");
                        itemBean.setImgUrl(userInfo.getAvatarUrl());
                        break;
                    case -100: // 绑定手机
                        String mobile = userInfo.getMaskedMobile();
                        itemBean = new AcUserInfoServiceItemBean();
                        itemBean.setItemId(-100);
                        itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_ui_string_mobile));
                        itemBean.setUrlType("bindMobile");

                        // An AUDITING rebind status takes precedence over the number and uses its
                        // own color resource. Otherwise the masked number, or the no-info text
                        // when it is empty, is shown in the primary color.
                        if ("AUDITING".equals(userInfo.getRebindMobileAuditStatus())) {
                            itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_user_setting_rebind_mobile_auditing));
                            itemBean.setServiceDetailCol(R.color.ac_color_ff_f04e36);
                        } else {
                            if (!TextUtils.isEmpty(mobile)) {
                                mobile = StringUtil.wrapBidi(mobile);
                                itemBean.setServiceDetail(mobile);
                            } else {
                                itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_activity_user_profile_no_info));
                            }
                            itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                        }
                        String mobileConflictResolvingUrl = userInfo.getMobileConflictResolvingUrl();
                        // The conflict prompt needs both a non-pad device and a non-empty
                        // resolving URL. The email entry below applies the same rule.
                        if (!isPadDevice && !TextUtils.isEmpty(mobileConflictResolvingUrl)) {
                            itemBean.setConflict(true);
                            itemBean.setConflictUrl(mobileConflictResolvingUrl);
                            itemBean.setConflictMsg(StringResourceHelper.getStringSafely(R.string.ac_string_account_conflict_mobile_desc));
                            itemBean.setConflictConfirm(StringResourceHelper.getStringSafely(R.string.ac_string_account_conflict_btn));
                        }
                        itemBean.setNodeId("id_reddot_mobile");
                        break;
                    case -101: // 邮箱
                        String email = userInfo.getMaskedEmail();
                        String type = "bindEmail";
                        itemBean = new AcUserInfoServiceItemBean();
                        itemBean.setItemId(-101);
                        itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_user_setting_bind_email_title));

                        // hasEmail selects the URL type. An empty masked email gives "bindEmail",
                        // and any email gives "rebindEmail".
                        boolean hasEmail = false;
                        if (!TextUtils.isEmpty(email)) {
                            email = StringUtil.wrapBidi(email);
                            itemBean.setServiceDetail(email);
                            hasEmail = true;
                        } else {
                            itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_activity_user_profile_no_info));
                        }
                        itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                        String emailConflictResolvingUrl = userInfo.getEmailConflictResolvingUrl();
                        if (!isPadDevice && !TextUtils.isEmpty(emailConflictResolvingUrl)) {
                            itemBean.setConflict(true);
                            itemBean.setConflictUrl(emailConflictResolvingUrl);
                            itemBean.setConflictMsg(StringResourceHelper.getStringSafely(R.string.ac_string_account_conflict_email_desc));
                            itemBean.setConflictConfirm(StringResourceHelper.getStringSafely(R.string.ac_string_account_conflict_btn));
                        }
                        if (hasEmail) {
                            type = "rebindEmail";
                        }
                        itemBean.setUrlType(type);
                        itemBean.setNodeId("id_reddot_email");
                        break;
                    case -110: // 昵称
                        itemBean = new AcUserInfoServiceItemBean();
                        itemBean.setItemId(-110);
                        itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name));
                        // A null or empty user name is shown as not set.
                        if (TextUtils.isEmpty(userInfo.getUserName())) {
                            itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_tips_no_write));
                        } else {
                            itemBean.setServiceDetail(userInfo.getUserName());
                        }
                        itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                        itemBean.setShowArrow(true);
                        itemBean.setNodeId("id_reddot_nick_name");
                        break;
                    case -111: // 真实姓名
                        // Shown on pads or when the country is not CN, ignoring case; a null
                        // country also counts as not CN. This is the exact complement of the
                        // address-entry condition below, so each build includes exactly one of the
                        // two.
                        if (isPadDevice || !"CN".equalsIgnoreCase(userInfo.getCountry())) {
                            itemBean = new AcUserInfoServiceItemBean();
                            itemBean.setItemId(-111);
                            itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name));
                            if (TextUtils.isEmpty(userInfo.getRealName())) {
                                itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_ui_regs_not_set));
                            } else {
                                itemBean.setServiceDetail(userInfo.getRealName());
                            }
                            itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                            itemBean.setShowArrow(true);
                            itemBean.setNodeId("id_reddot_name");
                        }
                        break;
                    case -103: // 第三方登录
                        // Uses the helper's region flag rather than the user's country field.
                        if (!isChinaRegion) {
                            itemBean = new AcUserInfoServiceItemBean();
                            itemBean.setItemId(-103);
                            itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_facebook_authorize_title1));
                            itemBean.setNodeId("id_reddot_third_party");
                        }
                        break;
                    case -112: // 性别
                        itemBean = new AcUserInfoServiceItemBean();
                        itemBean.setItemId(-112);
                        itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_ui_activity_show_user_profile_usertab_sex));
                        // "0" maps to female and "1" to male. Any other value, including null,
                        // shows not set.
                        if ("0".equalsIgnoreCase(userInfo.getSex())) {
                            itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_activity_user_profile_usertab_female));
                        } else if ("1".equalsIgnoreCase(userInfo.getSex())) {
                            itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_activity_user_profile_usertab_male));
                        } else {
                            itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_ui_regs_not_set));
                        }
                        itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                        itemBean.setShowArrow(true);
                        itemBean.setNodeId("id_reddot_sex");
                        break;
                    case -102: // 紧急联系人
                        itemBean = new AcUserInfoServiceItemBean();
                        itemBean.setItemId(-102);
                        itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_user_setting_pref_add_emergency));
                        // The detail text depends only on the rebind flag; no contact data is
                        // shown.
                        if (userInfo.isEmergencyContactHasRebind()) {
                            itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_activity_show_user_profile_use_seted));
                        } else {
                            itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_ui_regs_not_set));
                        }
                        itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                        itemBean.setUrlType("emergency.bindMobile");
                        itemBean.setNodeId("id_reddot_emergency_contact");
                        break;
                    case -113: // 生日
                        // Birthday is hidden once a masked real name exists. It stays visible but
                        // shows no arrow in the EU.
                        if (TextUtils.isEmpty(userInfo.getMaskRealName())) {
                            itemBean = new AcUserInfoServiceItemBean();
                            itemBean.setItemId(-113);
                            itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday));
                            if (TextUtils.isEmpty(userInfo.getBirthday())) {
                                itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_ui_regs_not_set));
                            } else {
                                itemBean.setServiceDetail(userInfo.getBirthday());
                            }
                            itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                            itemBean.setShowArrow(!DeviceUtil.isEU());
                            itemBean.setNodeId("id_reddot_birthday");
                        }
                        break;
                    case -118: // 儿童账号
                        // Needs both an ADULT classification and a non-empty child count.
                        if ("ADULT".equals(userInfo.getClassifyByAge())
                                && !TextUtils.isEmpty(userInfo.getChildNum())) {
                            itemBean = new AcUserInfoServiceItemBean();
                            itemBean.setItemId(-118);
                            itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_child_account_serviceName));
                            // Integer.valueOf throws NumberFormatException if childNum is not a
                            // decimal integer. Example: "2" yields the plural string formatted
                            // with 2, while "0" yields the no-info text.
                            final Integer formConChildNum = Integer.valueOf(userInfo.getChildNum());
                            if (formConChildNum > 0) {
                                itemBean.setServiceDetail(
                                        AppContextHolder.Holder.INSTANCE.context.getResources().getQuantityString(R.plurals.ac_string_userinfo_child_account_serviceDetail, formConChildNum, formConChildNum));
                            } else {
                                itemBean.setServiceDetail(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_activity_user_profile_no_info));
                            }
                            itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                            itemBean.setUrlType("childAccount");
                            itemBean.setNodeId("id_reddot_child_manager");
                        }
                        break;
                    case -119: // 地址管理
                        // Requires a non-pad device and country CN, ignoring case.
                        if (!isPadDevice && "CN".equalsIgnoreCase(userInfo.getCountry())) {
                            itemBean = new AcUserInfoServiceItemBean();
                            itemBean.setItemId(-119);
                            itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_address_title_user_settings_address_manager));
                            itemBean.setUrlType("addressH5URL");
                            itemBean.setNodeId("id_reddot_address");
                        }
                        break;
                    case -116: // 实名认证
                        String country = userInfo.getCountry();
                        // Both conditions must hold: AgeUtils.isMinor returns false and the user's
                        // country is CN, ignoring case.
                        if (!AgeUtils.isMinor() && "CN".equalsIgnoreCase(country)) { // 未成年人 不允许自主实名认证
                            itemBean = new AcUserInfoServiceItemBean();
                            itemBean.setItemId(-116);
                            itemBean.setServiceName(StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_user_vefify));
                            String verifyStatus = StringResourceHelper.getStringSafely(R.string.ac_string_userinfo_unverified);
                            // A non-empty masked real name replaces the unverified label as the
                            // detail text.
                            if (!TextUtils.isEmpty(userInfo.getMaskRealName())) {
                                verifyStatus = userInfo.getMaskRealName();
                            }
                            itemBean.setServiceDetail(verifyStatus);
                            itemBean.setUrlType("realNameBasic");
                            itemBean.setServiceDetailCol(R.color.nx_color_primary_color);
                            itemBean.setNodeId("id_reddot_realname_verify");
                        }
                        break;
                }
                // groupId lets the adapter know which group each surviving item belongs to, even
                // when skipped codes leave gaps.
                if (itemBean != null) {
                    itemBean.setGroupId(groupId);
                    dataList.add(itemBean);
                }
            }
        }

        // When nothing was built, the method returns before submitting, so the adapter keeps its
        // previous list.
        if (LoginLogger.isEmpty(dataList)) {
            Logger2.log("AcUserInfoDetailFragment", "refreshRedPoint dataList is null");
            return;
        }
        for (int index = 0; index < dataList.size(); index++) {
            AcUserInfoServiceItemBean bean = dataList.get(index);
            String nodeId = bean.getNodeId();
            // Badge status is read from RedPointStore at build time. Example: an item with node id
            // "id_reddot_sex" gets "1" if the store reports a red point for it, and items with an
            // empty node id always get "0".
            boolean isRed = !TextUtils.isEmpty(nodeId) && RedPointStore.Holder.INSTANCE.hasRedPoint(nodeId);
            bean.setLabelStatus(isRed ? "1" : "0");
        }
        // The differ compares the new list with the current one. The item decoration and
        // reportRedPoints read that current list.
        adapter.submitList(dataList);
    }

    /**
     * Builds two strings and uploads them. The first lists the node ids of displayed items. The
     * second lists store nodes under "id_reddot_my_info", minus the avatar node.
     */
    public final void reportRedPoints() {
        StringBuilder redPointIds = new StringBuilder();
        List<AcUserInfoServiceItemBean> showDataList = adapter.differ.getCurrentList();
        // Each id is followed by a comma, and the trailing comma is kept here. Example: ids a and
        // b give "a,b,".
        if (showDataList != null && showDataList.size() > 0) {
            for (int index = 0; index < showDataList.size(); index++) {
                AcUserInfoServiceItemBean item = showDataList.get(index);
                // A null item contributes an empty id, but still adds a separating comma.
                String id = item != null ? item.getNodeId() : "";
                redPointIds.append(id);
                redPointIds.append(",");
            }
        }

        // red point nodes whose parent is the "my info" node
        CopyOnWriteArrayList<AcRedPointResponse.RedPointNode> redPointNodes = RedPointStore.Holder.INSTANCE.redPointNodes;
        String prefix;
        if (!redPointNodes.isEmpty()) {
            StringBuilder nodeIds = new StringBuilder();
            for (AcRedPointResponse.RedPointNode node : redPointNodes) {
                if (TextUtils.equals(node.parentNodeId, "id_reddot_my_info")) {
                    nodeIds.append(node.nodeId);
                    nodeIds.append(",");
                }
            }
            // Unlike the displayed-id list, this list has its trailing comma removed before
            // filtering.
            if (nodeIds.length() > 0) {
                nodeIds.deleteCharAt(nodeIds.length() - 1);
            }
            prefix = nodeIds.toString();
        } else {
            prefix = "";
        }
        String redPoint;
        if (StringUtil.isEmptyString(prefix)) {
            redPoint = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // Removes "id_reddot_omoji", the avatar entry's node id, from the second string.
            // Example: "id_reddot_sex,id_reddot_omoji" becomes "id_reddot_sex".
            if (prefix.contains(",")) {
                String[] prefixList = prefix.split(",");
                for (String s : prefixList) {
                    if (!s.equals("id_reddot_omoji")) {
                        sb.append(s).append(",");
                    }
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } else if (!prefix.equals("id_reddot_omoji")) {
                sb.append(prefix);
            }
            redPoint = sb.toString();
        }

        // When no items are displayed, both parameters are uploaded empty, even if the store held
        // matching nodes.
        if (redPointIds.length() > 0) {
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(
                    CommonUtils.buildRedPointParams(redPointIds.toString(), redPoint));
        } else {
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CommonUtils.buildRedPointParams("", ""));
        }
    }
}
