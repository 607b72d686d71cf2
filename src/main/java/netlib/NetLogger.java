package netlib;

/**
 * Where {@link NetClient} writes its log lines (tag, message); the app routes them to its own log.
 */
public interface NetLogger {

    void i(String tag, String msg);

    void e(String tag, String msg);
}
