package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

/**
 * @Description 保护状态实体类 (冻结状态以及申请退出守护)
 *
 */
@Keep
public class AcProtectStatusResponse {
    // 是否冻结
    public boolean freeze;
    // 是否正在申请退出守护
    public boolean inApplyQuitGuardianProcess;
}
