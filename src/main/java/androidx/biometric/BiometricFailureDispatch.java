package androidx.biometric;

/**
 * Lets app code handle a pending authentication failure of a {@link BiometricFragment} the way the
 * fragment's own observer does: the library keeps the members involved package-private.
 */
public final class BiometricFailureDispatch {

    private BiometricFailureDispatch() {
    }

    /**
     * Reports the failure (the fragment shows its "not recognized" hint where it manages the
     * dialog, and forwards the failure to the client only while the client awaits a result), then
     * clears the pending flag so the same failure is not handled twice.
     */
    public static void dispatchPendingFailure(BiometricFragment fragment) {
        fragment.onAuthenticationFailed();
        fragment.mViewModel.setAuthenticationFailurePending(false);
    }
}
