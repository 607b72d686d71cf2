package com.jalrovik.config;

import com.platform.account.base.BuildConfig;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * Flags of the running build. The export (overseas) flavour is recognised from the device, as
 * {@link DeviceUtil#isExp()} does, and the brand flavour from the device brand; the product
 * switches that follow from the flavour are derived from it. The values are read once, when the
 * class is first used, which happens after the account environment has been set up at start.
 */
public final class BuildFlags {

    /** Debuggable build. */
    public static final boolean isDebug = BuildConfig.DEBUG;
    public static final boolean isRelease = !isDebug;

    /** Export (overseas) build; all names below stand for the same flag. */
    public static final boolean isExp = DeviceUtil.isExp();
    public static final boolean IS_EXP = isExp;
    public static final boolean sIsExp = isExp;
    public static final boolean isOversea = isExp;
    public static final boolean isOverseas = isExp;
    public static final boolean OVERSEA = isExp;
    public static final boolean isForeign = isExp;
    public static final boolean isDomestic = !isExp;

    /** The server environment is a test one (anything other than release). */
    public static final boolean IS_TEST_ENV = AccountUrlManager.getEnv() != AccountUrlManager.ENV_RELEASE;

    /** An unknown environment falls back to the release host on a release build. */
    public static final boolean useReleaseHost = isRelease;

    /** Brand flavours and their themes. */
    public static final boolean isOrange = DeviceUtil.isOrange();
    public static final boolean isOrangeTheme = isOrange;
    public static final boolean isRedTheme = DeviceUtil.isRed(null);

    /** OS version code of the device (0 when it cannot be read). */
    public static final int sdkLevel = OSVersionUtil.getOSVersionCode();
    public static final int osRomVersion = sdkLevel;
    public static final int htosVersion = sdkLevel;

    /** Export builds accept any account text (phone or e-mail); domestic builds are phone-only. */
    public static final boolean anyAccountInput = isExp;
    /** The VIP portal is a domestic service. */
    public static final boolean hideVipEntry = isExp;
    /** The privacy summary row belongs to the domestic privacy settings. */
    public static final boolean hidePrivacySummary = isExp;
    /** Export builds link the privacy policy terms page instead of the domestic policy. */
    public static final boolean usePrivacyPolicyTerm = isExp;
    /** Third-party sign-in is hidden in the EU on export builds. */
    public static final boolean hideThirdInEu = isExp;
    /** The cloud switch guide's find-phone row is a domestic service. */
    public static final boolean hideFunctionEntry = isExp;

    /** Switches that turn features off; none is off in this build. */
    public static final boolean redBrandEnabled = false;
    public static final boolean orangeBrandEnabled = false;
    public static final boolean bootGuideDisabled = false;
    public static final boolean warrantyPushDisabled = false;
    public static final boolean notificationDisabled = false;
    public static final boolean skipPhoneValidation = false;
    public static final boolean skipLocationRequest = false;

    /** The lite flavour of the member centre, without the full app's extras; this build is the full one. */
    public static final boolean isLiteVersion = false;

    private BuildFlags() {
    }
}
