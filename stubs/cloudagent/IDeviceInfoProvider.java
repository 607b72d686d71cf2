package cloudagent;

import androidx.annotation.NonNull;

/**
 * Stands in for the device info agent of the cloud boot-guide SDK: the host app supplies device
 * and account values for the SDK's requests.
 */
public interface IDeviceInfoProvider {
    @NonNull
    String getCurRegion();

    @NonNull
    String getDuid();

    @NonNull
    String getGuid();

    @NonNull
    String getOsVersion();

    @NonNull
    String getOuid();

    @NonNull
    String getRegionMark();

    @NonNull
    String getRomBuildOtaVersion();

    @NonNull
    String getToken();

    boolean isColorOs();

    boolean isExp();

    boolean isPad();

    boolean isRed();
}
