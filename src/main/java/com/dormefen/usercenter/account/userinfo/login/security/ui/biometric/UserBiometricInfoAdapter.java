/*
 * Binds a list of biometric entries to card-styled rows, each with a name and an on/off switch,
 * and reports switch clicks to the one registered listener. The diff callbacks treat rows with the
 * same biometricType as the same item and compare only biometricSupport, so a flag change yields
 * the new entry as a partial-refresh payload.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.uikit.widget.NearSwitch;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;

import java.util.List;

public class UserBiometricInfoAdapter extends HytchAdapter<UserBiometricListData> {

    /**
     * Callback for switch clicks; isOn is the switch state read at click time, and position is the
     * adapter position captured when the row was bound.
     */
    public interface OnJumpListener {
        public void onSwitchChanged(boolean isOn, int position);
    }

    private OnJumpListener listener;

    public UserBiometricInfoAdapter(Context context, int layoutId, List<UserBiometricListData> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Does nothing until setOnJumpListener has supplied a listener, so clicks before that are
     * dropped.
     */
    private void onSwitchClicked(final NearSwitch nearSwitch, int position, View v) {
        if (null != listener) {
            listener.onSwitchChanged(nearSwitch.isChecked(), position);
        }
    }

    public void setOnJumpListener(OnJumpListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(LfpViewHolder holder, UserBiometricListData dataBean, int position) {
        holder.setText(R.id.biometric_name, dataBean.biometricType);
        // The background style is chosen from this row's position relative to the total item
        // count, so the rows are styled as one group.
        NearCardListHelper.setItemCardBackground(holder.itemView, NearCardListHelper.getPositionInGroup(getItemCount(), position));
        NearSwitch nearSwitch = (NearSwitch) holder.getView(R.id.switcher_btn);
        nearSwitch.setChecked(dataBean.biometricSupport);
        // The lambda captures the position at bind time; a row that moves without being rebound
        // still reports its old position.
        nearSwitch.setOnClickListener(v -> onSwitchClicked(nearSwitch, position, v));
    }

    @Override
    public boolean areContentsTheSame(UserBiometricListData dataBean1, UserBiometricListData dataBean2) {
        return dataBean1.biometricSupport == dataBean2.biometricSupport;
    }

    @Override
    public boolean areItemsTheSame(UserBiometricListData dataBean1, UserBiometricListData dataBean2) {
        return dataBean1.biometricType.equals(dataBean2.biometricType);
    }

    /**
     * 开关状态变化时，以新数据作为局部刷新的 payload
     */
    @Override
    public UserBiometricListData getChangePayload(List<UserBiometricListData> oldItems, int oldItemPosition,
                            List<UserBiometricListData> newItems, int newItemPosition) {
        UserBiometricListData oldDataBean = oldItems.get(oldItemPosition);
        UserBiometricListData newDataBean = newItems.get(newItemPosition);
        if (oldDataBean != null && newDataBean != null) {
            if (oldDataBean.biometricSupport != newDataBean.biometricSupport) {
                return newDataBean;
            } else {
                return (UserBiometricListData) super.getChangePayload(oldItems, oldItemPosition, newItems, newItemPosition);
            }
        } else {
            return (UserBiometricListData) super.getChangePayload(oldItems, oldItemPosition, newItems, newItemPosition);
        }
    }

}
