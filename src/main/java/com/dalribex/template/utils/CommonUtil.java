/*
 * Static helpers for screen width, bitmap drawing, Glide image loading and ID-number checking.
 * drawable2Bitmap renders a drawable into a new bitmap, which getTextMarkerBitMap can widen and
 * write centred white text on. The methods share no state.
 */
package com.dalribex.template.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalribex.template.R;

import commonlibrary.ApiRequest.AbstractApi;

/**
 * 屏幕宽度、图片处理、网络图片加载、身份证号校验
 */
public class CommonUtil {
    /** loadNetImageOption 的占位/出错图 */
    public static final int OPTIONS_TOKEN = R.drawable.bg_token_have_photo;
    public static final int OPTIONS_HEADPHOTO = R.drawable.icon_gray_car_ufo;

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 画到一张新的 Bitmap 上（调用方会回收它） */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // The intrinsic size must be positive; a drawable that reports -1 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** 在标记图上居中写字，标记图按文字宽度拉宽 */
    public static Bitmap getTextMarkerBitMap(Bitmap bitmap, String text, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The width is the text width plus one textSize of padding. For example, 60 px of text at
        // size 20 on a 64 px bitmap gives max(64, 80) = 80 px.
        int width = Math.max(bitmap.getWidth(), (int) (paint.measureText(text) + textSize));
        int height = bitmap.getHeight();
        Bitmap marker = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marker);
        // A null source rect draws the whole original into the new rect, so the bitmap is
        // stretched horizontally only.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
        // The baseline is moved by half of ascent+descent, so the glyphs sit vertically centred on
        // height/2.
        canvas.drawText(text, width / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        return marker;
    }

    /** url 为服务器上的相对路径，options 为占位/出错图 */
    public static void loadNetImageOption(String url, ImageView imageView, int options) {
        // The relative url is appended to AbstractApi.IMAGE_URL, and the same drawable shows while
        // loading and on error.
        Glide.with(imageView.getContext()).load(AbstractApi.IMAGE_URL + url)
                .placeholder(options).error(options).into(imageView);
    }

    /** 15 位身份证号，或 18 位且第 18 位为 ISO 7064 MOD 11-2 校验码 */
    public static boolean isPersonToken(String id) {
        // Any 15 digits pass, with no checksum.
        if (id.matches("\\d{15}")) {
            return true;
        }
        // Only the 18th character may be X or x.
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weight is 2^(17-i) mod 11, so the first digit gets 7 (131072 mod 11) and the
            // seventeenth gets 2.
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        // The check character is looked up by sum mod 11, e.g. remainder 0 needs '1' and remainder
        // 2 needs 'X'. The last character is upper-cased, so 'x' also matches.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
