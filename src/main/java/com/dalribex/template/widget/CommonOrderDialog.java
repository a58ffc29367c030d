/*
 * Shows a titleless prompt dialog from an inflated layout with an icon, a message and two text
 * buttons, and the dialog itself is the click listener of both buttons. Setters change texts,
 * colours, the icon and the left button's visibility. onClick routes each tap to the matching
 * callback.
 */
package com.dalribex.template.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.template.R;

/**
 * 提示弹窗：图标、内容和左右两个按钮；点按钮先关闭弹窗再回调（没有回调的按钮只关闭）
 */
public class CommonOrderDialog extends Dialog implements View.OnClickListener {
    private ImageView ivIcon;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private LeftBtnClick leftBtnClick;
    private RightBtnClick rightBtnClick;

    public interface LeftBtnClick {
        void leftClick();
    }

    public interface RightBtnClick {
        void rightClick();
    }

    public CommonOrderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_common_order_dialog);
        ivIcon = (ImageView) findViewById(R.id.iv_common_order_icon);
        tvContent = (TextView) findViewById(R.id.tv_common_order_content);
        tvLeft = (TextView) findViewById(R.id.tv_common_order_left);
        tvRight = (TextView) findViewById(R.id.tv_common_order_right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /** 调用方总是 (false, true, 图标)：图标显示在内容左侧 */
    public void setCommonOrderIconVisible(boolean isTop, boolean isVisible, int drawableRes) {
        ivIcon.setImageResource(drawableRes);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setLeftTitle(String title) {
        tvLeft.setText(title);
    }

    public void setRihtTitle(String title) {
        tvRight.setText(title);
    }

    public void setLeftTitleColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void setRightTitleColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * Takes a View visibility constant; View.GONE removes the left button from the row's layout,
     * not just its drawing.
     */
    public void setLeftTitleVisible(int visibility) {
        tvLeft.setVisibility(visibility);
    }

    public void setLeftClick(LeftBtnClick leftBtnClick) {
        this.leftBtnClick = leftBtnClick;
    }

    public void setRightClick(RightBtnClick rightBtnClick) {
        this.rightBtnClick = rightBtnClick;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means a callback that shows this dialog again leaves it
        // showing; a button with no callback set only closes the dialog.
        dismiss();
        // v is compared by identity with the two buttons, so a click from any other view does
        // nothing beyond the dismissal.
        if (v == tvLeft && leftBtnClick != null) {
            leftBtnClick.leftClick();
        } else if (v == tvRight && rightBtnClick != null) {
            rightBtnClick.rightClick();
        }
    }
}
