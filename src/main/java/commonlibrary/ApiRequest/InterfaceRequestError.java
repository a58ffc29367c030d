package commonlibrary.ApiRequest;

/**
 * Implemented by a request listener that wants to hear of failed requests (I/O, HTTP status or an
 * answer that does not parse). Called on the main thread.
 */
public interface InterfaceRequestError {
    void onErrorCallBack(String error, String api, int actionId);
}
