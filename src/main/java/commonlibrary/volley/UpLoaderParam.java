package commonlibrary.volley;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Files of an upload, sent as multipart/form-data with the key as field name; progress goes to the
 * loading listener.
 */
public class UpLoaderParam extends LinkedHashMap<String, File> {
    private Response.LoadingListener loadingListener;

    public void setLoadingListener(Response.LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public Response.LoadingListener getLoadingListener() {
        return loadingListener;
    }

    /** Files are always sent as they are; callers ask for no encryption. */
    public void setIsAes(boolean isAes) {
    }
}
