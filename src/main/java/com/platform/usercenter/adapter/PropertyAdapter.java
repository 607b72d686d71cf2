/*
 * Lists property entries as a name, an amount and a divider, and passes each row tap to a
 * PropertyClickListener along with the tapped entry and its position. Holders are inner classes,
 * so their click handler reads the adapter's current list and listener at tap time rather than
 * when the holder is created.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UserExtraInfoResultBean;

import java.util.ArrayList;
import java.util.List;

public class PropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<UserExtraInfoResultBean.PropertyInfo> properties = new ArrayList<>();

    private PropertyClickListener clickListener;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so this method does not use the stored context
        // field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_uc_setting_property,parent,false);
        return new PropertyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PropertyHolder propertyHolder = (PropertyHolder) holder;
        UserExtraInfoResultBean.PropertyInfo property = properties.get(position);
        propertyHolder.nameView.setText(property.getPropertyName());
        propertyHolder.amountView.setText(String.valueOf(property.getAmount()));
        // The last row hides its divider with INVISIBLE, which keeps the divider's space so every
        // row stays the same height.
        if (position == properties.size() - 1) {
            propertyHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            propertyHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }

    class PropertyHolder extends RecyclerView.ViewHolder {
        private TextView amountView;
        private TextView nameView;
        private TextView dividerView;
        public PropertyHolder(@NonNull View itemView) {
            super(itemView);
            this.amountView = itemView.findViewById(R.id.tv_item_vip_fragment_property_number);
            this.dividerView = itemView.findViewById(R.id.tv_divide);
            this.nameView = itemView.findViewById(R.id.tv_item_vip_fragment_property_name);
            TextView tipsView = itemView.findViewById(R.id.tv_item_vip_fragment_property_tips);
            // Set once per holder; getLayoutPosition gives the row as it is currently laid out, so
            // the entry passed on is read from the list at tap time.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Taps are ignored while no listener is registered.
                    if (clickListener != null) {
                        clickListener.onPropertyClick(properties.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface PropertyClickListener {
        void onPropertyClick(UserExtraInfoResultBean.PropertyInfo propertyInfo, int pos);
    }

    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setOnItemClickListener(PropertyClickListener listener) {
        this.clickListener = listener;
    }

}
