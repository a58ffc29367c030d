package commonlibrary.ApiRequest;

/**
 * Server address of every request: system property rental.host, else https://rental.example.
 * The api path is requested under the host; an absolute api address keeps only its path.
 */
public abstract class AbstractApi {
    /** Root of the server's images; relative image paths are appended to it. */
    public static String IMAGE_URL = host() + "/";

    public abstract String getApiUrl();

    private static String host() {
        return System.getProperty("rental.host", "https://rental.example");
    }

    /** Full address of getApiUrl(); also refreshes IMAGE_URL in case the setting changed. */
    protected String getUrl() {
        String host = host();
        IMAGE_URL = host + "/";
        String api = getApiUrl();
        int scheme = api.indexOf("://");
        if (scheme >= 0) {
            api = api.substring(api.indexOf('/', scheme + 3));
        }
        return api.startsWith("/") ? host + api : host + "/" + api;
    }
}
