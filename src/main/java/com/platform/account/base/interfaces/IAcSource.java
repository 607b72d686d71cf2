/*
 * Contract for objects that carry their own non-null source information.
 */
package com.platform.account.base.interfaces;

import androidx.annotation.NonNull;

import com.platform.account.base.data.AcSourceInfo;

/**
 * 在pojo中持有source时，可以使用此接口；配合 AcRequest，实现来源自动传递
 *
 */
public interface IAcSource {

    @NonNull
    AcSourceInfo getSourceInfo();

}
