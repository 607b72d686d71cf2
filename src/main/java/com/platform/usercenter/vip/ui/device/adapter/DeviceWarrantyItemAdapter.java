/*
 * Binds each DeviceCommonItemVo to a warranty row. convert first stores the row's icon, title and
 * description views in fields, then fills them from the item, then chooses a card background.
 * Position 0 gets a fixed style: 3 when it is the only item and 2 otherwise. Later rows take the
 * style NearCardListHelper computes from the list size and position. A tap opens the item's link
 * and reports the click under the "warranty" tag.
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

public class DeviceWarrantyItemAdapter<T> extends HytchAdapter<DeviceCommonItemVo> {

    /**
     * Shared between bindViews and bindData within one convert call, so bindViews must run first.
     * They refer only to the most recently bound row.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView desView;

    /** 单item卡片背景样式 */
    private static int singleItemCardStyle = 3;
    /** 首个item卡片背景样式 */
    private static int firstItemCardStyle = 2;

    public DeviceWarrantyItemAdapter(Context context, List<DeviceCommonItemVo> data) {
        super(context, R.layout.ucvip_portal_item_device_list_item_warranty, data);
    }

    private void openLink(View view, DeviceCommonItemVo vo) {
        if (null == vo) {
            return;
        }
        // A link resolved from linkData wins over the item's own linkInfo. With neither present,
        // nothing opens.
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(view.getContext(), vo.linkData);
        if (null != linkInfo) {
            linkInfo.open(view.getContext());
        } else if (null != vo.linkInfo) {
            vo.linkInfo.open(view.getContext());
        }

        // 上报卡片点击
        CardEventHelper ceh = CardEventHelper.build("warranty", vo.cardType);
        // Reported even when no link was opened.
        CtaReporter.report(ceh);
    }

    private void bindData(DeviceCommonItemVo data) {
        if (null == data) {
            return;
        }

        // Valid items use ucvip_portal_2da74e through AppContext.context. Other items use
        // ucvip_portal_8c000000 through the view's context.
        desView.setTextColor(ContextCompat.getColor(data.vaild ?
                AppContext.context : desView.getContext(), data.vaild ? R.color.ucvip_portal_2da74e: R.color.ucvip_portal_8c000000));

        titleView.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        titleView.setText(data.getTitle());

        desView.setVisibility(TextUtils.isEmpty(data.getDes()) ? View.GONE : View.VISIBLE);
        desView.setText(data.getDes());

        // A non-empty iconUrl is loaded through Glide. Otherwise the iconId resource is used.
        if (!TextUtils.isEmpty(data.iconUrl)) {
            GlideManager.getInstance().loadView(iconView.getContext(), data.iconUrl, iconView);
        } else {
            iconView.setImageResource(data.iconId);
        }
    }

    private void bindViews(View view, DeviceCommonItemVo vo) {
        iconView = view.findViewById(R.id.ucvip_portal_item_device_list_warranty_image);
        titleView = view.findViewById(R.id.ucvip_portal_item_device_list_warranty_title);
        desView = view.findViewById(R.id.ucvip_portal_item_device_list_warranty_des);

        // Each rebind replaces the listener with one bound to the current item.
        view.setOnClickListener(v -> onItemClick(vo, v));
    }

    private void onItemClick(DeviceCommonItemVo vo, View view) {
        openLink(view, vo);
    }

    @Override
    protected void convert(LfpViewHolder holder, DeviceCommonItemVo vo, int position) {
        View view = holder.itemView;

        bindViews(view, vo);
        bindData(vo);

        // 设置卡片背景
        if (position == 0) {
            // For example, with one item, position 0 gets style 3. With three items, position 0
            // gets style 2, and positions 1 and 2 get the helper's computed value.
            if (getDatas().size() == 1) {
                NearCardListHelper.setItemCardBackground(holder.itemView, singleItemCardStyle);
            } else {
                NearCardListHelper.setItemCardBackground(holder.itemView, firstItemCardStyle);
            }
        } else {
            // Rows after the first use the helper's group position for the current list size.
            NearCardListHelper.setItemCardBackground(holder.itemView, NearCardListHelper.getPositionInGroup(getDatas().size(), position));
        }
    }
}
