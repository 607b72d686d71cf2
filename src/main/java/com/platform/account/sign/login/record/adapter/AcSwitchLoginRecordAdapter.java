/*
 * Lists saved login records as selectable rows, adds one trailing row for another sign-in option,
 * and checks the box of any record matching the current input. Every row uses the same layout.
 * onCreateViewHolder gives each HistoryHolder the click listener, its view type, the input text
 * and the login type, and HistoryHolder.bind fills in either the footer or a record row. A holder
 * keeps the values it was built with, so setItemOnClickListener and setMatchParameters must be
 * called before holders are created. onBindViewHolder also sets each row's corner type from its
 * position before binding.
 */
package com.platform.account.sign.login.record.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.itemview.COUIBaseListItemView;
import com.garberex.appcompat.itemview.COUIBaseListItemViewHolder;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.glide.ImageLoader;
import com.platform.account.sign.R;

import com.jalrovik.theme.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入历史记录列表
 *
 */
public class AcSwitchLoginRecordAdapter extends RecyclerView.Adapter<COUIBaseListItemViewHolder> {
    // 普通item布局
    public static final int TYPE_ITEM = 1;
    // 自定义底部布局
    public static final int TYPE_BOTTOM = 0;
    /**
     * Copied into each holder at creation, so a later change reaches only holders created after
     * it.
     */
    private ItemOnClickListener mItemOnClickListener;
    private String inputText;
    private String loginType;

    /**
     * The adapter's own copy, filled by setList; the footer is not in it and sits at index size.
     */
    private List<AcLoginRecord> mList = new ArrayList<>();

    public static class HistoryHolder extends COUIBaseListItemViewHolder {
        public COUIBaseListItemView liSelect;
        public AppCompatCheckBox mCheckBox;
        private ItemOnClickListener mItemOnClickListener;
        private String inputText;
        private String loginType;
        /**
         * Fixed at creation from the type onCreateViewHolder was asked for, so a holder keeps one
         * type for life.
         */
        private int viewType;

        public HistoryHolder(@NonNull View itemView, ItemOnClickListener mItemOnClickListener, int viewType, String inputText, String loginType) {
            super(itemView);
            liSelect = itemView.findViewById(R.id.li_select);
            mCheckBox = itemView.findViewById(R.id.coui_tail_mark);
            this.mItemOnClickListener = mItemOnClickListener;
            this.viewType = viewType;
            this.inputText = inputText;
            this.loginType = loginType;
        }

        /**
         * item is null for the footer and is ignored there.
         */
        public void bind(int position, @Nullable final AcLoginRecord item) {
            if (viewType == TYPE_BOTTOM) {
                liSelect.setTitle(liSelect.getContext().getString(R.string.ac_string_ui_other_login));
                liSelect.setTitleColor(ColorStateList.valueOf(ThemeColorUtils.getAttrColor(liSelect.getContext(), R.attr.couiColorPrimaryText, 0)));
                liSelect.setOnClickListener(v -> {
                    if (mItemOnClickListener != null) {
                        // The second argument is the view type, 0 here, and the record is null,
                        // which is how a footer tap differs from a record tap.
                        mItemOnClickListener.onItemClick(v, viewType, null);
                    }
                });
                // The footer row shows no avatar, so the image container's start and end margins
                // are zeroed; they are only touched when its params are LinearLayout params.
                FrameLayout imgLayout = liSelect.findViewById(R.id.img_layout);
                ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
                    lp.setMarginStart(0);
                    lp.setMarginEnd(0);
                }
                imgLayout.setLayoutParams(layoutParams);
                mCheckBox.setVisibility(View.GONE);
            } else if (TYPE_ITEM == viewType) {
                // Nothing is bound for a record row without a record.
                if (null == item) {
                    return;
                }
                // Adds a 12 dp top margin to the first row. Other positions reset it to 0, since
                // holders are recycled across positions.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // The first row gets 12 dp, converted to pixels, above it; every other row gets 0.
                layoutParams.topMargin = position == 0 ? DensityUtil.dip2px(itemView.getContext(), 12) : 0;
                itemView.setLayoutParams(layoutParams);
                liSelect.setTitle(item.getUserNameMask());
                // With no avatar URL the icon view is hidden, so a recycled holder does not
                // show the previous record's avatar.
                if (!TextUtils.isEmpty(item.getAvatarUrl())) {
                    // The icon is set to 36 dp square, the same size that is asked of the image
                    // loader.
                    int sizeforImage = DensityUtil.dip2px(liSelect.getContext(), 36);
                    ImageView iconView = liSelect.getIconView();
                    ImageLoader.getInstance(liSelect.getContext()).setCircularImage(iconView,
                            item.getAvatarUrl(), true, sizeforImage,
                            R.drawable.uc_default_avatar_circle, false);

                    ViewGroup.LayoutParams iconViewLayoutParams = iconView.getLayoutParams();
                    iconViewLayoutParams.width = DensityUtil.dip2px(iconView.getContext(), 36);
                    iconViewLayoutParams.height = DensityUtil.dip2px(iconView.getContext(), 36);
                    iconView.setLayoutParams(iconViewLayoutParams);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    liSelect.getIconView().setVisibility(View.GONE);
                }
                liSelect.setSummary(item.getAccountIdMask());
                liSelect.setOnClickListener(v -> {
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onItemClick(v, viewType, item);
                    }
                });
                mCheckBox.setVisibility(View.VISIBLE);
                // With no input text, no row is checked. For the biometrics login type the input
                // is matched against the record's ssoid; otherwise it is matched against the full
                // or the masked account id. Every row that matches is checked.
                if (TextUtils.isEmpty(inputText)) {
                    mCheckBox.setChecked(false);
                } else if ("biometrics".equals(loginType)) {
                    mCheckBox.setChecked(item.getSsoid().equals(inputText));
                } else {
                    mCheckBox.setChecked(inputText.equals(item.getAccountId()) || inputText.equals(item.getAccountIdMask()));
                }
            }
        }
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    /**
     * Copies the entries into mList, so later edits to the caller's list do not show; a null list
     * makes addAll throw.
     */
    public void setList(List<AcLoginRecord> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    // 圆角类型：1 顶部，2 中间，3 底部
    private int getCornerType(int position) {
        // With two records, position 0 gives 1, position 1 gives 2 and the footer at 2 gives 3;
        // with an empty list the footer is at 0 and gets 1, because the first check wins.
        if (position == 0) {
            return 1;
        } else if (position == mList.size()) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * 获取条数
     * return int
     */
    @Override
    public int getItemCount() {
        // Always one more than the record count, so the footer shows even when the list is empty.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) {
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
    public COUIBaseListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ac_layout_item_history_select, parent, false);
        // The listener, input text and login type are read now, not at bind time.
        return new HistoryHolder(inflate, mItemOnClickListener, viewType, inputText, loginType);
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull COUIBaseListItemViewHolder holder, int position) {
        // Set on every row, the footer included, before the holder binds its content.
        holder.setCornerType(getCornerType(position));
        if (holder instanceof HistoryHolder) {
            HistoryHolder history = (HistoryHolder) holder;
            // mList.get is reached only for record rows; the footer index equals the size and
            // would be out of range.
            history.bind(position, history.viewType == TYPE_ITEM ? mList.get(position) : null);
        }
    }

    /**
     * 用于表示行被点击状态的回调
     */
    public interface ItemOnClickListener {
        /**
         * Both bind paths pass the holder's view type as position: 1 for a record and 0 for the
         * footer, never an adapter position.
         */
        void onItemClick(View view, int position, AcLoginRecord bindDataEntity);
    }

    /**
     * Only holders created after this call use the new values; the call does not rebind existing
     * rows.
     */
    public void setMatchParameters(String inputText, String loginType) {
        this.inputText = inputText;
        this.loginType = loginType;
    }

}
