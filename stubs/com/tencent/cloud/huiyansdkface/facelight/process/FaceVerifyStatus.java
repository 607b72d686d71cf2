package com.tencent.cloud.huiyansdkface.facelight.process;

/**
 * Stands in for the Tencent Cloud face SDK's verification status holder; only the verification
 * modes are used.
 */
public final class FaceVerifyStatus {
    private FaceVerifyStatus() {
    }

    /** How the SDK checks liveness. */
    public enum Mode {
        GRADE
    }
}
