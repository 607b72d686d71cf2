// Stands in for the QUIC component of the maker's okhttp fork; not available here, holds nothing.
package okhttp3.internal.http3;

public class QuicComponent {
}
