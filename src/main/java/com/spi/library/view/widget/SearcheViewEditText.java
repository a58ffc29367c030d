/*
 * Watches its own text through a TextWatcher added in the constructor. After every edit it passes
 * the trimmed text to the listener set with setOnContentLisnter: showContent for any non-blank
 * text, clearContent otherwise.
 */
package com.spi.library.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box that reports each change of its text: showContent with the trimmed text, or
 * clearContent once it is empty.
 */
public class SearcheViewEditText extends EditText {

    private OnContentListener onContentListener;

    public SearcheViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are dropped and are not replayed later.
                if (onContentListener == null) {
                    return;
                }
                // Trimming makes a text of only spaces count as empty, and it means repeats reach
                // the listener: typing "a" and then a space calls showContent("a") twice.
                String content = s.toString().trim();
                if (content.length() > 0) {
                    onContentListener.showContent(content);
                } else {
                    onContentListener.clearContent();
                }
            }
        });
    }

    public void setOnContentLisnter(OnContentListener onContentListener) {
        this.onContentListener = onContentListener;
    }

    public interface OnContentListener {
        void clearContent();

        void showContent(String content);
    }
}
