package cloud;

/**
 * Stands in for the support check of the cloud boot-guide SDK. No cloud boot-guide service is
 * present, so the feature is reported unsupported.
 */
public final class CloudSupport {
    private static final CloudSupport INSTANCE = new CloudSupport();

    private CloudSupport() {
    }

    public static CloudSupport getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return false;
    }
}
