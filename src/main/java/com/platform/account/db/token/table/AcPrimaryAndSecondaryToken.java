/*
 * Pairs one primary and one secondary token record; with no constructor both start null, and each
 * is set and read on its own.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;

@Keep
public class AcPrimaryAndSecondaryToken {
    /**
     * 主token
     */
    private AcPrimaryTokenInfo acPrimaryTokenInfo;

    /**
     * 辅token
     */
    private AcSecondaryTokenInfo secondaryTokenInfo;




    public AcPrimaryTokenInfo getAcPrimaryTokenInfo() {
        return acPrimaryTokenInfo;
    }

    public AcSecondaryTokenInfo getSecondaryTokenInfo() {
        return secondaryTokenInfo;
    }


    public void setAcPrimaryTokenInfo(AcPrimaryTokenInfo acPrimaryTokenInfo) {
        this.acPrimaryTokenInfo = acPrimaryTokenInfo;
    }

    public void setSecondaryTokenInfo(AcSecondaryTokenInfo secondaryTokenInfo) {
        this.secondaryTokenInfo = secondaryTokenInfo;
    }
}
