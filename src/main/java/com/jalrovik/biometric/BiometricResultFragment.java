package com.jalrovik.biometric;

import androidx.fragment.app.Fragment;

/**
 * Page that shows the biometric state; when the user comes back from the system settings with
 * RESULT_OK, that state is loaded again through its model.
 */
public abstract class BiometricResultFragment extends Fragment {
    public StateModel biometricViewModel;

    public interface StateModel {
        void reload();
    }
}
