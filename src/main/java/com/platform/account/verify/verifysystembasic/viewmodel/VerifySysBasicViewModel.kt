/*
 * Holds one AcVerifySysBasicRepository per ViewModel instance, created lazily on first access to
 * mRepository.
 */
package com.platform.account.verify.verifysystembasic.viewmodel

import androidx.lifecycle.ViewModel
import com.platform.account.verify.verifysystembasic.repository.remote.AcVerifySysBasicRepository

class VerifySysBasicViewModel : ViewModel() {

    val mRepository by lazy {
        AcVerifySysBasicRepository()
    }

}
