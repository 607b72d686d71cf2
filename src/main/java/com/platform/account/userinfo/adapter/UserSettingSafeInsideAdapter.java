/*
 * Shows a list of safety-setting items in a RecyclerView, one row per
 * AcUserSettingSafeListItemResponse, with a title, a description and a main button labelled from
 * the item. setListData swaps in the backing list and redraws every row, and onBindViewHolder
 * fills each row by position. A tap on the main button passes through a double-click-filtering
 * listener, which hands the item at the row's current position to the registered
 * OnItemClickListener if one is set.
 */
package com.platform.account.userinfo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.ArrayList;
import java.util.List;

public class UserSettingSafeInsideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after setListData, which replaces null with an empty list. The list passed in is
     * kept by reference rather than copied, so the caller and the adapter share it.
     */
    private List<AcUserSettingSafeListItemResponse> mSafeListItems = new ArrayList<>();
    private OnItemClickListener mOnClickListener;

    @Override
    public int getItemCount() {
        return mSafeListItems == null ? 0 : mSafeListItems.size();
    }

    /**
     * Returns the live backing list. The RecyclerView does not learn of changes made through it
     * until a notify call.
     */
    public List<AcUserSettingSafeListItemResponse> getSafeListItems() {
        return mSafeListItems;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserSettingInsideHolder userInfoHolder = (UserSettingInsideHolder) holder;
        // The cast holds because onCreateViewHolder only ever builds UserSettingInsideHolder.
        userInfoHolder.bindData(mSafeListItems.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.ac_layout_item_setting_safe_inside, parent, false);
        return new UserSettingInsideHolder(view);
    }

    public void setListData(List<AcUserSettingSafeListItemResponse> list) {
        if (list == null) {
            mSafeListItems = new ArrayList<>();
        } else {
            mSafeListItems = list;
        }
        // Every row is rebound, because no finer-grained change is computed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    private class UserSettingInsideHolder extends RecyclerView.ViewHolder {
        /**
         * One listener per holder, reused across rebinds. It reads the position at click time, so
         * a recycled holder reports the item it now shows rather than the one it was first bound
         * to.
         */
        private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(mSafeListItems.get(getLayoutPosition()));
                }
            }
        };

        public TextView title;
        public TextView summary;
        public COUIButton mainButton;
        public COUIButton secondButton;

        public UserSettingInsideHolder(View view) {
            super(view);
            this.title = view.findViewById(android.R.id.title);
            this.summary = view.findViewById(android.R.id.summary);
            this.mainButton = view.findViewById(R.id.button_main);
            this.secondButton = view.findViewById(R.id.button_second);
        }

        public void bindData(AcUserSettingSafeListItemResponse info) {
            title.setText(info.getTitle());
            summary.setText(info.getDescribe());

            mainButton.setText(info.getLinkTitle());
            mainButton.setOnClickListener(mNoDoubleClickListener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AcUserSettingSafeListItemResponse item);
    }
}
