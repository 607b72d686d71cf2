/*
 * Shows logout reminder items, each with a title, an HTML detail text and an icon loaded through
 * GlideManager. The two text colors are read from resources once, in the constructor, and turned
 * into strings. Each item's content then takes these strings as format arguments before it is
 * parsed as HTML.
 */
package com.platform.usercenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.diff.ColorUtil;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.data.RemindInfoListBean;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.List;

/**
 * 注销提醒列表
 */
public class LogoutRemindAdapter extends RecyclerView.Adapter {

    /**
     * Public and held by reference; changes made through it appear only after the adapter is
     * notified.
     */
    public List<RemindInfoListBean.RemindInfoItem> items;
    private Context context;
    private String darkColor;
    private String lightColor;

    public LogoutRemindAdapter(Context context, List<RemindInfoListBean.RemindInfoItem> items) {
        this.context = context;
        this.items = items;
        // Resolved once here rather than on each bind; ColorUtil.toColorString turns them into the
        // strings that are inserted into the item HTML.
        int lightColorInt = context.getResources().getColor(R.color.diff_text_light);
        int darkColorInt = context.getResources().getColor(R.color.diff_text_dark);
        darkColor = ColorUtil.toColorString(darkColorInt);
        lightColor = ColorUtil.toColorString(lightColorInt);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        RemindInfoListBean.RemindInfoItem item = items.get(position);
        String formatStr = item.content;
        // item.content is a format string whose specifiers take the colors in the fixed order
        // light, dark, light, dark, light, dark, light. For example, a content with two %s gets
        // the light color and then the dark one, and String.format ignores the unused extra
        // arguments. More than seven specifiers would throw MissingFormatArgumentException.
        String formatContent = String.format(formatStr, lightColor, darkColor, lightColor, darkColor, lightColor, darkColor, lightColor);
        holder1.title.setText(item.getTitle());
        // The formatted text is parsed as HTML, so the colors take effect only where the content
        // places them in markup.
        holder1.detail.setText(Html.fromHtml(formatContent));
        GlideManager.getInstance().loadView(context, item.getIconUrl(), holder1.icon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_remid_logout, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView detail;
        private ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.remind_title);
            detail = itemView.findViewById(R.id.remind_detail);
            icon = itemView.findViewById(R.id.left_icon_logout);
        }
    }
}
