/*
 * Renders a list of user-info service rows plus a footer note in a RecyclerView, and turns row
 * taps into statistics uploads and navigation. Items come from the base class's differ list.
 * getItemViewType picks a footer or a row layout, onCreateViewHolder inflates it, and bindItem
 * fills it from an AcUserInfoServiceItemBean. Each row holder owns two debounced click listeners.
 * These reach the owning UserInfoEntranceFragment through the registered listener objects, which
 * must be ItemClickBridge instances whose target is that fragment, and act on it by item id.
 */
package com.jalrovik.usercenter3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.itemview.COUIBaseListItemView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.jalrovik.bridge.ItemClickBridge;
import com.jalrovik.click.ClickUtils;
import com.jalrovik.bridge.ItemClickBridge;
import com.jalrovik.display.DimenUtil;
import com.jalrovik.usercenter2.UserInfoEntranceFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrovik.list.AdapterBase;
import com.jalrovik.log.AcLogger;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.family.MultiResultCallback;
import com.jalrovik.avatar2.AvatarManager;
import com.platform.account.userinfo.OmojiExpressionTrace;
import com.jalrovik.task.RedPointViewModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsHelper;
import com.platform.account.userinfo.MyInfoTrace;
import com.jalrovik.task.ViewModelTask;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.userinfo.TeenageVerifyViewModel;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.widget.ViewHelper;
import com.heytap.usercenter.R;
import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 用户信息服务列表的adapter
 *
 */
public final class UserInfoServiceAdapter extends AdapterBase {
    /**
     * Row clicks are ignored while this is null; when set, it must be an ItemClickBridge targeting
     * a UserInfoEntranceFragment, or the cast in actionListener fails.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Same rule as itemClickListener, but it is only read by conflictUrlListener for rows marked
     * as conflicting.
     */
    public OnConflictClickListener conflictClickListener;

    public UserInfoServiceAdapter() {
        super();
    }

    /**
     * Returns 1 for the footer item (id -120) and 2 for normal rows. It returns 0 when the list or
     * the item is null, and onCreateViewHolder treats 0 like 2, building a UserInfoViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        List<AcUserInfoServiceItemBean> items = differ.getCurrentList();
        if (null == items || items.get(position) == null) {
            return 0;
        }
        // 底部说明项
        if (items.get(position).itemId == -120) {
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer branch: the summary text is pulled up by a negative 16dp top margin and padded
        // 16dp left/right and 8dp top/bottom.
        if (viewType == 1) {
            FooterViewHolder viewHolder = new FooterViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.ac_layout_item_comm_footer, parent, false));
            View itemView = viewHolder.itemView;
            TextView textView = itemView.findViewById(android.R.id.summary);
            viewHolder.summaryView = textView;
            int paddingSpace = DimenUtil.dpToPx(itemView.getContext(), 8);
            int paddingSpaceTop = DimenUtil.dpToPx(itemView.getContext(), 16);
            // The cast assumes the summary view sits in a RecyclerView-compatible layout params
            // type; any other params class throws here.
            RecyclerView.LayoutParams summaryParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
            summaryParams.topMargin = -paddingSpaceTop;
            summaryParams.bottomMargin = 0;
            textView.setPadding(paddingSpaceTop, paddingSpace, paddingSpaceTop, paddingSpace);
            textView.setLayoutParams(summaryParams);
            return viewHolder;
        } else {
            return new UserInfoViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.ac_layout_item_userinfo,
                            parent, false)
            );
        }
    }

    /**
     * Dispatches on the holder's view type rather than on the item, so a holder and item that
     * disagree go to the wrong branch.
     */
    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, AcRecyclerViewItemBaseBean item) {
        AcUserInfoServiceItemBean itemBean = (AcUserInfoServiceItemBean) item;
        // Footer rows show serviceDescription as their only content.
        if (holder.getItemViewType() == 1) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.summaryView.setText(itemBean.serviceDescription);
        } else {
            UserInfoViewHolder infoViewHolder = (UserInfoViewHolder) holder;
            // The bound item is stored on the holder so its click listeners read whatever item is
            // currently bound, not the one present at creation.
            if (itemBean != null) {
                infoViewHolder.item = itemBean;
                String assignment = itemBean.serviceDetail;
                COUIBaseListItemView itemView = infoViewHolder.itemRow;
                itemView.setTitle(infoViewHolder.item.serviceName);
                // A conflicting item shows conflictMsg and conflictConfirm instead of description
                // and detail, and its tap goes to conflictUrlListener instead of actionListener.
                if (infoViewHolder.item.conflict) {
                    itemView.setSummary(infoViewHolder.item.conflictMsg);
                    assignment = infoViewHolder.item.conflictConfirm;
                    itemView.setOnClickListener(infoViewHolder.conflictUrlListener);
                } else {
                    itemView.setSummary(infoViewHolder.item.serviceDescription);
                    // Item -113 holds a date string. It is reformatted only when it contains a
                    // dash, so a value such as "2020-02-02" becomes "2020/2/2".
                    if (-113 == infoViewHolder.item.itemId) {
                        assignment = infoViewHolder.item.serviceDetail;
                        if (!TextUtils.isEmpty(assignment) && assignment.contains("-")) {
                            SimpleDateFormat sdfSrc = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            SimpleDateFormat sdfDest = new SimpleDateFormat("yyyy/M/d", Locale.getDefault());
                            try {
                                // 转换成 2020/2/2 显示效果
                                Date date = sdfSrc.parse(assignment);
                                assignment = sdfDest.format(date);
                            } catch (Exception ex) {
                                AcLogger.error("TimeDateUtils", "formatToDash " + ex.getLocalizedMessage());
                            }
                        }
                    } else {
                        assignment = infoViewHolder.item.serviceDetail;
                    }
                    itemView.setOnClickListener(infoViewHolder.actionListener);
                }
                // The text is pushed both through the row API and directly onto the
                // R.id.assignment view.
                itemView.setAssignment(assignment);
                ViewHelper.applyText(itemView.findViewById(R.id.assignment), assignment);
                // Card shape is chosen from the item's position in its group: head and tail gives
                // 4, head only gives 1, tail only gives 3, and neither gives 2. So a single-item
                // group gets 4, and the middle of three gets 2.
                COUICardListHelper.setItemCardBackground(infoViewHolder.itemView,
                        itemBean.isHead() ? (itemBean.isTail() ? 4 : 1) : (itemBean.isTail() ? 3 : 2));
                // Only labelStatus "1" shows the dot, configured as point mode 1 with the number
                // 1. Any other value, including null, hides it.
                if ("1".equals(infoViewHolder.item.labelStatus)) {
                    COUIHintRedDot redDot = itemView.redDot;
                    redDot.a = true;
                    redDot.setVisibility(View.VISIBLE);
                    redDot.setPointMode(1);
                    redDot.setPointNumber(1);
                    redDot.invalidate();
                } else {
                    itemView.redDot.setVisibility(View.GONE);
                }
                // Only item -114 shows the small icon. It is hidden for every other row because
                // holders are recycled and may still show a previous avatar.
                if (-114 == infoViewHolder.item.itemId) {
                    infoViewHolder.assignIcon.setVisibility(View.VISIBLE);
                    // 用户未上传头像，展示默认小头像
                    if (TextUtils.isEmpty(infoViewHolder.item.imgUrl)) {
                        infoViewHolder.assignIcon.setImageResource(R.drawable.ac_ui_icon_avatar_default);
                    } else {
                        // A non-empty URL is loaded as a circular image with radius 12, falling
                        // back to the default avatar drawable.
                        int cornerRadiusDp = 12;
                        ImageLoader.getInstance(itemView.getContext())
                                .setCircularImage(infoViewHolder.assignIcon,
                                        infoViewHolder.item.imgUrl,
                                        true,
                                        cornerRadiusDp,
                                        R.drawable.ac_ui_icon_avatar_default,
                                        false);
                    }
                } else {
                    infoViewHolder.assignIcon.setVisibility(View.GONE);
                }
                //箭头显示
                boolean showArrow = infoViewHolder.item.showArrow;
                if (showArrow) {
                    infoViewHolder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    infoViewHolder.arrowView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnConflictClickListener(OnConflictClickListener conflictClickListener) {
        this.conflictClickListener = conflictClickListener;
    }

    /**
     * Row holder. The inflated root must be a COUIBaseListItemView, and the holder exposes the
     * row, its assignment icon and its jump arrow for binding.
     */
    public final class UserInfoViewHolder extends RecyclerView.ViewHolder {
        public final COUIBaseListItemView itemRow;
        public final ImageView assignIcon;
        public final View arrowView;
        public AcUserInfoServiceItemBean item;

        /**
         * Debounced row tap. It does nothing without itemClickListener; otherwise it routes by the
         * bound item's id to the fragment, then clears that node's red point and rebuilds the
         * fragment's service list.
         */
        public final NoDoubleClickListener actionListener = new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick() {
                if (null != itemClickListener) {
                    AcUserInfoServiceItemBean clicked = item;
                    UserInfoEntranceFragment fragment = (UserInfoEntranceFragment) ((ItemClickBridge) itemClickListener).target;
                    new ArrayList<>(fragment.adapter.differ.getCurrentList()).indexOf(clicked);
                    // Ids not listed below fall to default and only get the red-point clear and
                    // list rebuild that follow the switch.
                    int itemId = clicked.itemId;
                    // 按服务项打开对应页面或编辑弹框
                    switch (itemId) {
                        case -119:
                        case -118:
                        case -116:
                        case -102:
                        case -101:
                        // These ids all open the service's web view through
                        // TeenageVerifyViewModel, after uploading an "h5_page" trace.
                        case -100: {
                            StatisticsHelper.upload(MyInfoTrace.abilityBtn(clicked.serviceName,
                                    clicked.nodeId, clicked.labelStatus, "h5_page"));
                            FragmentActivity activity = fragment.requireActivity();
                            AcSourceInfo sourceInfo = fragment.getSourceInfo();
                            TeenageVerifyViewModel.openServiceWebView(activity, clicked, sourceInfo);
                            break;
                        }
                        // Avatar row: the trace is uploaded with label status forced to "0". A
                        // separate omoji click event map and tracker report follow, and then the
                        // picture picker opens in the hosting activity's container.
                        case -114: {
                            StatisticsHelper.upload(MyInfoTrace.abilityBtn(clicked.serviceName,
                                    clicked.nodeId, "0", "native_page"));
                            HashMap<String, String> map = new HashMap<>(5);
                            map.put("event_id", "omoji_btn");
                            map.put("type", "click");
                            map.put("event_result", "page");
                            map.put("page_mode", "native_page");
                            map.put("log_tag", "my_info");
                            StatisticsHelper.upload(Collections.unmodifiableMap(map));
                            // The activity is cast to AcBaseActivity later in this branch to get
                            // the container id, so the host must be an AcBaseActivity.
                            AcSourceInfo byActivity = AcSourceInfo.getByActivity(fragment.requireActivity());
                            StatisticsTracker.Holder.INSTANCE.report(byActivity, null,
                                    OmojiExpressionTrace.createBtn("info".concat("_my_omoji")));
                            AvatarManager.showSelectPicture(fragment.requireActivity(), fragment.refreshListener, "info",
                                    fragment.userInfo,
                                    ((AcBaseActivity) fragment.requireActivity()).getContainerResId());
                            break;
                        }
                        case -113: {
                            AcUserInfo userInfo = fragment.userInfo;
                            // For a user whose age class is "CHILD", the birthday tap starts
                            // teenage verification, observed with code 9, instead of the edit
                            // dialog.
                            if (userInfo != null && "CHILD".equals(userInfo.getClassifyByAge())) {
                                StatisticsHelper.upload(MyInfoTrace.abilityBtn(clicked.serviceName,
                                        clicked.nodeId, clicked.labelStatus, "h5_page"));
                                fragment.userInfoViewModel.verifyTeenage(fragment.requireActivity(), "",
                                                fragment.getSourceInfo())
                                        .observe(fragment.requireActivity(), new FamilyMemberObserver(9, fragment));
                                break;
                            }
                            StatisticsHelper.upload(MyInfoTrace.abilityBtn(clicked.serviceName,
                                    clicked.nodeId, clicked.labelStatus, "native_dialog"));
                            // A fast second tap ends here after the trace has already been
                            // uploaded, so no dialog opens.
                            if (ClickUtils.isFastDoubleClick()) {
                                break;
                            }
                            // A null birthday is logged and replaced by an empty string, so the
                            // edit fragment always receives a non-null value.
                            String birthdayValue = "";
                            String birthday = fragment.userInfo.getBirthday();
                            if (birthday == null) {
                                AcLogger.warn("birthday is null");
                            } else {
                                birthdayValue = birthday;
                            }
                            fragment.openUserInfoItem("ModifyBirthdayFragment", birthdayValue);
                            break;
                        }
                        case -112:
                            StatisticsHelper.upload(MyInfoTrace.abilityBtn(clicked.serviceName,
                                    clicked.nodeId, clicked.labelStatus, "native_dialog"));
                            // The gender editor is opened with the current sex value from the
                            // fragment's user info.
                            fragment.openUserInfoItem("ModifyGenderFragment", fragment.userInfo.getSex());
                            break;
                        case -111:
                            StatisticsHelper.upload(MyInfoTrace.abilityBtn(clicked.serviceName,
                                    clicked.nodeId, clicked.labelStatus, "native_dialog"));
                            // The full-name editor is opened with an empty initial value.
                            fragment.openUserInfoItem("ModifyFullNameFragment", "");
                            break;
                        case -110: {
                            StatisticsHelper.upload(MyInfoTrace.abilityBtn(clicked.serviceName,
                                    clicked.nodeId, clicked.labelStatus, "native_dialog"));
                            TeenageVerifyViewModel viewModel = fragment.userInfoViewModel;
                            AcSourceInfo sourceInfo = fragment.getSourceInfo();
                            // The result is observed on the fragment's view lifecycle, so it stops
                            // when the view is destroyed. MultiResultCallback gets code 1 together
                            // with the clicked item.
                            new ViewModelTask(viewModel, sourceInfo, 1).getLiveData()
                                    .observe(fragment.getViewLifecycleOwner(), new MultiResultCallback(1, fragment, clicked));
                            break;
                        }
                        case -103: {
                            StatisticsHelper.upload(MyInfoTrace.abilityBtn(clicked.serviceName,
                                    clicked.nodeId, clicked.labelStatus, "h5_page"));
                            Context context = fragment.requireContext();
                            // The source extra joins nodeId and labelStatus with an underscore, so
                            // nodeId "a" with labelStatus "1" gives "a_1".
                            String source = clicked.nodeId + "_" + clicked.labelStatus;
                            Intent intent = new Intent(context, AcThirdAuthBindActivity.class);
                            intent.putExtra("key_source", source);
                            context.startActivity(intent);
                            break;
                        }
                        default:
                            break;
                    }
                    // The red point is cleared only while the fragment is attached to a context.
                    // The list rebuild below runs either way.
                    if (fragment.getContext() != null) {
                        RedPointViewModel.setInvisible(clicked.nodeId);
                    }
                    fragment.buildServiceList();
                }
            }
        };

        /**
         * Debounced tap for conflicting rows. When conflictUrl is non-empty, it opens that URL in
         * the inner-browser route using the fragment's context; an empty URL does nothing.
         */
        public final NoDoubleClickListener conflictUrlListener = new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick() {
                if (null != conflictClickListener) {
                    AcUserInfoServiceItemBean clicked = item;
                    Fragment fragment = (UserInfoEntranceFragment) ((ItemClickBridge) conflictClickListener).target;
                    if (!TextUtils.isEmpty(clicked.conflictUrl)) {
                        AcLogger.info("conflictUrl is exist");
                        ARouter.getInstance();
                        ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", clicked.conflictUrl)
                                .navigation(fragment.requireContext());
                    }
                }
            }
        };

        /**
         * Assumes the inflated layout contains R.id.img_layout and the jump widget; a missing
         * img_layout view would fail at getLayoutParams.
         */
        public UserInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRow = (COUIBaseListItemView) itemView;
            assignIcon = itemRow.getAssignIconView();
            FrameLayout layoutView = itemRow.findViewById(R.id.img_layout);
            arrowView = itemRow.findViewById(R.id.coui_preference_widget_jump);
            ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
            // The end margin is removed only when the container sits in a LinearLayout, and other
            // params types are left unchanged.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.setMarginEnd(0);
                layoutView.setLayoutParams(layoutParams);
            }
            // Forces the assignment icon to a 24dp square whatever size the layout declares.
            int iconSize = DimenUtil.dpToPx(itemView.getContext(), 24);
            ViewGroup.LayoutParams layoutParams1 = assignIcon.getLayoutParams();
            layoutParams1.width = iconSize;
            layoutParams1.height = iconSize;
            assignIcon.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Footer holder. summaryView is assigned by onCreateViewHolder after construction, not by this
     * constructor.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView summaryView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Declares no methods; the adapter only null-checks the registered object and casts it to
     * ItemClickBridge to reach the fragment.
     */
    public interface OnItemClickListener {
    }

    /**
     * Declares no methods, like OnItemClickListener; it is used only through the same
     * ItemClickBridge cast.
     */
    public interface OnConflictClickListener {
    }
}
