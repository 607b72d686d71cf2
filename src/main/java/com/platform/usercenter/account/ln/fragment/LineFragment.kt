/*
 * Runs a LINE login once per fragment instance and posts the outcome into a LiveData held by the
 * LINE third-party object. On attach it looks up that LiveData through the ARouter-provided client
 * and registers an activity-result launcher. On the first resume it reads the channel id from the
 * manifest, builds the login intent and launches it. The callback turns the SDK result into an
 * AuthorizedBean and posts a success, cancel or error resource. The notLaunch flag is saved across
 * recreation, so later resumes do not start the login again.
 */
package com.platform.usercenter.account.ln.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.jalrovik.resource.Resource
import com.linecorp.linesdk.Scope
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.util.StringUtils2
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.platform.usercenter.account.ln.LineThirdParty
import com.platform.usercenter.account.third.ThirdClient
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.usercenter.account.third.data.AuthorizedBean
import java.util.Arrays

class LineFragment : Fragment() {

    /**
     * Stays null when the router returns no LINE third party; every post uses ?. so results are
     * then dropped.
     */
    var loginResult: MutableLiveData<Resource<AuthorizedBean?>?>? = null
    /**
     * Starts true, is cleared just before the login launches, and is restored in onCreate so a
     * recreated fragment does not relaunch.
     */
    var notLaunch = true //是否笫一次授权
    /**
     * Assigned in onAttach, which runs before onResume, so the launch in onResume always sees it
     * initialized.
     */
    lateinit var launchLogin: ActivityResultLauncher<Intent> //启动登陆

    private fun callback(): ActivityResultCallback<ActivityResult> = ActivityResultCallback { result ->
        val loginResultMine = LineLoginApi.getLoginResultFromIntent(result.data)
        when (loginResultMine.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                val bean = AuthorizedBean()
                val lineIdToken: LineIdToken? = loginResultMine.lineIdToken
                if (lineIdToken != null) {
                    bean.accessToken = lineIdToken.rawString
                    bean.id = lineIdToken.subject
                    bean.email = lineIdToken.email
                    bean.photoUrl = lineIdToken.picture
                }
                val lineProfile: LineProfile? = loginResultMine.lineProfile
                if (lineProfile != null) {
                    // The profile's userId is a fallback, used only when the ID token gave no
                    // subject.
                    if (StringUtils2.isEmpty(bean.id)) {
                        bean.id = lineProfile.userId
                    }
                    bean.name = lineProfile.displayName
                    bean.birthday = ""
                }
                val lineCredential: LineCredential? = loginResultMine.lineCredential
                if (lineCredential != null) {
                    val trim: String = lineCredential.accessToken.tokenString
                    if (StringUtils2.isEmpty(bean.accessToken)) {
                        bean.accessToken = trim
                    }
                }
                loginResult?.value = Resource.success(bean)
            }
            LineApiResponseCode.CANCEL -> {
                loginResult?.value = Resource.cancel(null)
            }
            else -> {
                // Every code other than SUCCESS and CANCEL, such as a network or server error,
                // becomes error code -1 with an empty message.
                loginResult?.value = Resource.error(-1, "", null)
            }
        }
    }

    companion object{
        val TAG = "LineFragment"
    }

    /**
     * Reads the "lineChannelId" manifest meta-data and returns an empty string when the key is
     * absent or the package lookup fails.
     */
    private fun getChannelId(context: Context): String {
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            return if (applicationInfo.metaData?.getString("lineChannelId") != null) {
                applicationInfo.metaData?.getString("lineChannelId")!!
            } else ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val thirdClient =
            ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java) as ThirdClient

        val thirdParty = thirdClient.getThirdParty(ThirdType.LN) as LineThirdParty?

        loginResult = thirdParty?.loginResult
        // The Activity Result API requires registration before the fragment reaches STARTED;
        // registering here also makes a recreated fragment receive a pending login result.
        launchLogin =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback())
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before launching, so the resume that follows the return from the
        // login screen skips this block.
        if (notLaunch) {
            notLaunch = false
            val channelId = getChannelId(requireContext())
            try {
                val loginIntent = LineLoginApi.getLoginIntent(
                    requireActivity(),
                    channelId,
                    LineAuthenticationParams.Builder()
                        .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL))
                        .build()
                )
                launchLogin.launch(loginIntent)
            } catch (e: java.lang.Exception) {
                //失败时改用不经过 LINE 应用的登录
                val loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(
                    requireActivity(),
                    channelId,
                    LineAuthenticationParams.Builder()
                        .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL))
                        .build()
                )
                launchLogin.launch(loginIntent)
            }
        }
    }
}
