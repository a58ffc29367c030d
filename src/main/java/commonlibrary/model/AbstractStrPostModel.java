/*
 * Sends one POST per instance, started from its constructor on a new thread. The body is built
 * fully in memory from the passed object and written in chunks, with progress reported for
 * uploads. The reply text goes to the subclass's AbstResponse together with a shared Gson. The
 * outcome is handed to the main looper, which first dismisses any dialog shown at start and then
 * calls loadNetData, onErrorCallBack or the error log.
 */
package commonlibrary.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.spi.library.Activity.SPIBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import commonlibrary.ApiRequest.AbstractApi;
import commonlibrary.ApiRequest.InterfaceRequestError;
import commonlibrary.response.AbstResponse;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.Response;
import commonlibrary.volley.UpLoaderParam;
import commonlibrary.volley.VolleyLog;

/**
 * A POST request that is sent as soon as it is made. A RequestMap goes as a url-encoded form, an
 * UpLoaderParam as multipart/form-data. The work runs on its own thread; the parsed answer goes to
 * loadNetData, a failure to onErrorCallBack (when the listener has it), both on the main thread.
 */
public abstract class AbstractStrPostModel extends AbstractApi {
    private static final Gson GSON = new Gson();
    /**
     * Size of each body write and of the copy buffer, so upload progress moves in steps of 16384
     * bytes.
     */
    private static final int CHUNK = 16 * 1024;

    /**
     * getUrl and getParserInterface are called here, in the superclass constructor. Subclass
     * overrides of them therefore run before the subclass's own fields are set and must not read
     * them.
     */
    public AbstractStrPostModel(final InterfaceLoadData loadData, final Object object, final int actionId) {
        final String url = getUrl();
        final AbstResponse response = getParserInterface();
        // Only a RequestMap can name a dialog activity, so uploads run without a dialog.
        final Activity activity = object instanceof RequestMap
                ? ((RequestMap) object).getNetDialogActivity() : null;
        if (activity instanceof SPIBaseActivity) {
            ((SPIBaseActivity) activity).showDialog(activity, false);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                Object bean = null;
                String error = null;
                try {
                    // Any exception becomes the error text, e.g. "java.io.IOException: HTTP 500".
                    // This covers an HTTP status, a parse failure and a wrong parameter type.
                    bean = response.parserData(post(url, object), GSON);
                } catch (Exception e) {
                    error = e.toString();
                }
                final Object result = bean;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof SPIBaseActivity) {
                            ((SPIBaseActivity) activity).dismissDialog();
                        }
                        // A null message means success, even when the parser returned null.
                        if (message == null) {
                            loadData.loadNetData(result, actionId);
                        } else if (loadData instanceof InterfaceRequestError) {
                            ((InterfaceRequestError) loadData).onErrorCallBack(message, url, actionId);
                        } else {
                            // With no error listener the failure is only logged, as the url
                            // followed by the error text.
                            VolleyLog.e(url, message);
                        }
                    }
                });
            }
        }.start();
    }

    public abstract AbstResponse getParserInterface();

    private static String post(String url, Object object) throws IOException {
        byte[] body;
        String contentType;
        Response.LoadingListener listener = null;
        // The object must be an UpLoaderParam or a RequestMap; anything else fails on the cast
        // below and is reported as an error.
        if (object instanceof UpLoaderParam) {
            UpLoaderParam param = (UpLoaderParam) object;
            // The boundary is built from the current time. Each file becomes one part: its map key
            // is the field name, followed by the file's name and its raw bytes.
            String boundary = "----commonlibrary" + System.currentTimeMillis();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, File> entry : param.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(entry.getValue());
                copy(in, out);
                in.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            body = out.toByteArray();
            contentType = "multipart/form-data; boundary=" + boundary;
            listener = param.getLoadingListener();
        } else {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : ((RequestMap) object).entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty string. URLEncoder writes a space as "+" and
                // non-ASCII text as UTF-8 percent codes.
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            body = form.toString().getBytes("UTF-8");
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Building the body first gives its exact length, so the connection can stream it
            // without buffering it again.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            // For a 40000-byte body the writes are 16384, 16384 and 7232 bytes. onLoading then
            // gets (40000, 16384), (40000, 32768) and (40000, 40000).
            for (int sent = 0; sent < body.length; ) {
                int n = Math.min(CHUNK, body.length - sent);
                out.write(body, sent, n);
                sent += n;
                if (listener != null) {
                    listener.onLoading(body.length, sent);
                }
            }
            out.close();
            int code = connection.getResponseCode();
            // Every status outside 200 to 299, redirects included, is thrown as an error carrying
            // the code, e.g. "HTTP 404".
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            copy(in, answer);
            in.close();
            // The reply is read whole and decoded as UTF-8 before the parser sees it.
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[CHUNK];
        // Reads until read returns -1, which happens only at end of stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
