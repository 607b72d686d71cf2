/*
 * Binds each scan switch into a row showing HTML-formatted text and an open control, and passes
 * taps on that control to one listener along with the tapped switch. SecurityItemAdapter's
 * DeviceViewHolder owns one instance per device row and fills it through a list it shares with the
 * adapter.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lfp.lfp_base_recycleview_library.HytchAdapter;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ScanDetailsResult;

import java.util.List;

public class SecuritySwitchItemAdapter extends HytchAdapter<ScanDetailsResult.SecurityScanSwitch> {
    /**
     * When it is null, taps on the open control are ignored.
     */
    private SwitchClickListener switchClickListener;

    public SecuritySwitchItemAdapter(Context context, int layoutId, List<ScanDetailsResult.SecurityScanSwitch> data) {
        super(context, layoutId, data);
    }

    public interface SwitchClickListener {
        void onSwitchClick(ScanDetailsResult.SecurityScanSwitch securityScanSwitch);
    }

    private void onSwitchClicked(ScanDetailsResult.SecurityScanSwitch securityScanSwitch, View view) {
        if (switchClickListener != null) {
            switchClickListener.onSwitchClick(securityScanSwitch);
        }
    }

    /**
     * Replaces any earlier listener. The click lambda reads the field at tap time, so rows that
     * are already bound use the new listener.
     */
    public void setOnDeviceClickListener(SwitchClickListener listener) {
        this.switchClickListener = listener;
    }

    @Override
    protected void convert(LfpViewHolder holder, ScanDetailsResult.SecurityScanSwitch securityScanSwitch, int i) {
        TextView tvSwitchText = holder.getView(R.id.switch_text);
        // The switch text is parsed as HTML, so markup renders styled.
        tvSwitchText.setText(Html.fromHtml(securityScanSwitch.switchText));
        // Only the open child view is clickable. The lambda captures this row's switch object.
        holder.setOnClickListener(R.id.open, (view) -> onSwitchClicked(securityScanSwitch, view));
    }


}
