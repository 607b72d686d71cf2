/*
 * Shows a row of the apps using the most mobile traffic, each with its icon, name, one-based rank
 * label and formatted byte count. formatFlow is public and static; it scales a byte count to the
 * largest 1024-based unit that does not exceed it. convert places the first three positions at the
 * start, centre and end of their containers.
 */
package com.platform.usercenter.vip.ui.device.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovik.mr.PkgMobileByteVo;
import com.jalrovik.util.ViewUtil;
import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.vip.R;

import java.text.DecimalFormat;
import java.util.List;

public class DeviceTrafficMangerAdapter extends HytchAdapter<PkgMobileByteVo> {


    public DeviceTrafficMangerAdapter(Context context, List<PkgMobileByteVo> data) {
        super(context, R.layout.ucvip_portal_item_traffic_manger_layout, data);
    }

    /**
     * 格式化流量
     * @param byteCount 字节数
     * @return 格式化后的流量
     */
    public static String formatFlow(long byteCount) {
        // Zero and negative counts return early, which also keeps log10 from receiving a
        // non-positive value.
        if (byteCount <= 0) {
            return "0 B";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The index is the floor of log base 1024: for 1536 bytes, log10(1536)/log10(1024) is
        // about 1.06, giving index 1 (KB); for 1023 it is below 1, giving index 0 (B).
        int index = (int) (Math.log10(byteCount) / Math.log10(1024));
        // Groups thousands and keeps at most two decimals, so 1536 bytes becomes 1.5 KB and 1023
        // bytes becomes 1,023 B.
        DecimalFormat df = new DecimalFormat("#,##0.##");
        double size = byteCount / Math.pow(1024, index);
        return df.format(size) + " " + units[index];
    }

    @Override
    protected void convert(LfpViewHolder holder, PkgMobileByteVo data, int position) {
        LinearLayout itemView = (LinearLayout) holder.itemView;
        LinearLayout linearLayout = ViewUtil.findView(itemView, R.id.ucvip_portal_item_traffic_manger_layout_container);
        ImageView icon = ViewUtil.findView(itemView, R.id.ucvip_portal_item_traffic_manger_layout_top_icon);
        TextView topNumber = ViewUtil.findView(itemView, R.id.ucvip_portal_item_traffic_manger_layout_top_number);
        TextView appName = ViewUtil.findView(itemView, R.id.ucvip_portal_item_traffic_manger_layout_top_name);
        TextView flowSize = ViewUtil.findView(itemView, R.id.ucvip_portal_item_traffic_manger_layout_top_flow);

        // Positions beyond 2 leave the container's gravity as it already is.
        switch (position) {
            case 0:
                linearLayout.setGravity(Gravity.START);
                break;
            case 1:
                linearLayout.setGravity(Gravity.CENTER);
                break;
            case 2:
                linearLayout.setGravity(Gravity.END);
                break;
        }


        PkgMobileByteVo item = getDatas().get(position);
        // Ranks are one-based, so position 0 is formatted with the number 1.
        String topNumberOrder = mContext.getString(R.string.ucvip_portal_device_traffic_manage_top, (position + 1));
        topNumber.setText(topNumberOrder);

        appName.setText(item.appName);
        // The raw byte count goes through formatFlow, so 0 or a negative count shows as 0 B.
        flowSize.setText(formatFlow(item.trafficBytes));
        icon.setImageDrawable(item.icon);
    }

}
