package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.account.init.StartApp;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The family-share injector fills a family page's view model factory when it attaches; the factory makes the family view models. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareInjectorTest {

    @Test
    public void attachedPageGetsTheFamilyViewModelFactory() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareStartGuideFragment page = new FamilyShareStartGuideFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertNotNull(page.viewModelFactory);
        ViewModelProvider models = new ViewModelProvider(activity, page.viewModelFactory);
        assertNotNull(models.get(FamilyShareViewModel.class));
        assertNotNull(models.get(FamilyShareSessionViewModel.class));
    }
}
