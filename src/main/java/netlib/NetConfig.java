package netlib;

/**
 * What {@link NetClient} is set up with: the client's key and signing secret (from the app's
 * meta-data), the server address and the default timeouts in seconds.
 */
public class NetConfig {

    /** The client's key, sent with every request. */
    public String clientKey;

    /** The client's signing secret. */
    public String clientSecret;

    /** Base URL of the server that the services are created against. */
    public String serverUrl;

    /** Connect timeout in seconds. */
    public int connectTimeout = 10;

    /** Read timeout in seconds. */
    public int readTimeout = 10;

    /** Write timeout in seconds. */
    public int writeTimeout = 10;
}
