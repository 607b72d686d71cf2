package com.jalrovik.sj

import com.jalrovik.app.AppContext
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule
import com.platform.usercenter.provider.StorageProvider
import javax.inject.Provider

/**
 * Hub of the account core: fills the account storage of the core provider when it registers.
 */
class ServiceHub private constructor() {

    private val registry = Registry()

    fun registry(): Registry = registry

    /** Gives each registered core provider the process-wide account storage. */
    class Registry internal constructor() {
        fun register(provider: StorageProvider) {
            provider.mStorage = StorageRepositoryModule.get(AppContext.context)
        }
    }

    companion object {
        private val HUB = ServiceHub()

        @JvmField
        val instance: Provider<ServiceHub> = Provider { HUB }
    }
}
