package com.platform.account.family.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.account2.FamilyMembersTask;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.family.FamilyMemberObserver;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * Entry of family sharing (route /family/home). On first start it loads the family members;
 * FamilyMemberObserver then shows the member list, or looks for pending invitations and shows
 * them or the guide. The pages are fragments in this activity's container.
 */
public class AcFamilyMainActivity extends AcBaseBizActivity {
    /** Shared state of the family pages. */
    public FamilyShareViewModel viewModel;
    /** The same view model, under the name the invitation flow uses. */
    public FamilyShareViewModel familyViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(FamilyShareViewModel.class);
        familyViewModel = viewModel;
        // Every family page moves on by setting the view model's fragmentClass.
        viewModel.fragmentClass.observe(this, new CallbackDispatcher(0, this));
        if (savedInstanceState == null) {
            new FamilyMembersTask(viewModel, getSourceInfo()).getLiveData()
                    .observe(this, new FamilyMemberObserver(1, this));
        }
    }

    /** Shows the page cls in the container, unless it is already there. */
    public void showFragment(Class<? extends Fragment> cls) {
        new CallbackDispatcher(0, this).accept(cls);
    }
}
