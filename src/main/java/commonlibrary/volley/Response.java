package commonlibrary.volley;

/**
 * Holder of the request callbacks.
 */
public class Response {
    /** Upload progress: bytes of the request body sent so far out of total. */
    public interface LoadingListener {
        void onLoading(long total, long current);
    }
}
