/*
 * Binds a RecyclerView of login records followed by one footer row showing a plural tip string.
 * Row type comes from position: each index below records.size() is a record row and the index
 * equal to it is the footer, so getItemCount is the record count plus one, or zero when records is
 * null. Tapping a record's delete icon resolves the row again at click time. It then uploads two
 * statistics events and opens the removal dialog of the BiometricSelectAccountFragment behind
 * itemClickListener.
 */
package com.jalrovik.loginhistory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.platform.account.sign.login.record.adapter.OnItemClickListener;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.platform.account.sign.AccountHistoryTrace;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.ui2.ViewUtils;
import com.heytap.usercenter.R;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

public final class LoginHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null list yields zero rows, footer included.
     */
    public List<AcLoginRecord> records;
    public OnItemClickListener<AcLoginRecord> itemClickListener;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_layout_item_comm_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_layout_item_signin_select_other_account, parent, false);
            return new RecordViewHolder(view);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // With 3 records, positions 0 to 2 give type 1 and position 3 gives type 0, the footer;
        // records is read without a null check, which holds because getItemCount is 0 when it is
        // null.
        if (position == records.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            List<AcLoginRecord> list = records;
            AcLoginRecord item = list != null && list.size() > position ? list.get(position) : null;
            String portrait = item.getAvatarUrl();
            String userName = item.getUserNameMask();
            String accountIdMask = item.getAccountIdMask();
            TextView userNameView = recordHolder.userNameView;
            userNameView.setText(userName);
            ViewUtils.setAccessibleDescription(userNameView, userName);
            TextView accountIdView = recordHolder.accountIdView;
            // Both branches set visibility, so a recycled holder never keeps the id line state of
            // a row it showed before.
            if (!TextUtils.isEmpty(accountIdMask)) {
                accountIdView.setVisibility(View.VISIBLE);
                accountIdView.setText(accountIdMask);
                ViewUtils.setAccessibleDescription(accountIdView, accountIdMask);
            } else {
                accountIdView.setVisibility(View.GONE);
            }
            COUIRoundImageView avatarView = recordHolder.avatarView;
            if (TextUtils.isEmpty(portrait)) {
                // Clearing the Glide request first stops a load started for an earlier row from
                // landing in this recycled view after the default avatar is set.
                Glide.with(avatarView.getContext()).clear(avatarView);
                avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
            } else {
                // The default circle avatar shows while loading and stays if the load fails.
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(avatarView.getContext()).load(portrait)
                        .error(R.drawable.uc_default_avatar_circle)
                        .placeholder(R.drawable.uc_default_avatar_circle);
                request.into(avatarView);
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) recordHolder.itemView.getLayoutParams();
            // The last record gets no bottom margin and the rest get the margin read from the
            // inflated layout; with 3 records, position 2 gets 0.
            int bottomMargin = position == list.size() - 1 ? 0 : recordHolder.defaultBottomMargin;
            // Layout params are reapplied only when the margin changes, avoiding a layout request
            // on every bind.
            if (layoutParams.bottomMargin != bottomMargin) {
                layoutParams.bottomMargin = bottomMargin;
                recordHolder.itemView.setLayoutParams(layoutParams);
            }
            // A new listener replaces the previous one on each bind, so it always refers to this
            // holder.
            recordHolder.deleteView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public final void onDebouncedClick() {
                    if (itemClickListener != null) {
                        // The position is read again at click time because rows can shift after
                        // binding; NO_POSITION means the holder is no longer bound to a row, so
                        // the click is ignored.
                        int position = holder.getBindingAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        OnItemClickListener<AcLoginRecord> listener = itemClickListener;
                        AcLoginRecord item = records != null && records.size() > position ? records.get(position) : null;
                        // The listener must be a MultiActionListener whose target is a
                        // BiometricSelectAccountFragment, or these casts throw ClassCastException.
                        BiometricSelectAccountFragment fragment =
                                (BiometricSelectAccountFragment) ((MultiActionListener) listener).target;
                        com.jalrovik.statistics.StatisticsTracker tracer = com.jalrovik.statistics.StatisticsTracker.Holder.INSTANCE;
                        tracer.upload(fragment.getSourceInfo(), null,
                                AccountHistoryTrace.accountManageClk(fragment.loginType, "1"));
                        Bundle bundle = new Bundle();
                        // The dialog learns which record to remove from the ssoid stored under
                        // this key.
                        bundle.putString("request_key_selected_bind_data", item.getSsoid());
                        fragment.removeSingleDialogAgent.show(bundle);
                        tracer.upload(fragment.getSourceInfo(), null,
                                AccountHistoryTrace.deleteSecDialog(fragment.loginType, "1"));
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            TextView tipView = ((FooterViewHolder) holder).tipView;
            // 5 is passed both as the quantity that picks the plural form and as its format
            // argument.
            tipView.setText(tipView.getContext().getResources().getQuantityString(R.plurals.ac_string_userinfo_history_manager_login_records_tips, 5, 5));
        }
    }

    @Override
    public final int getItemCount() {
        return records == null ? 0 : records.size() + 1;
    }


    public void setOnItemClickListener(OnItemClickListener<AcLoginRecord> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {

        public final TextView tipView;

        public FooterViewHolder(View view) {
            super(view);
            tipView = view.findViewById(android.R.id.summary);
        }
    }

    public static final class RecordViewHolder extends RecyclerView.ViewHolder {

        public final COUIRoundImageView avatarView;
        public final TextView userNameView;
        public final TextView accountIdView;
        public final ImageView deleteView;
        /**
         * Captured from the inflated layout before any bind changes it, so onBindViewHolder can
         * restore it on a recycled row that was last before.
         */
        private final int defaultBottomMargin;

        public RecordViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            accountIdView = itemView.findViewById(R.id.tv_user_id);
            deleteView = itemView.findViewById(R.id.iv_delete);
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
        }
    }
}
