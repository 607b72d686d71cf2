/*
 * Shows saved login records in a RecyclerView list followed by one footer row, and reports taps on
 * a row's delete icon to a listener. setDataList stores the caller's list and refreshes the view.
 * getItemCount adds one to the list size for the footer, and getItemViewType marks the index equal
 * to the size as the footer. onCreateViewHolder and onBindViewHolder then pick the record or
 * footer holder to match. A delete tap reads the row's current adapter position and passes it with
 * the record at that index; with a null list the count is 0, so no row is shown, footer included.
 */
package com.platform.account.sign.login.record.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.R;

import java.util.List;

import com.platform.account.sign.login.record.adapter.OnItemClickListener;

/**
 * 登录记录管理列表
 *
 */
public class AcManagerAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 普通item布局
    public static final int TYPE_ITEM = 1;
    // 自定义底部布局
    public static final int TYPE_BOTTOM = 0;

    /**
     * Held by reference as passed to setDataList, so changing it elsewhere leaves the shown rows
     * out of step until the adapter is notified.
     */
    private List<AcLoginRecord> mDataList;
    private OnItemClickListener<AcLoginRecord> mOnItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        COUIRoundImageView mIvAvatar;
        TextView mTvUserName;
        TextView mTvUserId;
        ImageView ivDelete;
        /**
         * Read from the inflated layout before any bind changes it, so bindData can restore it on
         * a recycled view.
         */
        private final int defaultBottomMargin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvUserId = itemView.findViewById(R.id.tv_user_id);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            // The cast needs layout params to be set already, which holds because
            // onCreateViewHolder inflates with the parent and attachToRoot false.
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
        }

        public void bindData(List<AcLoginRecord> dataList, int position) {
            // getItemData returns null only out of range; this holder is created just for record
            // view types, whose positions are below the list size.
            AcLoginRecord item = getItemData(dataList, position);
            String avatarUrl = item.getAvatarUrl();
            String userNameMask = item.getUserNameMask();
            String accountIdMask = item.getAccountIdMask();

            mTvUserName.setText(userNameMask);
            mTvUserId.setText(accountIdMask);

            // 加载 头像
            if (TextUtils.isEmpty(avatarUrl)) {
                // Clearing cancels any Glide load still running for a record this view showed
                // before, so that load cannot later replace the default avatar.
                com.bumptech.glide.Glide.with(mIvAvatar.getContext()).clear(mIvAvatar);
                mIvAvatar.setImageResource(R.drawable.uc_default_avatar_circle);
            } else {
                // The default avatar shows while the image loads and stays if the load fails.
                com.bumptech.glide.Glide
                        .with(mIvAvatar.getContext())
                        .load(avatarUrl)
                        .error(R.drawable.uc_default_avatar_circle)
                        .placeholder(R.drawable.uc_default_avatar_circle)
                        .into(mIvAvatar);
            }
            // The last real record drops its bottom margin so it sits flush against the footer;
            // other positions get their default margin back, so a recycled view does not keep zero.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // With three records, position 2 gets 0 while positions 0 and 1 get the default
            // margin.
            int bottomMargin = position == dataList.size() - 1 ? 0 : defaultBottomMargin;
            // Params are written back only on a change, since setLayoutParams asks for a new
            // layout pass.
            if (layoutParams.bottomMargin != bottomMargin) {
                layoutParams.bottomMargin = bottomMargin;
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView summary;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            summary = itemView.findViewById(android.R.id.summary);
        }

        public void bindData(List<AcLoginRecord> dataList, int position) {
            // The text ignores the list and position: it always uses quantity 5 and formats it
            // with 5.
            String format = summary.getContext().getResources().getQuantityString(R.plurals.ac_string_userinfo_history_manager_login_records_tips, 5, 5);
            summary.setText(format);
        }

    }

    /**
     * Returns null for a null list or for a position at or past its end, such as the footer index.
     */
    private static AcLoginRecord getItemData(List<AcLoginRecord> dataList, int position) {
        if (dataList != null && dataList.size() > position) {
            return dataList.get(position);
        }
        return null;
    }

    /**
     * 获取条数
     * return int
     */
    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Not reached with a null list, because getItemCount then returns 0.
        if (position == mDataList.size()) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 为每个item确定是哪个ViewHolder以及是否要处理初始化 View
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BOTTOM) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ac_layout_item_history_footer, parent, false);
            return new FooterViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ac_layout_item_signin_select_other_account, parent, false);
            return new ViewHolder(inflate);
        }

    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.bindData(mDataList, position);
            // A new listener is set on every bind, replacing the one left from the row this holder
            // showed before.
            vh.ivDelete.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Position is taken at click time, not bind time, so it reflects moves
                        // since binding; a click on a removed row (NO_POSITION) is ignored.
                        int ePosition = holder.getBindingAdapterPosition();
                        if (ePosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mOnItemClickListener.onItemClick(ePosition, getItemData(mDataList, ePosition));
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            vh.bindData(mDataList, position);
        }
    }

    public void setDataList(List<AcLoginRecord> dataList) {
        // Rebinds every row, including the footer, whose position moves with the list size.
        mDataList = dataList;
        // 通知列表刷新
        notifyDataSetChanged();
    }

    /**
     * 设置删除按钮的点击回调
     */
    public void setOnItemClickListener(OnItemClickListener<AcLoginRecord> listener) {
        this.mOnItemClickListener = listener;
    }

}
