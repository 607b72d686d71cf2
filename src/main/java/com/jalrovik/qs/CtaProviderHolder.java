package com.jalrovik.qs;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;

/**
 * The CTA (privacy consent) provider of the member centre's screens. It answers with the account
 * app's own consent state ({@link AcCtaManager}): status 1 is consent given; showing the consent
 * page is left to the account app's CTA implementation.
 */
public final class CtaProviderHolder {

    private static final int CTA_PASS = 1;

    private static final IPublicCtaProvider PROVIDER = new AccountCtaProvider();

    private CtaProviderHolder() {
    }

    public static IPublicCtaProvider getProvider() {
        return PROVIDER;
    }

    private static final class AccountCtaProvider implements IPublicCtaProvider {

        @Override
        public void init(Context context) {
        }

        @Override
        public LiveData<Boolean> showCtaView(FragmentManager fragmentManager) {
            MutableLiveData<Boolean> result = new MutableLiveData<>();
            fragmentManager.beginTransaction()
                    .add(new CtaHostFragment(result), "CtaHostFragment")
                    .commitAllowingStateLoss();
            return result;
        }

        @Override
        public LiveData<Integer> showCtaView(AppCompatActivity appCompatActivity) {
            MutableLiveData<Integer> result = new MutableLiveData<>();
            AcCtaManager.getInstance().showCtaView(appCompatActivity, result::postValue);
            return result;
        }

        @Override
        public boolean isPassCta() {
            return getCtaStatus() == CTA_PASS;
        }

        @Override
        public int getCtaStatus() {
            return AcCtaManager.getInstance().getCtaStatus(AppContext.context);
        }
    }

    /**
     * Shows the consent page for the activity that hosts the given fragment manager and removes
     * itself once the user has chosen.
     */
    public static final class CtaHostFragment extends Fragment {

        private final MutableLiveData<Boolean> result;

        public CtaHostFragment() {
            this(new MutableLiveData<>());
        }

        CtaHostFragment(MutableLiveData<Boolean> result) {
            this.result = result;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AcCtaManager.getInstance().showCtaView(requireActivity(), this::onCtaResult);
        }

        private void onCtaResult(Integer status) {
            result.postValue(status != null && status == CTA_PASS);
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
