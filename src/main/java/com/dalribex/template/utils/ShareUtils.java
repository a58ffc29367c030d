package com.dalribex.template.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统分享
 */
public class ShareUtils {

    /** image 为 null 时只分享文字和链接 */
    public static void share(Activity activity, String title, String text, String url, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
