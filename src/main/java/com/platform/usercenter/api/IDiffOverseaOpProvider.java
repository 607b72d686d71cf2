/*
 * Declares an ARouter-discoverable provider contract for oversea operations: region lookup, event
 * reporting, page display, refresh, token exchange, and clearing cached and account-manager data.
 */
package com.platform.usercenter.api;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

public interface IDiffOverseaOpProvider extends IProvider {
    String getOverseaRegion(String region);
    void reportOverseaEvent(String tag, String rid, String json);
    /**
     * The Resource-wrapped String arrives through LiveData, so callers observe it rather than
     * block.
     */
    LiveData<Resource<String>>  observeOverseaResult(FragmentActivity fragmentActivity);
    void showOverseaPage();
    void clearOverseaCache();
    void refreshOversea();
    void clearAccountManagerData();
    void exchangeOpToken();
}
