/*
 * Builds the personal-center list for a RecyclerView. Row 0 is a caller-supplied header view, and
 * every later row maps to the list entry one index earlier, shown either as a caller-supplied
 * logout view or as an inflated item card. Before each refresh, splitGroup walks the list and
 * feeds shown entries into UserCenterAdapterHelper by group, removing hidden ones. Binding then
 * asks the helper whether an entry is the head, middle or tail of its group, and picks card
 * background, margins and padding from the answer. The holders report through the divider
 * interface whether a line is drawn under them. The my-prefixed notify methods regroup before
 * notifying, so list changes should go through them rather than the plain notify calls.
 */
package com.platform.account.userinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.jalrovik.panel.ViewMarginUtils;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.data.UserSettingItemBean;
import com.platform.account.userinfo.utils.PackageNameUtil;
import com.platform.account.userinfo.utils.UserCenterAdapterHelper;
import com.platform.account.userinfo.widget.UserCenterItemView;

import java.util.List;

/**
 * 此类中使用COUIRecyclerView.ICOUIDividerDecorationInterface中的方法，控制个人中心每一item是否绘制分割线
 */
public class UserCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private static final int HEADER_VIEW = 0x111;
    private static final int LOGOUT_VIEW = 0x333;
    private static final int ITEM_VIEW = 0X222;
    public static final String TAG = "UserSettingAdapter";
    /**
     * Header and logout views are handed back as they are in onCreateViewHolder, so they must be
     * set before the RecyclerView first asks for those view types.
     */
    private View mHeaderLayout;
    private View mLogoutLayout;
    private final Context mContext;
    /**
     * Held by reference, so the caller's later edits reach the adapter, but groups are only
     * recomputed by splitGroup through the my-notify methods, setData or the constructor.
     */
    private List<UserSettingItemBean> mUserSettingList;
    private OnItemClickListener onItemClickListener;
    /**
     * Group membership keyed by service mark name, filled by splitGroup and queried per entry in
     * onBindViewHolder.
     */
    private UserCenterAdapterHelper mUserCenterAdapterHelper;
     /**
     * 如果存在服务分组，服务的唯一标识从serviceMark取，其他的从dlName取
     * @param userSettingList
     */
    public UserCenterAdapter(Context context, List<UserSettingItemBean> userSettingList) {
        this.mContext = context;
        this.mUserSettingList = userSettingList;
        mUserCenterAdapterHelper = new UserCenterAdapterHelper();
        // Grouping runs at construction so the first bind already has head, middle and tail
        // states.
        splitGroup(mUserSettingList);
    }

    // 预处理每一个分组下，各分组项的状态头 尾 中 独
    private void splitGroup(List<UserSettingItemBean> userSettingList) {
        // For each entry before the first "logout", the key is serviceMark for "sevices" entries,
        // since many service rows share that dlName, and dlName for all others. Shown entries are
        // added with their group and groupIndex; hidden ones are removed.
        String serviceMarkName;
        for (int index = 0; index < userSettingList.size(); index++) {
            UserSettingItemBean userSettingItemBean = userSettingList.get(index);
            String name = userSettingItemBean.dlName;
            // dlName must be non-null here, because equals is called on it.
            if (name.equals("logout")) { // 注销项及其后面的项不操作
                break;
            }
            if (name.equals("sevices")) {
                serviceMarkName =  userSettingItemBean.serviceMark;
            } else {
                serviceMarkName = name;
            }
            if (userSettingItemBean.isShowItem) {
                mUserCenterAdapterHelper.addItemByGroup(serviceMarkName, userSettingItemBean.groupIndex, userSettingItemBean.group);
            } else {
                mUserCenterAdapterHelper.removeItemByGroup(serviceMarkName, userSettingItemBean.group);
            }
        }
    }

    /**
     * 设置列表头部视图
     *
     * @param headerView
     */
    public void addHeaderView(View headerView) {
        mHeaderLayout = headerView;
        // The header always sits at adapter position 0.
        myNotifyItemChanged(0);
    }

    public void addLogoutView(View logoutView) {
        mLogoutLayout = logoutView;
        // Refreshes the last adapter row; with the header offset this is the logout item when the
        // list holds the logout item last.
        myNotifyItemChanged(mUserSettingList.size());
    }

    /**
     * Returns a list index, not an adapter position (add 1 for the header). It returns 0 both when
     * no service entry exists and when the first service entry is at index 0.
     */
    public int getFirstServerIndex() {
        for (int i = 0; i < mUserSettingList.size(); i++) {
            UserSettingItemBean userSettingItemBean = mUserSettingList.get(i);
            if (TextUtils.equals(userSettingItemBean.dlName, "sevices")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the first "sevices" entry whose serviceMark matches, or null. Service entries need a
     * non-null serviceMark, because equals is called on it.
     */
    public UserSettingItemBean getServerForName(String serviceMark) {
        for (UserSettingItemBean userSettingItemBean : mUserSettingList) {
            if (TextUtils.equals(userSettingItemBean.dlName, "sevices")
              && userSettingItemBean.serviceMark.equals(serviceMark)) {
                return userSettingItemBean;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // For example, 10 list entries give 11 adapter rows.
        return mUserSettingList.size() + 1; //1 表示headView
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) { // 最外层嵌套RecycleView为整个盒子的头，独占
            return HEADER_VIEW;
        } else if ("logout".equals(mUserSettingList.get(position - 1).dlName) &&
            mUserSettingList.get(position - 1).isShowItem) {
            return LOGOUT_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }

    public void myNotifyDataSetChanged() {
        // Regrouping first means the rows redrawn by the notify see the current head, middle and
        // tail states.
        splitGroup(mUserSettingList);
        super.notifyDataSetChanged();
    }

    public void myNotifyItemChanged(int pos) {
        splitGroup(mUserSettingList);
        super.notifyItemChanged(pos);

    }
    public void myNotifyItemChanged(int pos, @Nullable Object payload) {
        splitGroup(mUserSettingList);
        super.notifyItemChanged(pos, payload);
    }

    public void myNotifyItemNoHeader() {
        splitGroup(mUserSettingList);
        // Starts at 1 and covers size rows, which is every list row without the header.
        super.notifyItemRangeChanged(1, mUserSettingList.size());
    }

    public void myNotifyItemRangeChanged(int positionStart) {
        splitGroup(mUserSettingList);
        // Count is item count minus the start; with the header offset this reaches the final
        // adapter row, e.g. size 10, start 3 refreshes positions 3 to 10.
        super.notifyItemRangeChanged(positionStart, getItemCount() - positionStart);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            // Header and logout rows bind nothing, because their content lives in the
            // caller-supplied views.
            case LOGOUT_VIEW:
                break;
            case ITEM_VIEW:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                ImageView mIcon = myViewHolder.mUserSettingItem.iconView;
                // For example, adapter position 3 binds list entry 2.
                UserSettingItemBean userSettingItem = mUserSettingList.get(position - 1); //去掉headview 的偏移位
                myViewHolder.item = userSettingItem;
                myViewHolder.mUserSettingItem.setVisibility(userSettingItem.isShowItem ? View.VISIBLE : View.GONE);
                myViewHolder.mUserSettingItem.setTitle(userSettingItem.title);
                myViewHolder.mUserSettingItem.setSummary(userSettingItem.getDisplaySummary());
                myViewHolder.mUserSettingItem.setSubSummary(userSettingItem.subSummary);
                myViewHolder.mUserSettingItem.setNeedRedDot(userSettingItem.hasReddot);
                // A logout entry reaches this branch only while hidden, since a shown one takes
                // LOGOUT_VIEW.
                if ("logout".equals(userSettingItem.dlName)) {
                    myViewHolder.mUserSettingItem.jumpView.setVisibility(View.GONE);
                } else {
                    myViewHolder.mUserSettingItem.jumpView.setVisibility(View.VISIBLE);
                }
                // A colour of 0 means no custom colour. The theme secondary colour is set
                // explicitly because recycled holders keep the last colour they were given.
                if (userSettingItem.summaryTextColor != 0) {
                    myViewHolder.mUserSettingItem.setSummaryColor(userSettingItem.summaryTextColor);
                } else {
                    myViewHolder.mUserSettingItem.setSummaryColor(myViewHolder.mUserSettingItem.getContext().getColor(R.color.coui_preference_secondary_text_color));
                }
                // A remote icon URL takes precedence, and iconRes is used only when the URL is
                // null or empty.
                if (!TextUtils.isEmpty(userSettingItem.iconUrl)) {
                    ImageLoader.getInstance(mContext).setCircularImage(mIcon, userSettingItem.iconUrl, true, 30, R.drawable.ac_icon_round_default, false);
                } else {
                    mIcon.setImageResource(userSettingItem.iconRes);
                }
                if (TextUtils.equals("ocloud", userSettingItem.dlName) || TextUtils.equals("find_phone", userSettingItem.dlName)) {
                    boolean isInstall = AppInfoUtil.isPkgExistAndEnabled(mContext, PackageNameUtil.getCloudServicePackageName());
                    // When the cloud service package is missing or disabled, both summaries of the
                    // cloud and find-phone entries are hidden.
                    if (!isInstall) {
                        myViewHolder.mUserSettingItem.summaryView.setVisibility(View.GONE); //前端屏蔽通知
                        myViewHolder.mUserSettingItem.subSummaryView.setVisibility(View.GONE);
                    }
                }
                // Hidden entries are collapsed and return before grouping, so they get neither
                // group padding nor a divider.
                if (!userSettingItem.isShowItem) {
                    COUICardListHelper.setItemCardBackground(holder.itemView, 0);
                    ViewMarginUtils.setMargin(holder.itemView, 3, 0);
                    //UserCenterItemView无法设置Visibility为Gone,设置layoutParams.height = 0实现
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.height = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                    return;
                } else {
                    // Height is reset to wrap content because a recycled holder may have been
                    // collapsed for a hidden entry.
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.itemView.setLayoutParams(layoutParams);
                }
                int top = 0;
                int bottom = 0;
                String serviceMarkName = userSettingItem.dlName;
                if (TextUtils.equals("sevices", userSettingItem.dlName)) { //服务分组以serviceMark为唯一标识
                    serviceMarkName = userSettingItem.serviceMark;
                }
                // Head (1) gets a 2dp top padding, middle (2) gets none, tail (3) gets a 2dp
                // bottom padding, and anything else (4, alone) gets both. Tail and alone pass the
                // 16dp value to setMargin, while head and middle pass 0. The same code is stored
                // for drawDivider.
                if (mUserCenterAdapterHelper.isHead(serviceMarkName)) {
                    myViewHolder.setPosGroup(1);
                    COUICardListHelper.setItemCardBackground(holder.itemView, 1);
                    ViewMarginUtils.setMargin(holder.itemView, 3, 0);
                    top = mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
                } else if (mUserCenterAdapterHelper.isMiddle(serviceMarkName)) {
                    myViewHolder.setPosGroup(2);
                    COUICardListHelper.setItemCardBackground(holder.itemView, 2);
                    ViewMarginUtils.setMargin(holder.itemView, 3, 0);
                } else if (mUserCenterAdapterHelper.isTail(serviceMarkName)) {
                    myViewHolder.setPosGroup(3);
                    COUICardListHelper.setItemCardBackground(holder.itemView, 3);
                    ViewMarginUtils.setMargin(holder.itemView, 3,
                      mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp));
                    bottom = mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
                } else {
                    myViewHolder.setPosGroup(4);
                    COUICardListHelper.setItemCardBackground(holder.itemView, 4);
                    ViewMarginUtils.setMargin(holder.itemView, 3,
                      mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp));
                    top = mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
                    bottom = mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
                }
                // Padding is set on every bind so recycled holders drop values left over from
                // another group position.
                holder.itemView.setPadding(0, top, 0, bottom);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        // Header and logout each reuse the single supplied view instead of inflating one.
        if (viewType == HEADER_VIEW) {
            inflate = mHeaderLayout;
            return new HeadViewHolder(inflate);
        } else if (viewType == LOGOUT_VIEW) {
            inflate = mLogoutLayout;
            return new LogoutViewHolder(inflate);
        } else {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.ac_layout_item_userinfo_usercenter, parent, false);
        }
        return new MyViewHolder(inflate);
    }

    /**
     * Item card holder. The click handler reads item at click time, so it always reports the entry
     * from the latest bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        // 保存当前项数据引用
        private UserSettingItemBean item;
        //自定义的view
        private final UserCenterItemView mUserSettingItem;
        /**
         * Defaults to 4 (alone) until the first bind sets a group position.
         */
        private int mPosGroup = 4;

        //设置位置标志，传递进入的数字决定此view在分组中的位置状态
        public void setPosGroup(int posGroup) {
            this.mPosGroup = posGroup;
        }

        //加载自定义的view并设置点击
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mUserSettingItem = itemView.findViewById(R.id.user_setting_item);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item);
                    }
                }
            });
        }

        //判断是否需要绘制此view的下划线
        @Override
        public boolean drawDivider() {
            // Only shown head and middle items draw a line, so the divider separates rows inside a
            // group but never follows the tail or a lone item.
            return item.isShowItem && (mPosGroup == 1 || mPosGroup == 2);
        }

        //获取标题起始位置
        @Override
        public View getDividerStartAlignView() {
            return mUserSettingItem.titleView;
        }

        //获取结束位置
        @Override
        public View getDividerEndAlignView() {
            return mUserSettingItem.jumpView;
        }
    }

    private static class HeadViewHolder extends RecyclerView.ViewHolder implements
        COUIRecyclerView.ICOUIDividerDecorationInterface {

        public HeadViewHolder(View view) {
            super(view);
        }

        @Override
        public boolean drawDivider() {
            return false;
        }
    }

    private static class LogoutViewHolder extends RecyclerView.ViewHolder implements
        COUIRecyclerView.ICOUIDividerDecorationInterface {

        public LogoutViewHolder(View view) {
            super(view);
        }

        @Override
        public boolean drawDivider() {
            return false;
        }
    }

    /**
     * Regroups but does not notify; the caller must follow with one of the notify methods to
     * redraw.
     */
    public void setData(List<UserSettingItemBean> list) {
        this.mUserSettingList = list;
        splitGroup(mUserSettingList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(UserSettingItemBean bean);
    }

}
