/*
 * Holds two things for the verification screens: an AcVerifySysBasicRepository that is built on
 * first access of mRepository, and a LiveData that observers watch for progress updates.
 */
package com.platform.account.verify.verifysystembasic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.account.verify.verifysystembasic.repository.remote.AcVerifySysBasicRepository

class VerifySysBasicViewModel : ViewModel() {

    val mRepository by lazy {
        AcVerifySysBasicRepository()
    }

    /**
     * Progress tip of the verification, shown while the environment is checked.
     */
    @JvmField
    val progressLiveData = MutableLiveData<VerifySysProgressBean>()

}
