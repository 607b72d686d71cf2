/*
 * Binds each DeviceCommonItemVo to a service row. convert looks up the row's icon, title and
 * description views, fills them from the item, and sets a card background from the row's position
 * in the list. The three view fields are shared state: bindViews writes them and bindData reads
 * them, so bindViews must run first on each convert. A tap resolves a link from the item, opens
 * it, and reports the click under the "service" tag.
 */
package com.platform.usercenter.vip.ui.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrovik.cardevent.CardEventHelper;
import com.jalrovik.app.AppContext;
import com.jalrovik.report.CtaReporter;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.device.DeviceCommonItemVo;

import java.util.List;

public class DeviceServiceItemAdapter<T> extends HytchAdapter<DeviceCommonItemVo> {

    /**
     * These point at the views of whichever row convert bound most recently and are not valid for
     * any other row.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView desView;

    public DeviceServiceItemAdapter(Context context, List<DeviceCommonItemVo> data) {
        super(context, R.layout.ucvip_portal_item_device_service_item, data);
    }

    private void openLink(View view, DeviceCommonItemVo vo) {
        if (null == vo) {
            return;
        }
        // A link resolved from linkData takes precedence and the item's own linkInfo is the
        // fallback. If both are null, nothing opens.
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(view.getContext(), vo.linkData);
        if (null != linkInfo) {
            linkInfo.open(view.getContext());
        } else if (null != vo.linkInfo) {
            vo.linkInfo.open(view.getContext());
        }

        // 上报卡片点击
        CardEventHelper ceh = CardEventHelper.build("service", vo.cardType);
        // The click is reported whether or not a link was opened.
        CtaReporter.report(ceh);
    }

    private void bindData(DeviceCommonItemVo data) {
        if (null == data) {
            return ;
        }

        // Valid items take the ucvip_portal_2da74e color resolved through AppContext.context.
        // Other items take ucvip_portal_8c000000 through the view's own context.
        desView.setTextColor(ContextCompat.getColor(data.vaild ?
                AppContext.context : desView.getContext(), data.vaild ? R.color.ucvip_portal_2da74e: R.color.ucvip_portal_8c000000));

        titleView.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        titleView.setText(data.getTitle());

        desView.setVisibility(TextUtils.isEmpty(data.getDes()) ? View.GONE : View.VISIBLE);
        desView.setText(data.getDes());

        // A non-empty iconUrl is loaded through Glide. Otherwise the local iconId resource is
        // shown.
        if (!TextUtils.isEmpty(data.iconUrl)) {
            GlideManager.getInstance().loadView(iconView.getContext(), data.iconUrl, iconView);
        } else {
            iconView.setImageResource(data.iconId);
        }
    }

    private void bindViews(View view, DeviceCommonItemVo vo) {
        view.findViewById(R.id.ucvip_portal_item_device_list_common_container);

        iconView = view.findViewById(R.id.ucvip_portal_item_device_service_item_image);
        titleView = view.findViewById(R.id.ucvip_portal_item_device_service_item_title);
        desView = view.findViewById(R.id.ucvip_portal_item_device_service_item_des);

        // The listener captures this item, so each rebind replaces it with one for the new item.
        view.setOnClickListener(v -> onItemClick(vo, v));
    }

    private void onItemClick(DeviceCommonItemVo vo, View view) {
        openLink(view, vo);
    }

    @Override
    protected void convert(LfpViewHolder holder, DeviceCommonItemVo vo, int position) {
        // The background style comes from NearCardListHelper, given the full list size and this
        // row's position.
        View view = holder.itemView;

        bindViews(view, vo);
        bindData(vo);

        // 设置卡片背景
        NearCardListHelper.setItemCardBackground(holder.itemView, NearCardListHelper.getPositionInGroup(getDatas().size(), position));
    }
}
