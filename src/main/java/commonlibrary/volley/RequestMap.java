package commonlibrary.volley;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Form parameters of a request, sent in the order they were put; a null value is sent empty.
 */
public class RequestMap extends LinkedHashMap<String, String> {
    private Activity netDialogActivity;

    /** The activity's progress dialog is shown while the request runs. */
    public void setShowNetDialog(Activity activity) {
        netDialogActivity = activity;
    }

    public Activity getNetDialogActivity() {
        return netDialogActivity;
    }
}
