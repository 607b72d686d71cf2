package com.platform.usercenter.newcommon.log_collect;

/**
 * @Desc upload config class
 */

public interface IUpLoad {
    /**
     * exec upload operation,do not use params;
     */
    void upload();

    /**
     * exec upload operation,use params;
     */
    void upload(String sendMailAddr, String AddrPwd);
}
