/*
 * Starts the Facebook read-permission login once per fragment, using the loginResult LiveData and
 * CallbackManager of the FBThirdParty held by the ThirdClient. onAttach picks up both from the
 * party looked up through ARouter. onResume posts a loading resource, logs out of any current
 * session and opens the login with the email and user_gender permissions. Activity results
 * carrying the SDK's login request code are forwarded to that shared CallbackManager, and all
 * other request codes go to the default handling.
 */
package com.platform.usercenter.account.lianshu.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.jalrovik.resource.Resource
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.lianshu.FBThirdParty
import com.platform.usercenter.account.third.ThirdClient
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.usercenter.account.third.data.AuthorizedBean
import java.util.Arrays
import java.util.Collections

class FbFragment : Fragment()  {

    companion object {
        val TAG = "FbTripartiteFragment"
    }

    /**
     * Your CallbackManager must be running within your Fragment or Activity.
     * Ensure that you run onActivityResult(int, int, Intent) on your CallbackManager
     */
    var mCallbackManager: CallbackManager? = null
    var loginResult: MutableLiveData<Resource<AuthorizedBean?>>? = null
    /**
     * Read permissions requested on every login, in a list that cannot be modified.
     */
    private val permissions = Collections.unmodifiableList(
        Arrays.asList("email", "user_gender")
    )
    /**
     * Persisted in onSaveInstanceState and read back in onCreate; onResume clears it when it opens
     * the login.
     */
    var notLaunch = true


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the SDK's login request code is routed to the CallbackManager; if the manager is
        // null, that result is dropped.
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            if (mCallbackManager != null) {
                mCallbackManager!!.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lookup runs in onAttach, so both fields are set before onCreate and onResume run.
        val thirdParty =
            ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java) as ThirdClient
        val tt = thirdParty.getThirdParty(ThirdType.FB)
        // A null party leaves both fields null, so no loading state is posted and login results
        // are not forwarded.
        var fb = tt as FBThirdParty?
        loginResult = fb?.loginResult
        mCallbackManager = fb?.mCallbackManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            notLaunch = savedInstanceState.getBoolean("notLaunch", true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("notLaunch", notLaunch)
    }

    override fun onResume() {
        super.onResume()
        // Launches once, also across a re-created fragment; later resumes, such as returning from
        // the login screen, skip it.
        if (notLaunch) {
            notLaunch = false
            // Posted before the login screen opens, so observers see a pending state while it is
            // shown.
            loginResult?.value = Resource.loading(null)
            // Ends the current Facebook login before a new one is started.
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().logInWithReadPermissions(this, permissions);
        }
    }
}
