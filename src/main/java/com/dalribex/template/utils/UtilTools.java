/*
 * Static helpers. They provide a tap debouncer keyed by view id, camera and album intents with
 * fixed request codes 2 and 1 that the caller's onActivityResult must match, two-decimal money
 * formatting and a connectivity check.
 */
package com.dalribex.template.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import commonlibrary.utils.ImageUtil;

/**
 * 常用工具：防重复点击、拍照/相册取图、金额格式、网络状态
 */
public class UtilTools {
    /**
     * Shared by all callers, so one tap on another view resets the debounce.
     */
    private static long lastClickTime;
    private static int lastClickId;

    /** 同一控件 1 秒内再次点击返回 true */
    public static boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        // For example, taps on the same id at 0 ms and 900 ms give true for the second; at 1000 ms
        // it gives false. A tap on a different id gives false.
        boolean fast = viewId == lastClickId && time - lastClickTime < 1000;
        lastClickId = viewId;
        lastClickTime = time;
        return fast;
    }

    /** 拍照，照片写入 ImageUtil.getTempPhotoPath()，requestCode 2 */
    public static void getImageFromCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to this file rather than returned in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtil.getTempPhotoPath())));
        activity.startActivityForResult(intent, 2);
    }

    /** 从相册选图，requestCode 1 */
    public static void getImageFromAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    /** 保留两位小数 */
    public static String formatMoney(double money) {
        // Uses the default locale, so the decimal separator follows the device settings.
        return String.format("%.2f", money);
    }

    public static boolean isOpenNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, and that counts as offline.
        return info != null && info.isConnected();
    }
}
