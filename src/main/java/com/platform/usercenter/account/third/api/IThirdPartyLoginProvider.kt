/*
 * Declares an ARouter provider contract for third-party sign-in. Callers ask which ThirdType
 * values it handles, then start a login or logout and observe a Resource-wrapped ThirdPartyBean
 * through LiveData.
 */
package com.platform.usercenter.account.third.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalrovik.resource.Resource
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.data.ThirdPartyBean

interface IThirdPartyLoginProvider : IProvider {
    fun supportType(): List<ThirdType>
    fun login(activity: FragmentActivity? = null, type: ThirdType): LiveData<Resource<ThirdPartyBean>>
    fun logout(activity: FragmentActivity, type: ThirdType): LiveData<Resource<ThirdPartyBean>>
}
