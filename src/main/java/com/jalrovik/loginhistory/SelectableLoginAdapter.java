/*
 * Binds a card-styled list of login records with a check mark on the selected one, followed by one
 * final "other login" row. The index equal to records.size() is that final row (view type 0);
 * every other index is a record row (type 1), checked according to selectedAccount and
 * selectionType. The click listener and both selection fields are copied into each holder when it
 * is created, so holders that already exist keep the values they had then. Each position also gets
 * a card group type: first, middle or last.
 */
package com.jalrovik.loginhistory;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.itemview.COUIBaseListItemView;
import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.cardholder.CardViewHolder;
import com.jalrovik.family.ActionClickListener;
import com.jalrovik.dialog.DispatchClickListener;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.ui2.ViewUtils;
import com.heytap.usercenter.R;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.glide.ImageLoader;

import java.util.ArrayList;

public final class SelectableLoginAdapter extends RecyclerView.Adapter {

    public final ArrayList<AcLoginRecord> records = new ArrayList<>();
    public ItemClickListener itemClickListener;
    // 用于同步选中记录
    public String selectedAccount;
    /**
     * When "biometrics", a row is checked by ssoid; any other value checks by account id or masked
     * id.
     */
    public String selectionType;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_layout_item_history_select, parent, false);
        SelectableViewHolder holder = new SelectableViewHolder(view);
        // The list item and check box are looked up once here, and bindValue relies on both being
        // present in this layout.
        holder.listItem = view.findViewById(R.id.li_select);
        holder.radioButton = view.findViewById(R.id.coui_tail_mark);
        holder.itemClickListener = itemClickListener;
        // Stored so bindValue can tell the "other login" row (0) from a record row (1) without
        // checking the list.
        holder.viewType = viewType;
        holder.selectedAccount = selectedAccount;
        holder.selectionType = selectionType;
        return holder;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == records.size() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        int categoryType;
        // With 2 records, positions 0, 1 and 2 get types 1, 2 and 3; with no records the single
        // row is position 0 and gets 1, because the first test wins.
        if (position == 0) {
            // 第一项
            categoryType = 1;
        } else if (position == records.size()) {
            // 最后一项
            categoryType = 3;
        } else {
            // 中间项
            categoryType = 2;
        }
        viewHolder.cardType = categoryType;
        ViewUtils.setGroupPosition(categoryType, viewHolder.cardView);
        if (viewHolder instanceof SelectableViewHolder) {
            SelectableViewHolder selectableHolder = (SelectableViewHolder) viewHolder;
            // records.get is called only for type 1 holders, so the final row never indexes past
            // the list.
            selectableHolder.bindValue(position, 1 == selectableHolder.viewType ? records.get(position) : null);
        }
    }

    @Override
    public final int getItemCount() {
        return records.size() + 1;
    }

    public void setItemOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static final class SelectableViewHolder extends CardViewHolder {

        public AppCompatCheckBox radioButton;
        public COUIBaseListItemView listItem;
        public ItemClickListener itemClickListener;
        public int viewType;
        public String selectedAccount;
        public String selectionType;

        public SelectableViewHolder(View itemView) {
            super(itemView);
        }

        void bindValue(int position, AcLoginRecord data) {
            // The "other login" row hides the check mark and zeroes the image layout's start and
            // end margins; params of any other type are set back unchanged.
            if (viewType == 0) {
                listItem.setTitle(listItem.getContext().getString(R.string.ac_string_ui_other_login));
                ColorStateList color = ColorStateList.valueOf(ThemeColorUtils.getAttrColor(listItem.getContext(), R.attr.couiColorPrimaryText, 0));
                listItem.setTitleColor(color);
                listItem.setOnClickListener(new ActionClickListener(8, this));
                FrameLayout imgLayout = listItem.findViewById(R.id.img_layout);
                ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).setMarginStart(0);
                    ((LinearLayout.LayoutParams) layoutParams).setMarginEnd(0);
                }
                imgLayout.setLayoutParams(layoutParams);
                radioButton.setVisibility(View.GONE);
            } else if (1 == viewType && data != null) {
                // The first row gets a 12dp top margin, and every other row resets it to 0 because
                // a recycled holder may have been first before.
                if (position == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    layoutParams.topMargin = DimenUtil.dp2px(itemView.getContext(), 12);
                    itemView.setLayoutParams(layoutParams);
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    itemView.setLayoutParams(layoutParams);
                }
                listItem.setTitle(data.getUserNameMask());
                String avatarUrl = data.getAvatarUrl();
                int placeHolder = R.drawable.uc_default_avatar_circle;
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // The avatar is loaded as a 36dp circle and the icon view is resized to match.
                    int avatarSize = AccountNetUtils.dpToPx(listItem.getContext(), 36f);
                    ImageView imageView = listItem.getIconView();
                    ImageLoader.getInstance(listItem.getContext()).setCircularImage(imageView, avatarUrl, true, avatarSize, placeHolder, false);
                    ViewGroup.LayoutParams avatarLP = imageView.getLayoutParams();
                    avatarLP.width = DimenUtil.dp2px(imageView.getContext(), 36);
                    avatarLP.height = DimenUtil.dp2px(imageView.getContext(), 36);
                    imageView.setLayoutParams(avatarLP);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    ImageView imageView = listItem.getIconView();
                    // Clearing Glide before setting the placeholder keeps a pending load for an
                    // earlier row out of this recycled view.
                    com.bumptech.glide.Glide.with(imageView.getContext()).clear(imageView);
                    imageView.setImageResource(placeHolder);
                }
                String accountIdMask = data.getAccountIdMask();
                listItem.setSummary(accountIdMask);
                View summaryView = listItem.findViewById(android.R.id.summary);
                ViewUtils.setAccessibleDescription(radioButton, "");
                ViewUtils.setAccessibleDescription(listItem, "");
                ViewUtils.setAccessibleDescription(summaryView, accountIdMask);
                listItem.setOnClickListener(new DispatchClickListener(2, this, data));
                radioButton.setVisibility(View.VISIBLE);
                String selectAccount = selectedAccount;
                // An empty selection leaves every row unchecked; otherwise a selectedAccount equal
                // to this record's ssoid checks it only under "biometrics", while in any other
                // mode it must equal the account id or the masked id.
                if (TextUtils.isEmpty(selectAccount)) {
                    radioButton.setChecked(false);
                } else if ("biometrics".equals(selectionType)) {
                    radioButton.setChecked(data.getSsoid().equals(selectAccount));
                } else {
                    radioButton.setChecked(selectAccount.equals(data.getAccountId()) || selectAccount.equals(accountIdMask));
                }
            }
        }
    }

    /**
     * Type of the listener copied into each holder when it is created.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, AcLoginRecord record);
    }
}
