/*
 * Lays out a logout confirmation list as one header row followed by one row per third-party
 * module. getItemViewType splits positions at mHeaderCount, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder shifts item positions down by the header count before
 * reading mData. When the list sits in a grid, the header spans the full width while each module
 * takes a single cell. The header text depends on the flag passed to the constructor.
 */
package com.platform.account.sign.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.data.ThirdModuleBean;

import java.util.Collections;
import java.util.List;

public class LogoutConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "LogoutConfirmAdapter";
    /**
     * Header's viewType
     */
    private static final int TYPE_HEADER = 0;
    /**
     * Item's viewType
     */
    private static final int TYPE_ITEM = 1;

    /**
     * HeaderView counts
     */
    @IntRange(from = 0)
    private int mHeaderCount = 1;

    private final Context mContext;
    /**
     * Never null: a null list from the constructor is replaced by an empty one, and a non-null
     * list is kept by reference rather than copied.
     */
    private final List<ThirdModuleBean> mData;
    /**
     * 是否使用新的弹窗文案。
     */
    private final boolean mIsShowNewDialog;

    public LogoutConfirmAdapter(Context context, List<ThirdModuleBean> list, boolean isShowNewDialog) {
        this.mContext = context;
        this.mData = list == null ? Collections.emptyList() : list;
        this.mIsShowNewDialog = isShowNewDialog;
    }

    @Override
    public int getItemViewType(int position) {
        // With one header, position 0 is the header and every later position is a module row.
        if (position < mHeaderCount) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The header row is shown even when there are no modules; for example 3 modules give 4
        // rows, and an empty list gives 1.
        return mData.isEmpty() ? mHeaderCount : (mHeaderCount + mData.size());
    }

    public boolean isHeader(int position) {
        // Unlike getItemViewType, this also rejects negative positions, so the span lookup never
        // treats them as headers.
        return (position >= 0 && position < mHeaderCount);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; other layout managers are left unchanged.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, the header takes all 4 cells of its row and each
                    // module takes 1, so up to four modules share one grid row.
                    return isHeader(position) ? glm.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            AcHeaderHolder headerHolder = (AcHeaderHolder) holder;
            headerHolder.bindData(mContext, mIsShowNewDialog);
        } else {
            // Converts the adapter position to a data index; for example position 3 with one
            // header reads mData.get(2).
            int index = position - mHeaderCount;
            AcItemHolder itemHolder = (AcItemHolder) holder;
            itemHolder.bindData(mData.get(index));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEADER) {
            return new AcHeaderHolder(mInflater.inflate(R.layout.ac_layout_header_logout_confirm, parent, false));
        } else {
            return new AcItemHolder(mInflater.inflate(R.layout.ac_layout_item_layout_confirm, parent, false));
        }
    }

    private static class AcItemHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mNameTv;

        public AcItemHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_app_icon);
            mNameTv = itemView.findViewById(R.id.tv_app_name);
        }

        public void bindData(ThirdModuleBean bean) {
            // A null element is logged and the row is left unbound, so a recycled holder keeps its
            // previous icon and name.
            if (bean == null) {
                AccountLogUtil.i(TAG, "ThirdModuleBean is null!");
                return;
            }
            mIcon.setImageDrawable(bean.moduleIcon);
            mNameTv.setText(bean.moduleName);
        }
    }

    private static class AcHeaderHolder extends RecyclerView.ViewHolder {
        private TextView mContentTv;

        private TextView mDeleteContentTv;

        private TextView mBullet1Tv;
        private TextView mBullet2Tv;

        public AcHeaderHolder(@NonNull View itemView) {
            super(itemView);
            mContentTv = itemView.findViewById(R.id.content_tv);
            mDeleteContentTv = itemView.findViewById(R.id.tv_delete_content);
            mBullet1Tv = itemView.findViewById(R.id.tv_bullet1);
            mBullet2Tv = itemView.findViewById(R.id.tv_bullet2);
        }

        public void bindData(Context context, boolean isShowNewDialog) {
            // The flag only picks the main content string; the serious-deletion text and both
            // bullet views are set the same way in either case.
            if (isShowNewDialog) {
                mContentTv.setText(context.getString(R.string.ac_string_exit_remind_content));
            } else {
                mContentTv.setText(context.getString(R.string.ac_string_exit_confirm_content));
            }
            mDeleteContentTv.setText(context.getString(R.string.ac_string_exit_remind_serious_content));
            SpannableString spannable = new SpannableString("");
            spannable.setSpan(new BulletSpan(), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBullet1Tv.setText(spannable);
            mBullet2Tv.setText(spannable);
        }
    }
}
