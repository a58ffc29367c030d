package commonlibrary.response;

/**
 * Receives the parsed answer of a request on the main thread; actionId is the one the request was
 * made with.
 */
public interface InterfaceLoadData {
    void loadNetData(Object data, int actionId);
}
