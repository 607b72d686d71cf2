/*
 * Shows a list of second-login entries in a RecyclerView and connects it to several view models.
 * onCreate builds two login chains and fetches the activity-scoped login record model.
 * onCreateView inflates the layout. onViewCreated binds the adapter, chooses item spacing by
 * screen type and subscribes to two LiveData streams on activity-scoped models. Both subscriptions
 * use the view lifecycle owner, so LiveData drops them when the view is destroyed, and a recreated
 * view subscribes afresh.
 */
package com.jalrovik.signin3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.secondlogin.SecondLoginAdapter;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.family.ResultDispatcher2;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.passkey8.PasskeyViewModel;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class SecondLoginFragment extends BaseTraceFragment {
    public RecyclerView recyclerView;
    public SecondLoginAdapter adapter;
    /**
     * Scoped to the hosting activity, so any fragment of the same activity that asks for
     * LoginRecordViewModel gets this same instance.
     */
    public LoginRecordViewModel loginRecordViewModel;
    public LoginRegisterViewModel loginPanelController;
    /**
     * Built in onCreate from the fragment-scoped PasskeyViewModel of the passkey8 package.
     */
    public ChainHelper passkeyChain;
    /**
     * Built in onCreate from the fragment-scoped PasskeyViewModel of the passkeyauth package, with
     * the GOOGLE_PASSKEY type id.
     */
    public ChainHelper googlePasskeyChain;
    public LoginRegisterGlobalViewModel configViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both chains come from the one LoginChainManager holder instance.
        LoginChainManager loginChainManager = LoginChainManager.Holder.INSTANCE;
        // The view model is scoped to this fragment, so it survives configuration changes but not
        // the fragment itself; both chains pass an empty string and null as their last two
        // arguments.
        passkeyChain = loginChainManager.createLoginChain(this, ViewModelProviders.of(this).get(PasskeyViewModel.class), LoginRegisterTypeId.PASSKEY.getType(), "", null);
        googlePasskeyChain = loginChainManager.createLoginChain(this, ViewModelProviders.of(this).get(com.jalrovik.passkeyauth.PasskeyViewModel.class), LoginRegisterTypeId.GOOGLE_PASSKEY.getType(), "", null);
        loginRecordViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_second_login, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView is looked up on the freshly inflated view, so each new view gets its
        // own adapter and decoration.
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_component_list);

        (this.adapter = new SecondLoginAdapter()).setOnItemClickListener(new CloudCallbackTask(12, this));
        // The click listener is set before the adapter is attached, so items are clickable from
        // the first layout.
        this.recyclerView.setAdapter(this.adapter);
        // The large-screen check runs first, so a large screen takes ac_dimen_common_12_dp even if
        // it is also a fold screen; a fold screen whose fold mode equals "1" takes
        // ac_dimen_common_8_dp, and every other case takes ac_dimen_common_4_dp.
        int dimensionPixelSize = AgeUtils.isLargeScreen()
                ? getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_12_dp)
                : AgeUtils.isFoldScreen() && TextUtils.equals(AgeUtils.getFoldMode(requireContext()), "1")
                ? getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_8_dp)
                : getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_4_dp);
        // Added once per inflated RecyclerView, so decorations do not stack when the view is
        // recreated.
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(dimensionPixelSize));
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity.
        this.configViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);

        (this.loginPanelController = LoginRegisterViewModel.obtain(requireActivity())).secondConfigs.observe(getViewLifecycleOwner(), new ResultDispatcher2(13, this));

        // The provider returns the model it already stores for this class, so this is the same
        // instance as configViewModel.
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel2 = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ResultDispatcher stateObserver = new ResultDispatcher(11, this);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, even
        // if the fragment lives on.
        loginRegisterGlobalViewModel2.stateLiveData.observe(viewLifecycleOwner, stateObserver);
    }
}
