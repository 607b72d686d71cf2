/*
 * Pairs a check step, which also receives the HeyCenter, with a push step, and both steps take a
 * context, the statistics config and a logger.
 */
package com.heytap.okhttp.extension.hubble;

import android.content.Context;

import com.heytap.common.Logger;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;


/**
* 数据库检测策略
*/
public interface IDaoCheckStrategy {

    void checkIfNeedPushData(Context context, HeyCenter center, HttpStatConfig config, Logger logger);

    void pushData(Context context, HttpStatConfig config, Logger logger);
}
