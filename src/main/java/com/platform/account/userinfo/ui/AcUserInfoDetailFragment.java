/*
 * Shows the signed-in account's profile as a list of rows and keeps those rows in sync with local
 * profile data, real-name status and red-point state. On each resume, a local profile LiveData is
 * observed. Its first non-null value builds the row list through mLocalData. Later values patch
 * only the rows whose fields changed. Real-name status is restored from a per-ssoid cache and then
 * refreshed by a network query posted 500 ms after resume. Taps are routed by each row's serviceId
 * to native screens or web pages. Red-point visibility is copied into each row's labelStatus and
 * reported with the page trace.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.constant.CommonConstants;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.data.CacheUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.widget.AcPreferenceDividerItemDecoration;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.MyInfoTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.adapter.UserInfoAdapter;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;
import com.platform.account.userinfo.data.AcModifyNickNameBean;
import com.platform.account.userinfo.data.ServiceGroup;
import com.platform.account.userinfo.data.ServiceParseInfo;
import com.platform.account.userinfo.dialog.SelectPictureActivity;
import com.platform.account.userinfo.operate.redpoint.AcRedPointViewModel;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;
import com.platform.account.userinfo.viewmodel.UserInfoViewDetailModel;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.alibaba.android.arouter.launcher.ARouter;

public class AcUserInfoDetailFragment extends BaseFragment {

    private static final String CHILD = "CHILD";
    private static final String TAG = "AcUserInfoDetailFragment";
    private static final String CHINA_TYPE = "CN";
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    /**
     * Last profile delivered by the local observer. It stays null until the first non-null value
     * arrives. The tap handlers, the real-name cache key and setServiceParseItem all read it.
     */
    private AcUserInfo mUserProfileInfo;
    private UserInfoViewDetailModel mUserInfoViewDetailModel;
    /**
     * 实名请求
     */
    private AcRealNameResponse mUserVerifyStatus;
    /**
     * Starts true so the first resume queries real-name status. The delayed task clears it, and
     * only a tap on the -116 row sets it again, so returning from that page queries once more.
     */
    private boolean isNeedQueryVerify = true;
    /**
     * Detail text for the -116 row. upRealNameInit fills it before setServiceParseItem copies it
     * into the row.
     */
    private String mVerifiedName = "";
    private COUILinearLayoutManager mNearLinearLayoutManager;
    /**
     * Shared by tapItemAction, which stores the tapped row's index, and updateLocalChildItem,
     * which stores the child row's index. It can be -1 when indexOf finds nothing.
     */
    private int mItemPos = -1;
    private AcRedPointViewModel mRedPointViewModel;
    /**
     * Verified flag from the most recent cached or fetched real-name result.
     */
    private boolean oldVerified;
    /**
     * Created in onViewCreated and dropped in onDestroy. Its data list is the single row list that
     * every update method edits in place before notifying the adapter.
     */
    UserInfoAdapter mUserInfoAdapter;
    /**
     * Kept so the next call to refreshUserInfoDataForLocal can detach this fragment's observers
     * from the previous source.
     */
    private LiveData<AcUserInfo> mLocalUserInfoLiveData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_userinfo_setting_entrance, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both of these models are scoped to the host activity, so any other fragment of the same
        // activity gets the same instances.
        mUserInfoViewDetailModel = ViewModelProviders.of(
                requireActivity()).get(UserInfoViewDetailModel.class);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity()).get(
                SettingUserInfoViewModel.class);
        // Red-point state is scoped to this fragment alone.
        mRedPointViewModel = new ViewModelProvider(this).get(AcRedPointViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserInfoAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() is null before the view exists or after it is destroyed; in that case the
        // real-name query is skipped for this resume.
        if (getView() != null) {
            // The task runs 500 ms later, so isAdded() is checked again because the fragment may
            // have been detached in the meantime.
            getView().postDelayed(() -> {
                if (isAdded() && isNeedQueryVerify) {
                    // The flag is cleared before querying, so later resumes do not query again
                    // until a -116 tap sets it back to true.
                    isNeedQueryVerify = false;
                    queryRealNameStatus();
                }
            }, 500);
        }
        // This registers a new observer on every resume, with the fragment itself as owner,
        // after removing the one registered on the previous resume.
        refreshUserInfoDataForLocal();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        COUIPercentWidthRecyclerView recyclerView = view.findViewById(R.id.ac_near_recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        // Tells the list whether the activity is shown embedded, using
        // AcScreenUtils.isActivityEmbedded.
        recyclerView.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(getActivity()));
        // Turns off the system's forced dark rendering for this list.
        com.heytap.nearx.uikit.utils.NearDarkModeUtil.setForceDarkAllow(recyclerView, false);
        mNearLinearLayoutManager = new COUILinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mNearLinearLayoutManager);
        // The adapter starts with an empty list. mLocalData fills it once the first profile
        // arrives, and refreshUserInfoDataForLocal uses that emptiness to tell the first build
        // from later updates.
        mUserInfoAdapter = new UserInfoAdapter(requireActivity(), new ArrayList<>(), mSettingUserInfoViewModel, getSourceInfo());

        // With no item animator, row changes, inserts and removals appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new AcPreferenceDividerItemDecoration(requireContext()));
        // Spacing depends on each row's showLine flag and on the row just above it. topDivider and
        // divider are read once from two dimension resources when the decoration is created.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int topDivider = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp);
            private final int divider = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // This is the adapter position of the child view being measured. It indexes the
                // adapter's data list directly.
                final int itemPos = parent.getChildAdapterPosition(view);
                final List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
                // The last row always gets a bottom gap of twice divider, whatever its showLine
                // value. For example, in a 5-row list, position 4 gets (0, 0, 0, 2 × divider).
                if (itemPos == dataList.size() - 1) {
                    outRect.set(0, 0, 0, divider * 2);
                    return;
                }
                // For a showLine row at position 0, the top is topDivider and the bottom is
                // divider. At a later position, the top is divider only when the row above also
                // has showLine; otherwise it is 0. Rows without showLine get no offsets.
                if (dataList.get(itemPos).serviceItem.showLine) {
                    if (itemPos == 0) {
                        outRect.set(0, topDivider, 0, divider);
                        return;
                    }
                    // Despite its name, this is the index of the row directly above the current
                    // one.
                    int nextItemPos = itemPos - 1;
                    if (dataList.get(nextItemPos).serviceItem.showLine) {
                        outRect.set(0, divider, 0, divider);
                    } else {
                        outRect.set(0, 0, 0, divider);
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });

        recyclerView.setAdapter(mUserInfoAdapter);

        // The config is loaded by mLocalData through loadRedPointConfig. Each result re-syncs
        // labelStatus on every row. The observer follows the view lifecycle, so it stops when the
        // view is destroyed.
        mRedPointViewModel.getGetRedPointConfigLiveData().observe(getViewLifecycleOwner(), item -> {
            refreshRedPoint();
        });
    }

    /**
     * Re-subscribes to the local profile. The first non-null value triggers a full row build. Each
     * later, different value is diffed against mUserProfileInfo to patch individual rows.
     */
    private void refreshUserInfoDataForLocal() {
        if (mLocalUserInfoLiveData != null) {
            mLocalUserInfoLiveData.removeObservers(this);
        }
        // distinctUntilChanged forwards a value only when it is not equal to the previous one, so
        // an unchanged profile does not cause row updates.
        mLocalUserInfoLiveData = Transformations.distinctUntilChanged(mUserInfoViewDetailModel.queryUserInfo(false, getSourceInfo()));
        mLocalUserInfoLiveData.observe(this, (newUserProfileInfo) -> {
            if (newUserProfileInfo == null) {
                AccountLogUtil.w(TAG, "userProfileInfo is null");
                return;
            }

            AccountLogUtil.w(TAG, "mSettingGuildViewModel.queryLocal()~~~~");
            // An empty adapter list means the rows have not been built yet. mUserProfileInfo is
            // assigned first because mLocalData reads its ssoid for the real-name cache key.
            if (mUserInfoAdapter.getDataList().size() == 0) {
                mUserProfileInfo = newUserProfileInfo;
                boolean isShowVerify = isShowVerify(mUserProfileInfo.getCountry());
                // mLocalData observes with the view lifecycle owner, so a build still pending when
                // the view is destroyed is not delivered.
                mUserInfoViewDetailModel.queryUserInfoData(mUserProfileInfo, isShowVerify).observe(getViewLifecycleOwner(), mLocalData);
            } else {
                // The previous profile must still be in mUserProfileInfo during this call, because
                // updateUserInfoItem compares old and new values field by field. It is replaced
                // only afterwards.
                updateUserInfoItem(mUserProfileInfo, newUserProfileInfo);
                mUserProfileInfo = newUserProfileInfo;
                refreshRedPoint();
            }
        });
    }

    /**
     * Receives the built row list and installs it in the adapter. It then wires the click
     * listeners, applies the cached real-name result and starts the red-point config load. A
     * result with null data or null serviceItems is ignored, and the previous rows stay as they
     * are.
     */
    private final Observer<Resource<ServiceParseInfo>> mLocalData = userInfoItemListResource -> {
        if (userInfoItemListResource.data == null || userInfoItemListResource.data.serviceItems == null) {
            AccountLogUtil.w(TAG, "local data is null finish");
            return;
        }

        AccountLogUtil.w(TAG, "mLocalData~~~~~~~~~~");

        // When real-name status is still unknown (null) or verified, every -113 row is dropped and
        // every -112 row gets showLine, before the list reaches the adapter. An unverified status
        // keeps both rows as built.
        if (mUserVerifyStatus == null || mUserVerifyStatus.isVerified()) {
            //移除出生日期item
            Iterator<ServiceParseInfo.ServiceParseItem> it = userInfoItemListResource.data.serviceItems.iterator();
            while (it.hasNext()) {
                ServiceParseInfo.ServiceParseItem parseItem = it.next();
                if (parseItem.serviceItem.serviceId == -113) {
                    it.remove();
                }
                if (parseItem.serviceItem.serviceId == -112) {
                    parseItem.serviceItem.showLine = true;
                }
            }
        }

        // The adapter's own list instance is cleared and refilled, so getDataList() keeps
        // returning the same object that the other methods edit.
        mUserInfoAdapter.getDataList().clear();
        mUserInfoAdapter.getDataList().addAll(userInfoItemListResource.data.serviceItems);
        mUserInfoAdapter.notifyDataSetChanged();
        // The listener is replaced each time new data arrives.
        mUserInfoAdapter.setOnItemClickListener(new UserInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceParseInfo.ServiceParseItem parseItem) {
                List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
                // The index is looked up in a copy of the current list. It is -1 if the tapped
                // item is no longer present.
                int position = new ArrayList<>(dataList).indexOf(parseItem);
                tapItemAction(parseItem.serviceItem, position);
            }
        });

        // The cache key is the real-name key constant plus the profile's ssoid. This relies on
        // mUserProfileInfo having been set before the build was requested.
        String localData = CacheUtil.getLocalData(requireContext(), CommonConstants.SpKey.SP_KEY_REAL_NAME_DATA + mUserProfileInfo.getSsoid());
        if (!TextUtils.isEmpty(localData)) {
            // Applying the cached result here shows the last known real-name state before the
            // delayed network query completes.
            AcRealNameResponse acRealNameData = JsonUtil.stringToClass(localData, AcRealNameResponse.class);
            oldVerified = acRealNameData.isVerified();
            mUserVerifyStatus = acRealNameData;
            setUpRealName(acRealNameData);
        }

        mUserInfoAdapter.setOnConflictClickListener((bean, position) -> tapConflictAction(bean, position));

        // When the config arrives, the observer registered in onViewCreated calls refreshRedPoint.
        mRedPointViewModel.loadRedPointConfig(getSourceInfo());
    };


    /**
     * Applies a real-name result to a copy of the adapter list and then hands that copy to
     * setDateResult. A null response changes nothing. upRealNameInit must run first so
     * mVerifiedName is current when setServiceParseItem copies it.
     */
    private void setUpRealName(AcRealNameResponse acRealNameResponse) {
        if (acRealNameResponse != null) {
            upRealNameInit(acRealNameResponse);
            List<ServiceParseInfo.ServiceParseItem> dataList = new ArrayList<>(mUserInfoAdapter.getDataList());
            ServiceParseInfo.ServiceParseItem genderInfo = null;
            ServiceParseInfo.ServiceParseItem nameInfo = null;
            ServiceParseInfo.ServiceParseItem birthdayInfo = null;
            ServiceParseInfo.ServiceParseItem childManagerInfo = null;
            // If a serviceId appears more than once, the last matching row is the one kept for it.
            for (ServiceParseInfo.ServiceParseItem userInfoItem : dataList) {
                int itemServiceId = userInfoItem.serviceItem.serviceId;

                if (itemServiceId == -116) {
                    nameInfo = userInfoItem;
                }
                if (itemServiceId == -113) {
                    birthdayInfo = userInfoItem;
                }
                if (itemServiceId == -112) {
                    genderInfo = userInfoItem;
                }
                if (itemServiceId == -118) {
                    childManagerInfo = userInfoItem;
                }
            }
            setServiceParseItem(acRealNameResponse, dataList, nameInfo, birthdayInfo, genderInfo, childManagerInfo);

            mUserInfoAdapter.setDateResult(dataList);
            mUserInfoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Edits dataList in place using the rows that setUpRealName found. Example: for a verified
     * result, the -113 row is removed and -112 gets showLine. For an unverified result with no
     * -113 row but with a -112 row, a new -113 row is inserted after it.
     */
    private void setServiceParseItem(AcRealNameResponse realNameBean,
            List<ServiceParseInfo.ServiceParseItem> dataList,
            ServiceParseInfo.ServiceParseItem nameInfo,
            ServiceParseInfo.ServiceParseItem birthdayInfo,
            ServiceParseInfo.ServiceParseItem genderInfo,
            ServiceParseInfo.ServiceParseItem childManagerInfo) {
        if (nameInfo != null) {
            // The row also switches to the primary color, whether or not the name is verified.
            nameInfo.serviceItem.serviceDetail = mVerifiedName;
            nameInfo.serviceItem.serviceDetailCol = R.color.nx_color_primary_color;
        }
        if (birthdayInfo != null) {
            if (realNameBean.isVerified()) {
                dataList.remove(birthdayInfo);
                // Clearing the local reference has no effect on the unverified branch below, which
                // is only reached when the result is not verified.
                birthdayInfo = null;
                if (genderInfo != null) {
                    genderInfo.serviceItem.showLine = true;
                }
            }
        }

        // 未成年人,移除子账号管理
        if (childManagerInfo != null) {
            // Any classification other than exactly "ADULT", null included, removes the -118 row.
            if (!"ADULT".equals(mUserProfileInfo.getClassifyByAge())) {
                dataList.remove(childManagerInfo);
            }
        }

        if (!realNameBean.isVerified()) {
            if (birthdayInfo == null) {
                if (mUserProfileInfo != null && genderInfo != null) {
                    ServiceParseInfo.ServiceParseItem birthdayService = birthdayService(mUserProfileInfo);
                    // This needs the gender row. When it is missing, no birthday row is
                    // built. The showLine flag moves from gender to the
                    // new birthday row, which is inserted right after gender.
                    genderInfo.serviceItem.showLine = false;
                    birthdayService.serviceItem.showLine = true;
                    // genderInfo comes from the same list, so indexOf finds it and the new row is
                    // inserted directly after it.
                    int index = dataList.indexOf(genderInfo);
                    dataList.add(index + 1, birthdayService);
                }
            }
        }
    }

    /**
     * 头像Item
     */
    private void updateAvatarItem(AcUserInfo userProfileInfo) {
        // 拿手机页面所有展示的item列表
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        // The loop does not break, so every -114 row gets the new avatar URL and is redrawn.
        for (int position = 0; position < dataList.size(); position++) {
            ServiceGroup.ServiceListBean serviceItem = dataList.get(position).serviceItem;
            if (serviceItem.serviceId == -114) {
                //个人头像
                serviceItem.imgUrl = userProfileInfo.getAvatarUrl();
                mUserInfoAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 手机号Item
     */
    private void updateMaskedMobileItem(AcUserInfo userProfileInfo) {
        // 拿手机页面所有展示的item列表
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int position = 0; position < size; position++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(position);
            if (item.serviceItem.serviceId == -100) {
                String maskedMobile = userProfileInfo.getMaskedMobile();
                String bindTag;
                // Sets the link for the -100 row. An "AUDITING" rebind status wins, so it counts
                // as bound even with an empty number. A non-empty masked number counts as "BOUND";
                // null or "" counts as "NONE". Bound and auditing both link to "rebindMobile";
                // only "NONE" links to "bindMobile".
                if ("AUDITING".equals(userProfileInfo.getRebindMobileAuditStatus())) {
                    bindTag = "AUDITING";
                } else {
                    if (maskedMobile != null && !"".equals(maskedMobile)) {
                        bindTag = "BOUND";
                    } else {
                        bindTag = "NONE";
                    }
                }

                boolean isBindResult = "BOUND".equals(bindTag)
                        || "AUDITING".equals(bindTag);

                if (isBindResult) {
                    // Expects the row to have at least one link detail; the first one is
                    // overwritten.
                    item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = "rebindMobile";
                } else {
                    item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = "bindMobile";
                }

                // The row's previous detail is passed as the old value, so this notification has
                // to happen before the detail is overwritten on the next line.
                UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), item.serviceItem.serviceDetail, maskedMobile);
                // 显示手机号
                item.serviceItem.serviceDetail = StringUtil.rtlString(maskedMobile);
                mUserInfoAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * 紧急联系人Item
     */
    private void updateEmergencyItem(AcUserInfo userProfileInfo) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int position = 0; position < size; position++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(position);
            if (item.serviceItem.serviceId == -102) {
                // The rebind flag alone chooses both the "set"/"not set" detail text and the link
                // ("emergency.reBindMobile" or "emergency.bindMobile").
                boolean emergencyContactHasRebind = userProfileInfo.isEmergencyContactHasRebind();
                item.serviceItem.serviceDetail = emergencyContactHasRebind ?
                        getString(R.string.ac_string_userinfo_activity_show_user_profile_use_seted) :
                        getString(R.string.ac_string_ui_regs_not_set);

                item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = emergencyContactHasRebind ?
                        "emergency.reBindMobile" :
                        "emergency.bindMobile";

                mUserInfoAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * 邮箱地址Item
     */
    private void updateMaskedEmailItem(String maskedEmail) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int position = 0; position < size; position++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(position);
            if (item.serviceItem.serviceId == -101) {
                // As with the mobile row, the old detail is passed before it is replaced.
                UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), item.serviceItem.serviceDetail, maskedEmail);
                // An empty or null email shows the "no info" string. Otherwise the masked email is
                // shown through StringUtil.rtlString.
                if (TextUtils.isEmpty(maskedEmail)) {
                    item.serviceItem.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
                } else {
                    item.serviceItem.serviceDetail =
                            StringUtil.rtlString(maskedEmail);
                }
                // Unlike the mobile and emergency rows, a missing or empty link list is only
                // logged here, and the text update still goes through.
                if (item.serviceItem.linkInfo == null || item.serviceItem.linkInfo.linkDetail == null || item.serviceItem.linkInfo.linkDetail.size() == 0) {
                    AccountLogUtil.w(TAG, "email.linkInfo.linkDetail is null or 0");
                } else {
                    // The link changes to "rebindEmail" only when an email is present. An empty
                    // email leaves the current link unchanged.
                    if (!TextUtils.isEmpty(maskedEmail)) {
                        item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = "rebindEmail";
                    }
                }
                mUserInfoAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * UserName Item
     */
    private void updateUserNameItem(String userName) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int position = 0; position < size; position++) {
            ServiceGroup.ServiceListBean item = dataList.get(position).serviceItem;
            if (item.serviceId == -110) {
                item.serviceDetail = userName;
                // The -110 row always takes the gray detail color when the name changes.
                item.serviceDetailCol = R.color.ac_color_ff_a8a8a8;
                mUserInfoAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * RealName
     */
    private void updateRealNameItem(String realName) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int position = 0; position < size; position++) {
            ServiceGroup.ServiceListBean item = dataList.get(position).serviceItem;
            if (item.serviceId == -111) {
                item.serviceDetail = realName;
                mUserInfoAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * 性别
     */
    private void updateSexItem(String sex) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int position = 0; position < size; position++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(position);
            if (item.serviceItem.serviceId == -112) {
                //男 1  女 0
                String sexType = getString(R.string.ac_string_ui_regs_not_set);
                // "1" maps to the male string and "0" to the female string. Anything else,
                // including null, keeps the "not set" string.
                if ("0".equalsIgnoreCase(sex)) {
                    sexType = getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female);
                }
                if ("1".equalsIgnoreCase(sex)) {
                    sexType = getString(R.string.ac_string_userinfo_activity_user_profile_usertab_male);
                }
                item.serviceItem.serviceDetail = sexType;
                mUserInfoAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * 出生日期
     */
    private void updateBirthdayItem(String birthDay) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int position = 0; position < size; position++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(position);
            if (item.serviceItem.serviceId == -113) {
                item.serviceItem.serviceDetail = birthDay;
                mUserInfoAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * The child count shows only when the new profile is ADULT. The row is created and
     * appended at the end if it is missing. Otherwise the existing row is removed.
     */
    private void updateLocalChildItem(List<ServiceParseInfo.ServiceParseItem> dataList, AcUserInfo oldUserProfileInfo,
            AcUserInfo userProfileInfo) {
        // If there are duplicate -118 rows, the last one is the one that gets updated.
        ServiceParseInfo.ServiceParseItem childParseItem = null;
        for (ServiceParseInfo.ServiceParseItem item : dataList) {
            if (item.serviceItem.serviceId == -118) {
                childParseItem = item;
            }
        }
        if ("ADULT".equals(userProfileInfo.getClassifyByAge())) {
            try {
                // A child count that is null or not a number throws here. The exception is caught,
                // and the list is left exactly as it was.
                int childrenCount = Integer.valueOf(userProfileInfo.getChildNum());

                if (childParseItem == null) {
                    // The child row is built only after the count parses, so a bad count never
                    // adds a row.
                    childParseItem = childAccountMgrService(userProfileInfo, childrenCount);
                }
                if (childrenCount > 0) {
                    childParseItem.serviceItem.serviceDetail = getResources().getQuantityString(
                            R.plurals.ac_string_userinfo_child_account_serviceDetail, childrenCount,
                            childrenCount);
                } else {
                    childParseItem.serviceItem.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
                }
                // A row found in the list is redrawn where it stands. A newly built row is not in
                // the list yet (index -1), so it is appended and announced as an insertion at the
                // last index.
                mItemPos = dataList.indexOf(childParseItem);
                if (mItemPos > -1) {
                    mUserInfoAdapter.notifyItemChanged(mItemPos);
                } else {
                    dataList.add(childParseItem);
                    mUserInfoAdapter.notifyItemInserted(dataList.size() - 1);
                }
            } catch (Exception e) {
            }
        } else {
            if (childParseItem != null) {
                // The index is read before the removal so notifyItemRemoved gets the position the
                // row held.
                mItemPos = dataList.indexOf(childParseItem);
                dataList.remove(childParseItem);
                mUserInfoAdapter.notifyItemRemoved(mItemPos);
            }
        }
    }

    /**
     * 全字段更新
     */
    private void updateUserInfoItem(AcUserInfo oldUserProfileInfo, @NonNull AcUserInfo userProfileInfo) {
        // Without a previous profile there is nothing to diff against, so no rows change.
        if (oldUserProfileInfo == null || userProfileInfo == null) {
            AccountLogUtil.w(TAG, "updateUserInfoItem exit");
            return;
        }
        AccountLogUtil.w(TAG, "updateUserInfoItem~~~");
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        // Objects.equals treats two nulls as equal, so only fields whose values actually differ
        // trigger their row updater.
        if (!Objects.equals(oldUserProfileInfo.getAvatarUrl(),
                userProfileInfo.getAvatarUrl())) {
            updateAvatarItem(userProfileInfo);
        }
        if (!Objects.equals(oldUserProfileInfo.getMaskedMobile(),
                userProfileInfo.getMaskedMobile())) {
            updateMaskedMobileItem(userProfileInfo);
        }
        if (!Objects.equals(oldUserProfileInfo.getMaskedEmail(),
                userProfileInfo.getMaskedEmail())) {
            updateMaskedEmailItem(userProfileInfo.getMaskedEmail());
        }
        if (!Objects.equals(oldUserProfileInfo.isEmergencyContactHasRebind(),
                userProfileInfo.isEmergencyContactHasRebind())) {
            updateEmergencyItem(userProfileInfo);
        }
        if (!Objects.equals(oldUserProfileInfo.getUserName(),
                userProfileInfo.getUserName())) {
            updateUserNameItem(userProfileInfo.getUserName());
        }

        if (!Objects.equals(oldUserProfileInfo.getRealName(), userProfileInfo.getRealName())) {
            updateRealNameItem(userProfileInfo.getRealName());
        }
        if (!Objects.equals(oldUserProfileInfo.getSex(), userProfileInfo.getSex())) {
            updateSexItem(userProfileInfo.getSex());
        }
        if (!Objects.equals(oldUserProfileInfo.getBirthday(), userProfileInfo.getBirthday())) {
            updateBirthdayItem(userProfileInfo.getBirthday());
        }
        // The child row is checked on every update, not only when a field differs, because its
        // visibility depends on the age classification as well as the count.
        updateLocalChildItem(dataList, oldUserProfileInfo, userProfileInfo);
    }

    /**
     * Returns true only on a non-export build (DeviceUtil.isExp() false) whose country matches
     * "CN" ignoring case. For example, "cn" gives true, while "US" or null gives false.
     */
    private boolean isShowVerify(String country) {
        if (DeviceUtil.isExp()) return false;
        if (!CHINA_TYPE.equalsIgnoreCase(country)) {
            return false;
        }
        return true;
    }


    /**
     * 初始化实名信息
     */
    private void upRealNameInit(AcRealNameResponse realName) {
        // For a verified result with an empty real name, the previous mVerifiedName is kept; at
        // first it is "".
        if (realName.isVerified()) {
            if (!TextUtils.isEmpty(realName.getRealName())) {
                mVerifiedName = realName.getRealName();
            }
        } else {
            // Every unverified result shows the "unverified" string, whatever name the result
            // carries.
            mVerifiedName = getString(R.string.ac_string_userinfo_unverified);
        }
    }

    /**
     * Fetches real-name status and applies it only when the JSON differs according to
     * CacheUtil.isNeedUpdate for this ssoid. The rows are updated first, and the new JSON is saved
     * only after that. The red points are refreshed in every case, success or failure.
     */
    private void queryRealNameStatus() {
        mUserInfoViewDetailModel.requestRealName(getSourceInfo()).observe(getViewLifecycleOwner(), (realNameResponse) -> {
            // A failed response or one with null data leaves the rows, the cache and
            // mUserVerifyStatus unchanged.
            if (realNameResponse.isSuccess() && realNameResponse.getData() != null) {
                AccountLogUtil.i(TAG, "requestRealName is success");
                String realNameDataJson = JsonUtil.toJson(realNameResponse.getData());
                // Reads mUserProfileInfo's ssoid, so this expects the first profile to have
                // arrived before the delayed query returns.
                if (CacheUtil.isNeedUpdate(requireContext(), CommonConstants.SpKey.SP_KEY_REAL_NAME_DATA + mUserProfileInfo.getSsoid(), realNameDataJson)) {
                    setUpRealName((AcRealNameResponse) realNameResponse.getData());
                    if (oldVerified != ((AcRealNameResponse) realNameResponse.getData()).isVerified()) {
                        oldVerified = ((AcRealNameResponse) realNameResponse.getData()).isVerified();
                    }
                    // Storing the result here lets a later rebuild in mLocalData decide whether to
                    // strip the -113 row.
                    mUserVerifyStatus = (AcRealNameResponse) realNameResponse.getData();
                    CacheUtil.saveNewDate(requireContext(), CommonConstants.SpKey.SP_KEY_REAL_NAME_DATA + mUserProfileInfo.getSsoid(), realNameDataJson);
                }
            } else {
                AccountLogUtil.i(TAG, "requestRealName is failure");
            }
            // Runs on both branches, so red points are re-synced even when the query fails.
            refreshRedPoint();
        });
    }

    private void gotoBirthdayShow() {
        // On EU devices the birthday editor is never opened.
        if (DeviceUtil.isEU()) return;
        String birthday;
        // A null birthday is passed on as "", so the editor always gets a non-null argument.
        if (mUserProfileInfo.getBirthday() == null) {
            birthday = "";
            AccountLogUtil.i("birthday is null");
        } else {
            birthday = mUserProfileInfo.getBirthday();
        }
        startUserInfoFragmentActivity("ModifyBirthdayFragment", birthday);
    }


    /**
     * The first parameter becomes the "open_userinfo_item_tag" extra, which names the editor to
     * show (for example "ModifyGenderFragment"). The second becomes "open_userinfo_item_argument".
     */
    private void startUserInfoFragmentActivity(String birthdayStr, String mUserProfileInfoBirthday) {
        Intent intent = new Intent(getContext(), AcUserInfoItemActivity.class);
        intent.putExtra("open_userinfo_item_tag", birthdayStr);
        intent.putExtra("open_userinfo_item_argument", mUserProfileInfoBirthday);
        requireActivity().startActivity(intent);
        // Passing 0 and 0 turns off the activity transition animation.
        requireActivity().overridePendingTransition(0, 0);
    }

    /**
     * Builds a local -118 row from scratch, used when an adult profile has no child row yet. Its
     * link is "custom_webview" to "childAccount", and its red-point node is
     * "id_reddot_child_manager". A count of 0 or less shows the "no info" string; for example, 2
     * shows the plural form for two.
     */
    private ServiceParseInfo.ServiceParseItem childAccountMgrService(AcUserInfo userProfileInfo, int childrenCount) {
        ServiceParseInfo.ServiceParseItem childAccountMgrSPItem = new ServiceParseInfo.ServiceParseItem();
        childAccountMgrSPItem.serviceType = "local";

        ServiceGroup.ServiceListBean childAccountMgr = new ServiceGroup.ServiceListBean();
        childAccountMgr.serviceId = -118;
        childAccountMgr.serviceName = getString(R.string.ac_string_userinfo_child_account_serviceName);
        if (childrenCount > 0) {
            childAccountMgr.serviceDetail = BizAgent.getInstance().getAppContext().getResources().getQuantityString(
                    R.plurals.ac_string_userinfo_child_account_serviceDetail, childrenCount,
                    childrenCount);
        } else {
            childAccountMgr.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
        }
        childAccountMgr.serviceDetailCol = R.color.nx_color_primary_color;
        childAccountMgr.showLine = false;
        childAccountMgrSPItem.serviceItem = childAccountMgr;

        AcLinkInfoResponse linkDataAccount = new AcLinkInfoResponse();
        AcLinkInfoResponse.LinkDetail linkDetail = new AcLinkInfoResponse.LinkDetail();
        linkDetail.linkType = "custom_webview";
        linkDetail.linkUrl = "childAccount";

        childAccountMgr.linkInfo = linkDataAccount;
        // The link info carries exactly one detail, so the row handlers that read
        // linkDetail.get(0) find it.
        List<AcLinkInfoResponse.LinkDetail> linkDetailList = new ArrayList<>(1);
        linkDetailList.add(linkDetail);
        linkDataAccount.linkDetail = linkDetailList;
        childAccountMgr.nodeId = "id_reddot_child_manager";

        return childAccountMgrSPItem;
    }

    /**
     * Builds a local -113 row with no divider line. setServiceParseItem moves the line onto it
     * after inserting it.
     */
    private ServiceParseInfo.ServiceParseItem birthdayService(@NonNull AcUserInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem serviceParseItem = new ServiceParseInfo.ServiceParseItem();
        serviceParseItem.serviceType = "local";
        ServiceGroup.ServiceListBean birthdayItem = new ServiceGroup.ServiceListBean();
        birthdayItem.serviceId = -113;
        birthdayItem.serviceName = getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday);
        // A missing or empty birthday becomes "not set".
        birthdayItem.serviceDetail = TextUtils.isEmpty(userProfileInfo.getBirthday()) ?
                getString(R.string.ac_string_ui_regs_not_set) : userProfileInfo.getBirthday();
        birthdayItem.serviceDetailCol = R.color.nx_color_primary_color;
        birthdayItem.showLine = false;
        birthdayItem.nodeId = "id_reddot_birthday";
        serviceParseItem.serviceItem = birthdayItem;
        return serviceParseItem;
    }

    private void gotoAvatar() {
        Intent intent = new Intent(getContext(), SelectPictureActivity.class);
        // Marks the avatar picker as opened from "setting".
        intent.putExtra("origin", "setting");
        requireActivity().startActivity(intent);
        requireActivity().overridePendingTransition(0, 0);
    }

    /**
     * Stores the tapped index, sends a trace event and opens the screen for the row's serviceId.
     * It then hides that row's red point and redraws the row. serviceIds with no case only get the
     * red-point step.
     */
    private void tapItemAction(ServiceGroup.ServiceListBean serviceListBean, int position) {
        mItemPos = position;
        int itemServiceId = serviceListBean.serviceId;
        switch (itemServiceId) {
            case -114:
                AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, "0", "native_page"));
                AccountTrace.INSTANCE.upload(MyInfoTrace.omojiBtn());
                gotoAvatar();
                break;
            case -113:
                // A "CHILD" profile must pass teenage verification before the birthday editor
                // opens. Everyone else goes straight to the editor.
                if (mUserProfileInfo != null && CHILD.equals(mUserProfileInfo.getClassifyByAge())) {
                    AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "h5_page"));
                    LiveData<TeenageAuthResultData> authResultLiveData = mUserInfoViewDetailModel.openTeenageVerify(requireActivity(), "", getSourceInfo());
                    // The observer is tied to the activity's lifecycle, not the fragment's.
                    authResultLiveData.observe(requireActivity(), (data) -> {
                        if ("TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(data.getCode())) {
                            gotoBirthdayShow();//未成年人实名校验成功，才让展示修改生日
                        } else {
                            AccountLogUtil.e(TAG, data.getCode());
                        }
                    });
                } else {
                    AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "native_dialog"));
                    gotoBirthdayShow();
                }
                break;
            case -111:
                AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "native_dialog"));
                startUserInfoFragmentActivity("ModifyFullNameFragment", "");
                break;
            case -110:
                tapNickNameItem(serviceListBean);
                break;
            case -112:
                AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "native_dialog"));
                // The current sex value from mUserProfileInfo is passed as the editor's argument.
                startUserInfoFragmentActivity("ModifyGenderFragment", mUserProfileInfo.getSex());
                break;
            case -116:
                AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "h5_page"));
                // Re-enables the real-name query so the next resume, after returning from the web
                // page, fetches fresh status.
                isNeedQueryVerify = true;
                mUserInfoViewDetailModel.openWebView(requireActivity(), serviceListBean, getSourceInfo());
                break;
            case -119:
            case -118:
                AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "h5_page"));
                mUserInfoViewDetailModel.openWebView(requireActivity(), serviceListBean, getSourceInfo());
                break;
            case -103:
                AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "h5_page"));
                // The bind screen gets the node id and label status joined with "_".
                AcThirdAuthBindActivity.start(requireContext(), serviceListBean.nodeId + "_" + serviceListBean.labelStatus);
                break;
            // 紧急联系人、邮箱、手机号
            case -102:
            case -101:
            case -100:
                AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "h5_page"));
                mUserInfoViewDetailModel.openWebView(requireActivity(), serviceListBean, getSourceInfo());
                break;
            default:
                break;
        }

        // The red point is hidden only while a context is available. The row at mItemPos is
        // redrawn either way.
        if (getContext() != null) {
            mRedPointViewModel.setInvisible(serviceListBean.nodeId);
        }
        mUserInfoAdapter.notifyItemChanged(mItemPos);
    }

    private void tapNickNameItem(ServiceGroup.ServiceListBean serviceListBean) {
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceListBean.serviceName, serviceListBean.nodeId, serviceListBean.labelStatus, "native_dialog"));
        // Asks whether the nickname may be changed, then opens the nickname editor with the answer
        // and the row's current nickname as JSON.
        mSettingUserInfoViewModel.isAllowModifyNickName(getSourceInfo()).observe(getViewLifecycleOwner(), nickNameRestrictResponse -> {
            // Skips the result if the fragment is no longer added, because starting the editor
            // needs an attached activity.
            if (!isAdded()) {
                return;
            }
            AccountLogUtil.i(TAG, "request modify nick name restrict:" + nickNameRestrictResponse);
            AcModifyNickNameBean modifyNickNameBean;
            // If there is no response or no data, a default bean built from (true, "", "") is
            // used, so the editor still opens.
            if (nickNameRestrictResponse == null || nickNameRestrictResponse.getData() == null) {
                modifyNickNameBean = new AcModifyNickNameBean(
                        true, "", "");
            } else {
                modifyNickNameBean = (AcModifyNickNameBean) nickNameRestrictResponse.getData();
            }
            // The nickname comes from the row's displayed detail, not from mUserProfileInfo.
            modifyNickNameBean.setNickName(serviceListBean.serviceDetail);
            startUserInfoFragmentActivity("ModifyNickNameFragment", JsonUtil.toJson(modifyNickNameBean));
        });
    }

    // 有冲突链接时打开内置浏览器
    private void tapConflictAction(ServiceGroup.ServiceListBean serviceListBean, int position) {
        // Nothing opens unless the row has a non-empty conflictUrl. That URL goes to the in-app
        // browser route as "extra_url".
        if (!TextUtils.isEmpty(serviceListBean.conflictUrl)) {
            AccountLogUtil.d("conflictUrl is exist");
            ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", serviceListBean.conflictUrl).navigation(requireContext());
        }
    }

    /**
     * Returns the comma-separated red-point node ids under "id_reddot_my_info" with every
     * "id_reddot_omoji" entry removed. For example, "a,id_reddot_omoji,b" gives "a,b", a lone
     * "id_reddot_omoji" gives "", and an empty or null source also gives "".
     */
    private String filterOmojiNode() {
        final String redPointNodeIds = mRedPointViewModel.getRedPointNodeIds("id_reddot_my_info");
        if (StringUtil.isEmptyOrNull(redPointNodeIds)) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            if (redPointNodeIds.contains(",")) {
                final String[] split = redPointNodeIds.split(",");

                for (String nodeId : split) {
                    if (!nodeId.equals("id_reddot_omoji")) {
                        stringBuilder.append(nodeId).append(",");
                    }
                }

                // Drops the trailing comma added after the last kept id. If every id was filtered
                // out, the builder stays empty.
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            } else {
                if (!redPointNodeIds.equals("id_reddot_omoji")) {
                    stringBuilder.append(redPointNodeIds);
                }
            }
            return stringBuilder.toString();
        }
    }

    /**
     * 上报
     */
    private void uploadPage() {
        // Joins every row's nodeId with a trailing comma (rows "x" and "y" give "x,y,"). A row
        // with a null serviceItem adds an empty entry. The result is sent along with the filtered
        // red-point ids. An empty list sends two empty strings.
        StringBuilder contentIds = new StringBuilder();
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                final ServiceGroup.ServiceListBean serviceItem = dataList.get(i).serviceItem;
                contentIds.append(serviceItem != null ? serviceItem.nodeId : "").append(",");
            }
            final String redPointNodeId = filterOmojiNode();
            AccountTrace.INSTANCE.upload(MyInfoTrace.page(contentIds.toString(), redPointNodeId));
        } else {
            AccountTrace.INSTANCE.upload(MyInfoTrace.page("", ""));
        }
    }

    /**
     * Copies the red-point model's visibility into each row's labelStatus ("1" visible, "0"
     * hidden) and redraws only the rows whose state changed. It then uploads the page trace. With
     * an empty list it returns early, and no trace is sent.
     */
    private void refreshRedPoint() {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        if (CollectionUtils.isNullOrEmpty(dataList)) {
            AccountLogUtil.i(TAG, "refreshRedPoint dataList is null");
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            final ServiceParseInfo.ServiceParseItem parseItem = dataList.get(i);
            // Any labelStatus other than "1", null included, counts as not visible. For example,
            // "0" or null with the model reporting visible becomes "1", and that row is redrawn.
            final boolean oldVisible = TextUtils.equals(parseItem.serviceItem.labelStatus, "1");
            final String nodeId = parseItem.serviceItem.nodeId;
            final boolean newVisible = mRedPointViewModel.isVisible(nodeId);
            AccountLogUtil.i(TAG, "refreshRedPoint old=" + oldVisible + ",new=" + newVisible);
            if (oldVisible != newVisible) {
                parseItem.serviceItem.labelStatus = newVisible ? "1" : "0";
                mUserInfoAdapter.notifyItemChanged(i);
            }
        }
        uploadPage();
    }
}
