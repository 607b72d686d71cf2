/*
 * Runs the Google sign-in screen once per fragment and turns its result into an AuthorizedBean
 * posted on the loginResult LiveData of the GG third party held by the ThirdClient. onCreate
 * restores the launch flag, looks up the GGThirdParty through ARouter and registers the
 * activity-result callback. onResume then starts the sign-in intent, but only while notLaunch is
 * still true. The callback posts a success resource built from the signed-in account, or an error
 * resource carrying the ApiException status code or -1.
 */
package com.platform.usercenter.account.gg.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.jalrovik.resource.Resource
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.platform.usercenter.account.gg.GGThirdParty
import com.platform.usercenter.account.third.ThirdClient
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.usercenter.account.third.data.AuthorizedBean

class GGLoginFragment : Fragment() {

    companion object {
        const val TAG = "GGLoginFragment"
    }

    /**
     * Null when the ThirdClient has no GG entry; the ?. calls then turn the result posting and the
     * launch into no-ops.
     */
    private var ggThirdPartyC: GGThirdParty? = null
    var launcher: ActivityResultLauncher<Intent>? = null
    var loginResult: MutableLiveData<Resource<AuthorizedBean?>>? = null
    /**
     * True until the sign-in screen has been started; saved in onSaveInstanceState so a re-created
     * fragment does not start it a second time.
     */
    var notLaunch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            notLaunch = savedInstanceState.getBoolean("notLaunch", true)
        }
        val thirdParty =
            ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java) as ThirdClient
        ggThirdPartyC = thirdParty.getThirdParty(ThirdType.GG) as GGThirdParty?
        loginResult = ggThirdPartyC?.loginResult
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started; a result arriving after re-creation still reaches this callback.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            //数据处理
            val task: Task<GoogleSignInAccount> =
                GoogleSignIn.getSignedInAccountFromIntent(it.data)
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which sends
                // control to the status-code branch below.
                val account: GoogleSignInAccount? = task.getResult(
                    ApiException::class.java
                )

                if (account == null) {
                    loginResult?.value = Resource.error(-1, "", null)
                    return@registerForActivityResult
                }
                val t = AuthorizedBean()
                t.setEmail(account.email)
                t.setBirthday("")
                t.setName(account.displayName)
                t.setId(account.id)
                t.setPhotoUrl(
                    account.photoUrl?.toString() ?: ""
                )
                // The account's ID token is what gets stored as the access token.
                t.setAccessToken(account.idToken)
                loginResult?.value = Resource.success(t)
            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.d("TAG", "signInResult:failed code=" + e.statusCode)
                loginResult?.value = Resource.error(e.statusCode, "", null)
            } catch (e: Exception) {
                // Any other exception maps to code -1, the same code posted for a null account.
                loginResult?.value = Resource.error(-1, "", null)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("notLaunch", notLaunch)
    }

    override fun onResume() {
        super.onResume()
        if (notLaunch) {
            // Cleared before launching, so the resume that follows the return from the sign-in
            // screen skips this block.
            notLaunch = false
            launcher?.launch(ggThirdPartyC?.mGgSignInClient?.signInIntent)
        }
    }
}
