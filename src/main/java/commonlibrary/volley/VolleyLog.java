/*
 * Joins a message and its arguments into one line, writes it to Android's log under the current
 * tag, and keeps a prefixed copy in a capped in-memory list. Access to the list is synchronized.
 */
package commonlibrary.volley;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Log lines under one tag; the most recent ones are kept for display.
 */
public class VolleyLog {
    private static final int MAX_LINES = 200;
    private static final List<String> LINES = new ArrayList<>();
    private static String tag = "Volley";

    public static void setTag(String tag) {
        VolleyLog.tag = tag;
    }

    public static void d(String msg, Object... args) {
        log(Log.DEBUG, "D/", msg, args);
    }

    public static void e(String msg, Object... args) {
        log(Log.ERROR, "E/", msg, args);
    }

    /** The kept lines, oldest first. */
    public static synchronized List<String> getLines() {
        return new ArrayList<>(LINES);
    }

    /**
     * With the default tag, e("url", "HTTP 500") logs "url HTTP 500" and keeps "E/Volley: url HTTP
     * 500".
     */
    private static synchronized void log(int priority, String level, String msg, Object... args) {
        StringBuilder line = new StringBuilder(msg);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.println(priority, tag, line.toString());
        LINES.add(level + tag + ": " + line);
        // Above 200 lines the oldest is dropped, so at most 200 are kept.
        if (LINES.size() > MAX_LINES) {
            LINES.remove(0);
        }
    }
}
