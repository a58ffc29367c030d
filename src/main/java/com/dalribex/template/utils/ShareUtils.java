/*
 * Opens the system chooser to share plain text. The subject is title, the body is text, a space
 * and url, and the image argument is ignored.
 */
package com.dalribex.template.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统分享
 */
public class ShareUtils {

    /** 只分享文字和链接（调用方的 image 总为 null） */
    public static void share(Activity activity, String title, String text, String url, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // A null text or url appears as "null" in the body.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
