package cloudagent;

/**
 * Stands in for the log agent of the cloud boot-guide SDK: the host app prints the SDK's logs.
 */
public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);
}
