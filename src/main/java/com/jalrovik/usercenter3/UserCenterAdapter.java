/*
 * A RecyclerView adapter for the user center page that shows five kinds of row, chosen by item id.
 * The rows are a tips banner, an account header, grouped setting entries, a red-dot message and a
 * logout button. An AsyncListDiffer holds the current list. getItemViewType turns each item's id
 * into a view type, onCreateViewHolder builds the matching holder, and bindItem fills it from the
 * item. The holders send clicks to the two listeners set on the adapter, casting them to handler
 * types. The header and logout holders also replace the adapter's single button-state helper for
 * their button.
 */
package com.jalrovik.usercenter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.list.AdapterBase;
import com.jalrovik.ui.SwitchClickListener;
import androidx.core.content.ContextCompat;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.family.DispatchClickListener;
import com.jalrovik.panel.ViewMarginUtils;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.usercenter2.BackClickListener;
import com.jalrovik.usercenter2.TipsClickCallback;
import com.jalrovik.usercenter2.UserCenterItemClickHandler;
import com.jalrovik.util.StringUtil;
import androidx.appcompat.content.res.AppCompatResources;
import com.jalrovik.button.ButtonStateHelper;
import com.heytap.usercenter.R;
import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.userinfo.widget.UserCenterHeadView;
import com.platform.account.userinfo.widget.UserCenterItemView;

import java.util.concurrent.Executors;

/**
 * 用户中心页列表适配器
 */
public final class UserCenterAdapter extends AdapterBase {

    /**
     * Used to inflate every row layout and to read dimension resources while binding.
     */
    public final Context context;
    /**
     * Must also be a UserCenterItemClickHandler, because the item and red-dot holders cast it
     * before calling it.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Must also be a TipsClickCallback, because the tips banner buttons cast it before calling it.
     */
    public OnHeaderItemClickListener headerItemClickListener;
    /**
     * Only the helper of the most recently created header holder is kept; creating a new holder
     * releases the old helper.
     */
    public ButtonStateHelper headHelper;
    public ButtonStateHelper logoutButtonHelper;

    /**
     * List updates computed by the differ are passed back to this adapter through
     * AdapterListUpdateCallback, so the adapter gets fine-grained insert, remove and change
     * notifications.
     */
    public UserCenterAdapter(Context context) {
        this.context = context;

        UserCenterItemDiffCallback diffCallback = new UserCenterItemDiffCallback();
        androidx.recyclerview.widget.AdapterListUpdateCallback updateCallback = new androidx.recyclerview.widget.AdapterListUpdateCallback(this);
        androidx.recyclerview.widget.AsyncDifferConfig differConfig =
                new androidx.recyclerview.widget.AsyncDifferConfig.Builder(diffCallback).build();
        this.differ = new androidx.recyclerview.widget.AsyncListDiffer<>(updateCallback, differConfig);
    }

    /**
     * Every item is cast to AcUserCenterListItemBean, and the holder's view type picks which
     * fields are used; holders of an unmatched type are left untouched.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, AcRecyclerViewItemBaseBean acRecyclerViewItemBaseBean) {
        AcUserCenterListItemBean item = (AcUserCenterListItemBean) acRecyclerViewItemBaseBean;
        int viewType = holder.getItemViewType();
        if (viewType == 546) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.item = item;
            if (item.isShowIcon) {
                itemHolder.userItemView.iconView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.userItemView.iconView.setVisibility(View.GONE);
            }
            itemHolder.userItemView.setTitle(item.title);
            itemHolder.userItemView.setSummary(item.getDisplaySummary());
            itemHolder.userItemView.setSubSummary(item.subSummary);
            itemHolder.userItemView.setNeedRedDot(item.hasReddot);
            // A color of 0 means none was set, so the theme's secondary text color is used.
            // Setting it every time keeps a recycled view from showing the previous item's color.
            if (item.summaryTextColor != 0) {
                itemHolder.userItemView.setSummaryColor(item.summaryTextColor);
            } else {
                itemHolder.userItemView.setSummaryColor(
                        itemHolder.userItemView.getContext().getColor(R.color.coui_preference_secondary_text_color));
            }
            // A non-empty URL loads a circular image from the network, with the default round icon
            // as the placeholder. Otherwise the item's local drawable resource is shown.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                ImageLoader.getInstance(itemHolder.adapter().context).setCircularImage(
                        itemHolder.userItemView.iconView,
                        item.iconUrl,
                        true,
                        30,
                        R.drawable.ac_icon_round_default,
                        false);
            } else {
                itemHolder.userItemView.iconView.setImageResource(item.iconRes);
            }

            int itemId = item.getItemId();
            // 这两项在依赖应用不可用时隐藏摘要和子摘要
            if ((-303 == itemId || -304 == itemId) &&
                    !AppInfoUtil2.isPackageEnabled(itemHolder.adapter().context, XorStrings.xorDecode("kge&`mq|ix&kdg}l"))) {
                itemHolder.userItemView.summaryView.setVisibility(View.GONE);
                itemHolder.userItemView.subSummaryView.setVisibility(View.GONE);
            }

            // 根据item在分组中的位置设置背景、内边距和外边距，实现分组效果
            int topMargin = 0;
            int buttonMargin = 0;
            // The head and tail flags choose one of four positionType values, and drawDivider
            // reads that value later. For a group of three items, the first gets 1 with 2dp top
            // padding and no margin. The middle gets 2 with no padding. The last gets 3 with 2dp
            // bottom padding and a 16dp margin. A group of one gets 4 with padding on both sides.
            if (item.isHead() && !item.isTail()) {
                // 第一个item
                itemHolder.positionType = 1;
                // 第一个item，背景设为最上面分组背景
                COUICardListHelper.setItemCardBackground(itemHolder.itemView, itemHolder.positionType);
                // 第一个item，顶部加padding
                topMargin = itemHolder.adapter().context.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
                // 第一个item，底部不加padding
                buttonMargin = 0;
                // 第一个item，外边距为0
                ViewMarginUtils.setMargin(itemHolder.itemView, 3, 0);
            } else if (item.isTail() && !item.isHead()) {
                // 最后一个item
                itemHolder.positionType = 3;
                // 最后一个item，背景设为最下面分组背景
                COUICardListHelper.setItemCardBackground(itemHolder.itemView, itemHolder.positionType);
                // 最后一个item，顶部不加padding
                topMargin = 0;
                // 最后一个item，底部加padding
                buttonMargin = itemHolder.adapter().context.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
                // 最后一个item，外边距为16dp
                ViewMarginUtils.setMargin(itemHolder.itemView, 3, itemHolder.adapter().context.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp));
            } else if (item.isHead() && item.isTail()) {
                // 只有一个元素，既是第一个，也是最后一个
                itemHolder.positionType = 4;
                // 只有一个item的时候，背景设为单独分组背景
                COUICardListHelper.setItemCardBackground(itemHolder.itemView, itemHolder.positionType);
                // 只有一个item的时候，顶部加padding
                topMargin = itemHolder.adapter().context.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
                // 只有一个item的时候，底部加同样的padding
                buttonMargin = topMargin;
                // 只有一个item的时候，外边距为16dp
                ViewMarginUtils.setMargin(itemHolder.itemView, 3, itemHolder.adapter().context.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp));
            } else {
                // 中间item
                itemHolder.positionType = 2;
                // 中间item，设置为中间item background
                COUICardListHelper.setItemCardBackground(itemHolder.itemView, itemHolder.positionType);
                // 中间item，去掉顶部padding
                topMargin = 0;
                // 中间item，去掉底部padding
                buttonMargin = 0;
                // 中间item，都为0
                ViewMarginUtils.setMargin(itemHolder.itemView, 3, 0);
            }
            // The padding is applied once, after the branch, and horizontal padding is always
            // zeroed.
            itemHolder.itemView.setPadding(0, topMargin, 0, buttonMargin);
        } else if (viewType == 1092) {
            TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
            // The banner shows the item's summary as its text, and the buttons were wired when the
            // holder was created.
            tipsViewHolder.tipsView.setTipsText(item.summary);
        } else if (viewType == 273) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Items with the header id must be AcUserCenterHeaderItemBean instances, or this cast
            // throws.
            AcUserCenterHeaderItemBean bean = (AcUserCenterHeaderItemBean) item;
            Context context = headerViewHolder.headView.getContext();
            // The background layer and the header's drawable background are toggled together, so a
            // recycled header never keeps one without the other.
            if (bean.isShowOmojiBg) {
                headerViewHolder.headView.omojiBgLayout.setVisibility(View.VISIBLE);
                headerViewHolder.headView.headViewLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.ac_drawable_omoji_bg));
            } else {
                headerViewHolder.headView.omojiBgLayout.setVisibility(View.GONE);
                headerViewHolder.headView.headViewLayout.setBackground(null);
            }

            // Signed out: a placeholder name and avatar are shown, the hint text depends on
            // AgeUtils.isExpMode, the login button is shown and the background image is reset to
            // the default drawable.
            if (!bean.isLogin) {
                headerViewHolder.headView.fullNameView.setText(R.string.ac_string_account_boot_login_account);
                headerViewHolder.headView.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
                headerViewHolder.headView.phoneOrEmailView.setText(
                        AgeUtils.isExpMode() ? R.string.ac_string_userinfo_usercenter_unloign_exp_tips :
                                R.string.ac_string_userinfo_usercenter_unloign_tips);
                headerViewHolder.headView.phoneOrEmailView.setVisibility(View.VISIBLE);
                headerViewHolder.headView.loginButton.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(context).loadView(context, AppCompatResources.getDrawable(context, R.drawable.ac_omoji_bg_default), headerViewHolder.headView.omojiBgImageView);
            } else {
                // Signed in: the login button is hidden. A missing avatar URL or user name falls
                // back to the default avatar or the "nickname unset" string.
                headerViewHolder.headView.loginButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.avatarUrl)) {
                    ImageLoader.getInstance(context).loadView(context, bean.avatarUrl,
                                    R.drawable.uc_default_avatar_circle, headerViewHolder.headView.avatarView);
                } else {
                    headerViewHolder.headView.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
                }
                if (!TextUtils.isEmpty(bean.userName)) {
                    headerViewHolder.headView.fullNameView.setText(bean.userName);
                    ViewUtils.setAccessibleDescription(headerViewHolder.headView.fullNameView, bean.userName);
                } else {
                    headerViewHolder.headView.fullNameView.setText(R.string.ac_string_userinfo_user_setting_nickname_unset2);
                }
                // The account name is wrapped by StringUtil.wrapBidi before it goes into the
                // format string, and the same text becomes the accessibility description.
                String accountName = context.getString(R.string.ac_string_userinfo_home_area_tv_account_name, StringUtil.wrapBidi(bean.accountName));
                headerViewHolder.headView.phoneOrEmailView.setText(accountName);
                ViewUtils.setAccessibleDescription(headerViewHolder.headView.phoneOrEmailView, accountName);
                headerViewHolder.headView.phoneOrEmailView.setVisibility(View.VISIBLE);

                // The background image comes from the item's URL, and the account id is passed
                // along with it.
                headerViewHolder.headView.setOmojiBg(bean.omojiBgUrl, bean.ssoid);
            }
        } else if (viewType == 1365) {
            // A red-dot row is always drawn as a card on its own, with the single-item background,
            // a 16dp margin and 2dp padding at top and bottom.
            RedPointViewHolder redPointViewHolder = (RedPointViewHolder) holder;
            redPointViewHolder.item = item;
            redPointViewHolder.titleView.setText(item.title);
            COUICardListHelper.setItemCardBackground(redPointViewHolder.itemView, 4);
            ViewMarginUtils.setMargin(redPointViewHolder.itemView, 3, redPointViewHolder.adapter().context.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp));
            int verticalPadding = redPointViewHolder.adapter().context.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
            redPointViewHolder.itemView.setPadding(0, verticalPadding, 0, verticalPadding);
        } else if (viewType == 819) {
            // The logout row only stores its item, since the button text and click handling were
            // set in the holder's constructor.
            LogoutViewHolder logoutViewHolder = (LogoutViewHolder) holder;
            logoutViewHolder.bean = item;
        }
    }

    /**
     * Four item ids map to their own view types, and every other id, including the ids checked
     * inside bindItem, becomes a regular setting entry (546).
     */
    @Override
    public int getItemViewType(int position) {
        AcUserCenterListItemBean bean = (AcUserCenterListItemBean) differ.getCurrentList().get(position);
        int itemId = bean.getItemId();
        if (itemId == -313) {
            return 1092;
        } else
            if (itemId == -312) {
            return 273;
        } else if (itemId == -310) {
            return 819;
        } else if (itemId == -300) {
            return 1365;
        } else {
            return 546;
        }
    }

    /**
     * The header is built in code as a UserCenterHeadView instead of being inflated. Any type not
     * listed falls back to the regular entry layout, which matches the default in getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        if (viewType == 1092) {
            return new TipsViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.ac_layout_tips_item_user_center_header, parent, false));
        } else if (viewType == 1365) {
            return new RedPointViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.ac_layout_item_usercenter_red_point_message, parent, false));
        } else if (viewType == 273) {
            return new HeaderViewHolder(new UserCenterHeadView(context));
        } else if (viewType == 819) {
            return new LogoutViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.ac_layout_item_userinfo_setting_logout, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(
                R.layout.ac_layout_item_userinfo_usercenter, parent, false));
    }

    /**
     * Clears a running animation and returns true, so RecyclerView recycles the holder anyway
     * instead of throwing it away.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        final Animation animation = holder.itemView.getAnimation();
        if (animation != null) {
            holder.itemView.clearAnimation();
        }
        return true;
    }

    /**
     * Clearing the animation on detach keeps an unfinished animation from carrying over when the
     * view is reused.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * The header row draws no divider, as drawDivider() always returns false.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        public final UserCenterHeadView headView;

        @Override
        public final boolean drawDivider() {
            return false;
        }

        /**
         * Click listeners for the user area, avatar, login button and create-background button are
         * attached once here, with their numeric arguments passed as they stand.
         */
        public HeaderViewHolder(UserCenterHeadView itemView) {
            super(itemView);
            headView = (UserCenterHeadView) this.itemView;
            headView.userLayout.setOnClickListener(new BackClickListener(8, this));
            headView.avatarView.setOnClickListener(new DispatchClickListener(9, this));
            ViewUtils.setAccessibleDescription(headView.avatarView, headView.getContext().getString(R.string.ac_string_common_head_image));
            headView.loginButton.setOnClickListener(new SwitchClickListener(14, this));
            headView.createOmojiButton.setOnClickListener(new OmojiBgClickListener(this));

            // Releasing the previous helper before creating a new one keeps the adapter holding at
            // most one header helper.
            if (headHelper != null) {
                headHelper.release();
            }
            headHelper = new ButtonStateHelper(headView.loginButton, 2);
        }

        /**
         * Gives the click listeners access to the enclosing adapter.
         */
        public UserCenterAdapter adapter() {
            return UserCenterAdapter.this;
        }
    }

    public final class LogoutViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        public AcUserCenterListItemBean bean;

        @Override
        public final boolean drawDivider() {
            return false;
        }

        /**
         * The logout label and click listener are set once per holder, and binding never changes
         * them.
         */
        public LogoutViewHolder(View view) {
            super(view);
            COUIButton logoutButton = view.findViewById(R.id.btn_logout);
            logoutButton.setText(this.itemView.getContext().getString(R.string.ac_string_userinfo_user_settings_user_logout_lable));
            logoutButton.setOnClickListener(new LogoutClickListener(this));

            // The same release-then-replace step as the header, here for the logout button's
            // helper.
            if (logoutButtonHelper != null) {
                logoutButtonHelper.release();
            }
            logoutButtonHelper = new ButtonStateHelper(logoutButton, 0);
        }

        public UserCenterAdapter adapter() {
            return UserCenterAdapter.this;
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {

        public final UserCenterItemView userItemView;

        /**
         * Stays 4 until bindItem sets it, so an unbound entry draws no divider.
         */
        public int positionType = 4;
        public AcUserCenterListItemBean item;

        public ItemViewHolder(View view) {
            super(view);

            userItemView = view.findViewById(R.id.user_setting_item);
            // The debounced listener reads item when the click happens, so it always gets the item
            // from the latest bind, not the one from creation.
            view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public final void onDebouncedClick() {
                    if (adapter().itemClickListener != null) {
                        ((UserCenterItemClickHandler) adapter().itemClickListener).onItemClick(item);
                    }
                }
            });

        }

        /**
         * Dividers start under the title text, not at the row's edge.
         */
        @Override
        public final View getDividerStartAlignView() {
            return userItemView.titleView;
        }

        /**
         * Dividers end at the jump arrow view.
         */
        @Override
        public final View getDividerEndAlignView() {
            return userItemView.jumpView;
        }

        /**
         * Only first and middle entries of a group draw a divider, so none appears below the last
         * entry or a single-entry group.
         */
        @Override
        public final boolean drawDivider() {
            return positionType == 1 || positionType == 2;
        }

        public UserCenterAdapter adapter() {
            return UserCenterAdapter.this;
        }
    }

    public final class TipsViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        public final COUIDefaultTopTips tipsView;

        @Override
        public final boolean drawDivider() {
            return false;
        }

        /**
         * The icon and both button labels are fixed per holder. The positive button reports true
         * and the negative button reports false to the header listener, and nothing happens while
         * no listener is set.
         */
        public TipsViewHolder(View itemView) {
            super(itemView);
            tipsView = (COUIDefaultTopTips) itemView.findViewById(R.id.topTipsView);
            tipsView.setStartIcon(ContextCompat.getDrawable(
                    itemView.getContext(), R.drawable.ac_userinfo_message));
            tipsView.setNegativeButton(
                    itemView.getContext().getString(R.string.ac_string_account_ignore_btn));
            tipsView.setPositiveButton(
                    itemView.getContext().getString(R.string.ac_string_account_conflict_btn));
            tipsView.setPositiveButtonListener(new NoDoubleClickListener() {
                @Override
                public final void onDebouncedClick() {
                    if (null != headerItemClickListener) {
                        ((TipsClickCallback) headerItemClickListener).dealWithClickAction(true);
                    }
                }
            });
            tipsView.setNegativeButtonListener(new NoDoubleClickListener() {
                @Override
                public final void onDebouncedClick() {
                    if (null != headerItemClickListener) {
                        ((TipsClickCallback) headerItemClickListener).dealWithClickAction(false);
                    }
                }
            });
        }
    }

    /**
     * A row showing only a title that forwards clicks on the whole row to the item listener.
     */
    public final class RedPointViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {

        public final TextView titleView;
        public AcUserCenterListItemBean item;

        @Override
        public final boolean drawDivider() {
            return false;
        }

        public UserCenterAdapter adapter() {
            return UserCenterAdapter.this;
        }

        /**
         * As with regular entries, the click reads item at click time, and nothing happens while
         * no item listener is set.
         */
        public RedPointViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);

            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public final void onDebouncedClick() {
                    if (adapter().itemClickListener != null) {
                        ((UserCenterItemClickHandler) adapter().itemClickListener).onItemClick(item);
                    }
                }
            });
        }
    }


    /**
     * The callback type stored by setOnItemClickListener; the holders call it through
     * UserCenterItemClickHandler, not through this method.
     */
    public interface OnItemClickListener {
        void onItemClick(AcUserCenterListItemBean item);
    }

    /**
     * Declares no methods; the tips buttons need the listener to be a TipsClickCallback as well.
     */
    public interface OnHeaderItemClickListener {
    }

    /**
     * Can be set or replaced at any time, because holders read the field on each click.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Read on each tips button click, so null makes the buttons do nothing.
     */
    public void setOnHeaderItemClickListener(OnHeaderItemClickListener listener) {
        this.headerItemClickListener = listener;
    }
}
