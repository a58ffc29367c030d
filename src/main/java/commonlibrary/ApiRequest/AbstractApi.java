package commonlibrary.ApiRequest;

/**
 * Server address of every request: system property rental.host, else https://rental.example.
 * A relative api path is requested under the host; an absolute one keeps its path and, when the
 * setting is given, is sent to the setting's host.
 */
public abstract class AbstractApi {
    private static final String HOST_KEY = "rental.host";

    /** Root of the server's images; relative image paths are appended to it. */
    public static String IMAGE_URL = host() + "/";

    public abstract String getApiUrl();

    private static String host() {
        return System.getProperty(HOST_KEY, "https://rental.example");
    }

    /** Full address of getApiUrl(); also refreshes IMAGE_URL in case the setting changed. */
    protected String getUrl() {
        String host = host();
        IMAGE_URL = host + "/";
        String api = getApiUrl();
        int scheme = api.indexOf("://");
        if (scheme < 0) {
            return api.startsWith("/") ? host + api : host + "/" + api;
        }
        if (System.getProperty(HOST_KEY) == null) {
            return api;
        }
        int path = api.indexOf('/', scheme + 3);
        return path < 0 ? host : host + api.substring(path);
    }
}
