/*
 * Holds the logout button at the bottom of the mine page. The constructor wires the button, sends
 * an exposure report and, when DeviceUtil.isOrange() returns false, hides the button and shrinks
 * the surrounding layout. A tap requests logout through AccountAgent, then finishes the activity
 * once the logout event arrives on LiveEventBus.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.br.ReportParams;
import com.jalrovik.app.AppContext;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.wo.ViewUtils;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.vip.R;

public class VipMineLogoutHolder extends RecyclerView.ViewHolder {

    private final AppCompatActivity activity;

    /**
     * The activity finishes whatever the success flag is; the check avoids finishing an activity
     * that is already finishing or destroyed.
     */
    private void onLogoutResult(Boolean success) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    private void logout() {
        // Without a current account entity a tap does nothing beyond the click report.
        if (AccountAgent.getAccountEntity(AppContext.context, "") == null) {
            return;
        }
        AccountAgent.reqLogout(AppContext.context, null);
        // Observing with the activity as lifecycle owner removes the observer when the activity is
        // destroyed.
        LiveEventBus.get("usercenter_account_logout_event", Boolean.class).observe(activity, this::onLogoutResult);
    }

    public VipMineLogoutHolder(AppCompatActivity context, View itemView) {
        super(itemView);
        activity = context;
        Button logoutBtn = (NearButton) ViewUtils.findView(itemView, R.id.ucvip_portal_item_vip_fragment_mine_logout);
        logoutBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 注销
                logout();
                CtaReporter.report(ReportParams.click("drop_current_account_btn", "", ""));
            }
        });
        // Exposure is reported once each time a holder is created, not on every bind.
        CtaReporter.report(ReportParams.logoutExposure("drop_current_account", ""));
        final boolean enabled = DeviceUtil.isOrange();
        // 未启用时不显示注销账号按钮，并把间距设置为0
        if (!enabled) {
            ViewGroup layout = (ViewGroup) ViewUtils.findView(itemView, R.id.ucvip_portal_item_vip_fragment_mine_logout_exit);
            layout.setPadding(0, 0, 0, 0);
            // The height is set to 32dp converted to integer pixels, replacing the layout's own
            // height.
            layout.getLayoutParams().height = DimenUtil.dp2pxInt(AppContext.context, 32);
            logoutBtn.setVisibility(View.GONE);
        }
    }
}
