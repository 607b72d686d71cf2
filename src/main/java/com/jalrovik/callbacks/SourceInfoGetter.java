/*
 * Supplies the AcSourceInfo for the implementer's context through one method.
 */
package com.jalrovik.callbacks;

import com.platform.account.base.data.AcSourceInfo;

public interface SourceInfoGetter {

    AcSourceInfo getSourceInfo();
}
