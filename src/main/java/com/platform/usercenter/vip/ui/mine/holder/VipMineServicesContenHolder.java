/*
 * Binds one row of a services settings list: a label plus a switch whose on/off state is kept in
 * shared-preference storage, keyed by the row's service id or, when that is empty, by its type.
 * bindData restores the stored state without triggering a save, then installs a listener that
 * persists each toggle and sets the activity's static refresh flag. The row's background and
 * vertical padding follow the entity's UI background type, so consecutive rows can form one
 * rounded card.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearSwitch;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.mine.MineServicesControlEntity;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.mine.MineServicesControlActivity;

/**
 * 设置里面的开关按钮父类(包含title和Id的)
 */
public class VipMineServicesContenHolder extends BaseVH<MineServicesControlEntity> {
    private TextView nameText;
    private NearSwitch switchView;
    private View container;
    private int smallPadding;
    private int largePadding;

    public VipMineServicesContenHolder(Context context, View itemView) {
        super(context, itemView);
        // Converted to pixels once per holder. The large value pads a rounded card edge and the
        // small one pads an inner edge; for example, type 3, a single-row card, gets 23.5dp above
        // and below.
        smallPadding = DimenUtil.dp(context, 15.5f);
        largePadding = DimenUtil.dp(context, 23.5f);
    }

    private void saveSwitchState(String id, CompoundButton switchView, boolean isChecked) {
        // This id also writes the same value to two further keys, so all three stay in step when
        // the switch is toggled.
        if (TextUtils.equals("OPERATING_POSITION", id)) {
            BsSpHelper.setSpValue(context, "UNSLIDE", isChecked);
            BsSpHelper.setSpValue(context, "RESOURCE_SWIPER", isChecked);
        }
        BsSpHelper.setSpValue(context, id, isChecked);
        // Static flag set on every toggle; nothing in this holder clears it.
        MineServicesControlActivity.needRefresh = true;
    }

    private void updateBackground(MineServicesControlEntity bean) {
        // Left and right padding are kept from the layout, and only top and bottom change. Type 1
        // has a rounded top, type 2 a rounded bottom, type 3 both, and any other value uses a flat
        // background color with small padding on both sides.
        if (1 == bean.getUiBgType()) {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_card_bg_up));
            container.setPadding(container.getPaddingLeft(), largePadding, container.getPaddingRight(), smallPadding);
        } else if (2 == bean.getUiBgType()) {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_card_bg_down));
            container.setPadding(container.getPaddingLeft(), smallPadding, container.getPaddingRight(), largePadding);
        } else if (3 == bean.getUiBgType()) {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_card_bg_up_down));
            container.setPadding(container.getPaddingLeft(), largePadding, container.getPaddingRight(), largePadding);
        } else {
            container.setBackgroundColor(
                ContextCompat.getColor(context, R.color.ucvip_portal_vip_home_bg));
            container.setPadding(container.getPaddingLeft(), smallPadding, container.getPaddingRight(), smallPadding);
        }
    }

    @Override
    protected void initViews() {
        container = ViewUtil.findView(itemView, R.id.item_layout);
        nameText = ViewUtil.findView(itemView, R.id.ucvip_portal_item_vip_mine_services_control_name);
        switchView = ViewUtil.findView(itemView, R.id.ucvip_portal_item_vip_mine_services_control_ns);
        nameText.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }

    @Override
    public void bindData(MineServicesControlEntity bean) {
        nameText.setText(bean.getName());

        String id = bean.getServiceId();
        if (TextUtils.isEmpty(id)) {
            id = bean.getType();
        }

        // With no stored value the default is true, so a service never toggled shows as switched
        // on.
        boolean switchState = (boolean) BsSpHelper.getSpValue(context, id, true, boolean.class);
        // The old listener is removed first so that setChecked on a recycled row does not fire the
        // previous row's listener and save this state under the previous id.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(switchState);

        // This effectively final copy lets the lambda capture the id chosen after the type
        // fallback.
        String finalId = id;
        switchView.setOnCheckedChangeListener((compoundButton, b) -> {
            saveSwitchState(finalId, compoundButton, b);
        });

        updateBackground(bean);
    }
}
