package com.platform.account.verify.verifysystembasic.viewmodel

import com.jalrovik.lifecycle.BaseViewModel
import com.platform.account.verify.verifysystembasic.repository.remote.AcVerifySysBasicRepository

class VerifySysBasicViewModel : BaseViewModel() {

    /**
     * Created on first access, so a view model that never touches the repository never builds one.
     */
    val mRepository by lazy {
        AcVerifySysBasicRepository()
    }

}
