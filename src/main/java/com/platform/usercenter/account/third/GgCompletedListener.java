/*
 * Callback that receives a GugeSmartLockBean Resource once an operation completes.
 */
package com.platform.usercenter.account.third;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;

public interface GgCompletedListener {

    void onCompleted(Resource<GugeSmartLockBean> smartLockBean);
}
