package com.platform.account.verify.verifysystembasic.repository.remote

import com.platform.account.verify.verifysystembasic.api.VerifySysBasicApi as ApiService
import com.jalrovik.net.AcNetClient

class AcVerifySysBasicRepository {
    /**
     * Created on first access and reused afterwards, so the service is built only once per
     * repository.
     */
    val mApi: ApiService by lazy {
        // makes sure AcNetClient is initialized before its holder is used
        AcNetClient.TAG
        AcNetClient.Holder.INSTANCE.serviceOf(ApiService::class.java)
    }
}
