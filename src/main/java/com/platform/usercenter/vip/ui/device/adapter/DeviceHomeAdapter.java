/*
 * Lays out the device home list by registering seven item delegates on a MultiItemTypeAdapter, and
 * offers two static helpers that turn a rank code and a statistic string into display text. The
 * adapter holds its RecyclerView only between attach and detach. getManageUserText returns a plain
 * String. buildRankText returns a SpannableString and, for the BEYOND code, shrinks the last
 * character.
 */
package com.platform.usercenter.vip.ui.device.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.app.AppContext;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.devicedelegate.DeviceListDelegate;
import com.jalrovik.devicedelegate.DeviceQueryUpgradeDelegate;
import com.jalrovik.devicedelegate.DeviceServiceDelegate;
import com.jalrovik.devicedelegate.DeviceShopManagerDelegate;
import com.jalrovik.devicedelegate.DeviceShopPictureDelegate;
import com.jalrovik.devicedelegate.DeviceTopCardDelegate;
import com.jalrovik.devicedelegate.DeviceWarrantyDelegate;
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter;
import com.platform.usercenter.vip.R;

import java.util.List;

public class DeviceHomeAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Set in onAttachedToRecyclerView and reset to null in onDetachedFromRecyclerView, so it is
     * non-null only while the adapter is attached.
     */
    private RecyclerView recyclerView;

    /**
     * Each delegate is registered under its own integer key from 1 to 7, so each key maps to
     * exactly one delegate.
     */
    public DeviceHomeAdapter(Context context, List<T> data) {
        super(context, data);

        addItemViewDelegate(1, new DeviceTopCardDelegate<>());
        addItemViewDelegate(2, new DeviceListDelegate<>());
        addItemViewDelegate(3, new DeviceWarrantyDelegate<>());
        addItemViewDelegate(4, new DeviceQueryUpgradeDelegate<>());
        addItemViewDelegate(5, new DeviceServiceDelegate<>());
        addItemViewDelegate(6, new DeviceShopPictureDelegate<>());
        addItemViewDelegate(7, new DeviceShopManagerDelegate<>());
    }

    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        // Returns false for every pair, so no old item is ever reported as matching a new one.
        return false;
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return false;
    }

    @Override
    public T getChangePayload(List<T> oldItems, int oldItemPosition,
                              List<T> newItems, int newItemPosition) {
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // 传入的是参数本身
        super.onAttachedToRecyclerView(recyclerView);
        // The field is set after the super call, which gets the RecyclerView being attached.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The reference is dropped before the super call, so the field is already null while the
        // base class handles the detach.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * 获取设备管理中用户排名的文本
     */
    public static String getManageUserText(Context context, String rank, String statisticData) {
        // A null statistic becomes an empty string, so the format argument is never null.
        if (null == statisticData) {
            statisticData = "";
        }

        String result;

        // Comparing from the literal side keeps a null rank from throwing. Null and every code
        // other than BEYOND use the rank string.
        if ("BEYOND".equals(rank)) {
            // 超越数据
            result = context.getString(R.string.ucvip_portal_device_manage_user_exceed, statisticData);
        } else {
            // 排名数据
            result = context.getString(R.string.ucvip_portal_device_manage_user_rank, statisticData);
        }

        return result;
    }

    /**
     * 构建排名显示的文本
     */
    public static SpannableString buildRankText(Context context, String rank, String statisticData) {
        // 默认值
        if (null == rank) {
            // With no rank there is no format string, so the statistic is shown as given, or as an
            // empty span when StringUtils2.isEmpty reports it empty. This check must stay ahead of
            // the switch, because switching on a null String throws a NullPointerException.
            if (StringUtils2.isEmpty(statisticData)) {
                return new SpannableString("");
            }
            return new SpannableString(statisticData);
        }

        SpannableString sp;
        // TOP and BEYOND each pick their own format string. Any other non-null code, including an
        // empty string, gets the absolute-rank format.
        switch (rank) {
            case "TOP":
                // 排名百分比
                sp = new SpannableString(context.getString(R.string.ucvip_portal_device_manage_rank_percent, statisticData));
                break;
            case "BEYOND":
                // 超越数据百分比
                String value = context.getString(R.string.ucvip_portal_device_manage_rank_beyond, statisticData);
                sp = new SpannableString(value);
                // Only the last character gets the 12dp AbsoluteSizeSpan, sized through
                // AppContext.context rather than the context argument. For a formatted value of
                // length 4, the span covers index 3 up to 4.
                sp.setSpan(new AbsoluteSizeSpan(DimenUtil.dp2px(AppContext.context, 12f)), value.length() - 1, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            default:
                // 绝对排名
                sp = new SpannableString(context.getString(R.string.ucvip_portal_device_manage_rank_abs, statisticData));
                break;
        }
        return sp;
    }

}
