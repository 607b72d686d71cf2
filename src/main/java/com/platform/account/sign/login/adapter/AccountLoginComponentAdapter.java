/*
 * Binds a list of LoginRegisterTypeConfig entries to tiles, each showing the entry's second-login
 * icon and second text, and reports taps to one registered listener. Callers hand over the whole
 * list through setDataList, which redraws every tile. getItemCount and getItemData treat a null
 * list as empty. Each ViewHolder fixes its content width once, when it is created, based on the
 * device type. A tap is handled by a NoDoubleClickListener, which passes the item view and the
 * holder's current adapter position to the listener.
 */
package com.platform.account.sign.login.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.List;

public class AccountLoginComponentAdapter extends RecyclerView.Adapter<AccountLoginComponentAdapter.ViewHolder> {

    /**
     * Held by reference exactly as passed to setDataList; it may be null, which the count and
     * lookup methods treat as an empty list.
     */
    private List<LoginRegisterTypeConfig> mDataList;

    /**
     * The single receiver of item taps; while it is null, taps are dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * 点击回调
         *
         * @param itemView 对应控件
         * @param position 对应位置
         */
        void onItemClick(View itemView, int position);
    }

    /**
     * Holds one tile's icon, title and content container; the constructor resizes the container,
     * so every holder created here gets a width chosen by device type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvComponentIcon;

        private final TextView mTvComponentTitle;

        private LinearLayoutCompat mLlComponentContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvComponentIcon = itemView.findViewById(R.id.iv_component_icon);
            mTvComponentTitle = itemView.findViewById(R.id.tv_component_title);
            mLlComponentContent = itemView.findViewById(R.id.llc_content);

            // Replaces the container's layout params with a fixed width and wrap-content height,
            // then lays its children out vertically; the width is read once per holder, so a later
            // fold-mode change only affects holders created after it.
            mLlComponentContent.setLayoutParams(
                    new LinearLayout.LayoutParams(getItemWidth(mLlComponentContent.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
            mLlComponentContent.setOrientation(LinearLayout.VERTICAL);
        }

        /**
         * Chooses a dimension resource: the pad size on tablets, the fold size when the device is
         * a fold phone and getFoldMode returns "1", and the default phone size otherwise.
         */
        private int getItemWidth(Context context) {
            if (DeviceUtil.isPad()) {
                return context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_128_4_dp);
            } else {
                if (DeviceUtil.isFoldPhone() && TextUtils.equals(DeviceUtil.getFoldMode(context), "1")) {
                    return context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_93_dp);
                } else {
                    return context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_64_4_dp);
                }
            }
        }

        public void bindData(@DrawableRes int resId, @StringRes int textId) {
            // A zero id clears the icon and title rather than passing 0 to the setters, so a
            // recycled holder never keeps the previous item's icon or text.
            if (resId != 0) {
                mIvComponentIcon.setImageResource(resId);
            } else {
                mIvComponentIcon.setImageDrawable(null);
            }

            if (textId != 0) {
                mTvComponentTitle.setText(textId);
            } else {
                mTvComponentTitle.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * get data from position
     *
     * @param position item position
     */
    @Nullable
    public LoginRegisterTypeConfig getItemData(int position) {
        // Covers a null list and both out-of-range sides; with 3 items, position 3 or -1 returns
        // null instead of throwing.
        if (null == mDataList || mDataList.size() <= position || position < 0) {
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * set login component list
     *
     * @param dataList login component list
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<LoginRegisterTypeConfig> dataList) {
        this.mDataList = dataList;
        // A full refresh is used because the whole list reference is swapped and no diff is
        // computed.
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoginRegisterTypeConfig item = mDataList.get(position);
        holder.bindData(item.getSecondLoginIcon(), item.getSecondTextString());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so the listener gets the holder's current position after items shift;
                    // RecyclerView returns NO_POSITION if the holder is no longer bound.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still lets the layout's root params resolve.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_layout_item_signin_login_component, parent, false);
        return new ViewHolder(inflate);
    }
}
