package com.platform.usercenter.observer;

import static org.junit.Assert.assertEquals;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Proxy;

/** The token check's find-phone step: each diff sign-in request starts a find, whose result is handled once. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TokenInvalidationObserverTest {

    @Test
    public void secondDiffRequestHandlesTheFindResultOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "check").commitNow();
        MutableLiveData<Resource<Integer>> findStatus = new MutableLiveData<>();
        IFindPhone findPhone = (IFindPhone) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IFindPhone.class}, (proxy, method, args) -> findStatus);
        IDiffProvider diffProvider = (IDiffProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IDiffProvider.class},
                (proxy, method, args) -> "isDiffEnabled".equals(method.getName()) ? (Object) false : findPhone);
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new RefreshTokenViewModel(null);
            }
        };
        int[] launches = new int[1];
        ActivityResultLauncher<Boolean> launcher = new ActivityResultLauncher<Boolean>() {
            @Override
            public void launch(Boolean input, ActivityOptionsCompat options) {
                launches[0]++;
            }

            @Override
            public void unregister() {
            }

            @Override
            public ActivityResultContract<Boolean, ?> getContract() {
                return null;
            }
        };
        new TokenInvalidationObserver(factory, null, fragment, diffProvider, launcher);
        RefreshTokenViewModel viewModel = new ViewModelProvider(activity, factory).get(RefreshTokenViewModel.class);
        viewModel.diffLoginLiveData.setValue(true);
        viewModel.diffLoginLiveData.setValue(true);
        findStatus.setValue(Resource.success(4));
        assertEquals(1, launches[0]);
    }
}
