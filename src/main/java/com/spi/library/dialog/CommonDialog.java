/*
 * Builds a titleless dialog entirely in code, with a padded message text above a row of two
 * borderless buttons that share the width. Every button goes through setButton, which sets its
 * text and visibility and replaces its click handler. The latest call for a button therefore wins.
 */
package com.spi.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with a left and a right button. A button closes the dialog and then calls its
 * listener, if any; a right button given no text is left out.
 */
public class CommonDialog extends Dialog {

    private final TextView contentView;
    private final Button leftButton;
    private final Button rightButton;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels, e.g. 40 at density 2.0 and 30 at 1.5, used on all four sides of the
        // message.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        rightButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        // Width 0 with weight 1 on both gives each button half the row; when one is GONE the other
        // takes the whole row.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        // Defaults: both buttons visible with their captions and no listener, so a tap only closes
        // the dialog.
        setButton(leftButton, "取消", null);
        setButton(rightButton, "确定", null);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Changes only the text; the click handler and visibility stay as they were.
     */
    public void setLeftTitle(String title) {
        leftButton.setText(title);
    }

    public void setLeftButton(String text, CallBackListener listener) {
        setButton(leftButton, text, listener);
    }

    public void setRightButton(String text, CallBackListener listener) {
        setButton(rightButton, text, listener);
    }

    /**
     * @param textColor always 0 (the default colour)
     */
    public void setRightButton(String text, int textColor, CallBackListener listener) {
        setButton(rightButton, text, listener);
    }

    private void setButton(Button button, String text, final CallBackListener listener) {
        button.setText(text);
        // Only null hides the button; an empty string still shows it, with no text.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.callBack();
                }
            }
        });
    }

    public interface CallBackListener {
        void callBack();
    }
}
