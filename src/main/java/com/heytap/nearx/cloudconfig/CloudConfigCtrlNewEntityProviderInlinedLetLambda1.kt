/*
 * Callback that takes a state code and, when the captured trace's own state is existing or
 * successful, tells the entity provider about the change using the trace's config id, version and
 * path.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.isExist
import com.heytap.nearx.cloudconfig.bean.isSuccess

internal class CloudConfigCtrlNewEntityProviderInlinedLetLambda1(
        private val provider: EntityProvider<*>,
        private val trace: ConfigTrace,
        private val ctrl: CloudConfigCtrl,
        private val type: Int,
        private val moduleId: String
) :
        (Int) -> Unit {

    override fun invoke(state: Int) {
        // 只对成功状态或者已经存在的状态做更新
        if (isExist(trace.state) || isSuccess(trace.state)) {
            provider.onConfigChanged(trace.configId, trace.configVersion, trace.configPath)
        }
    }
}
