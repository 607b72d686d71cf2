/*
 * Fills a RecyclerView with one icon-and-label cell per LoginRegisterTypeConfig in configs. Each
 * holder sizes its content width once, on creation, from the device form factor. onBindViewHolder
 * sets the icon and label from the config's resource ids and attaches a SecondLoginClickAction
 * carrying this adapter and the holder, so the click handler can read listener at tap time.
 * configs and listener are set from outside, and a null configs list shows no cells.
 */
package com.jalrovik.secondlogin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.dispatch.TaskRunnable;
import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.List;

public final class SecondLoginAdapter extends RecyclerView.Adapter {

    public List<LoginRegisterTypeConfig> configs;
    public OnItemClickListener listener;

    @Override
    public final int getItemCount() {
        return configs == null ? 0 : configs.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.ac_layout_item_signin_login_component,
                parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ItemViewHolder holder = (ItemViewHolder) h;
        // This is reached only when configs is non-null, since getItemCount reports 0 otherwise.
        LoginRegisterTypeConfig bean = configs.get(position);

        int secondLoginIcon = bean.getSecondLoginIcon();
        int secondTextString = bean.getSecondTextString();

        // A resource id of 0 means no icon or label. Both are cleared explicitly so a recycled
        // holder does not keep the previous item's content.
        if (secondLoginIcon != 0) {
            holder.icon.setImageResource(secondLoginIcon);
        } else {
            holder.icon.setImageDrawable(null);
        }

        if (secondTextString != 0) {
            holder.title.setText(secondTextString);
        } else {
            holder.title.setText("");
        }

        // Posting to the title's message queue runs the task after this bind has returned.
        holder.title.post(new TaskRunnable(9, holder));
        holder.itemView.setOnClickListener(new SecondLoginClickAction(this, holder));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The click action casts whatever is set here to CloudCallbackTask to reach its fragment, so a
     * listener must be of that type.
     */
    public interface OnItemClickListener {}

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_component_icon);
            title = itemView.findViewById(R.id.tv_component_title);
            View llcContent = itemView.findViewById(R.id.llc_content);
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) llcContent.getLayoutParams();
            Context context = llcContent.getContext();

            // Tablets use the 128_4 width and phones that are not foldable use 64_4. Foldables use
            // 93 when getFoldMode returns "1" and 64_4 in any other mode.
            if (AgeUtils.isPad()) {
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_128_4_dp);
            } else {
                if (!AgeUtils.isFoldPhone()) {
                    layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_64_4_dp);
                } else if (TextUtils.equals(AgeUtils.getFoldMode(context), "1")) {
                    layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_93_dp);
                } else {
                    layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_64_4_dp);
                }
            }
            llcContent.setLayoutParams(layoutParams);
        }
    }
}
