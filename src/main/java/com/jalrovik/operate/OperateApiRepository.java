package com.jalrovik.operate;

import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.net.AcNetClient;
import com.platform.account.userinfo.operate.api.IAcOperateApiService;

import java.util.HashMap;
import java.util.Map;

/**
 * The operate (user center dialog) endpoints and the account they are queried for. The dialog
 * config the server returns is cached under "user_center_dialog_config_" plus {@link #ssoid}.
 */
public final class OperateApiRepository {

    /** The account the last dialog config was fetched for; empty until the first fetch. */
    public String ssoid = "";

    public final IAcOperateApiService api = AcNetClient.getInstance().create(IAcOperateApiService.class);

    /** The device header the dialog config request carries. */
    public Map<String, String> deviceHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("X-Sys-DUID", AccountStdIdUtil.getDuid(AppContextHolder.Holder.INSTANCE.context));
        return header;
    }
}
