/*
 * Describes one home-page tab: its title plus, for the selected and unselected states, an image
 * value and a title colour value. The four int fields are stored exactly as a caller sets them and
 * are 0 until set; nothing here checks them.
 */
package com.dalribex.template.bean;

/** 首页标签 */
public class TitleHomeTabBean {
    private String title;
    /**
     * The selected and unselected values come in pairs, so a tab that changes state reads the
     * other pair of this same object rather than being given new values.
     */
    private int imageSelected;
    private int unImageSelected;
    private int titleColorSelected;
    private int unTitleColorSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageSelected() {
        return imageSelected;
    }

    public void setImageSelected(int imageSelected) {
        this.imageSelected = imageSelected;
    }

    public int getUnImageSelected() {
        return unImageSelected;
    }

    public void setUnImageSelected(int unImageSelected) {
        this.unImageSelected = unImageSelected;
    }

    public int getTitleColorSelected() {
        return titleColorSelected;
    }

    public void setTitleColorSelected(int titleColorSelected) {
        this.titleColorSelected = titleColorSelected;
    }

    public int getUnTitleColorSelected() {
        return unTitleColorSelected;
    }

    public void setUnTitleColorSelected(int unTitleColorSelected) {
        this.unTitleColorSelected = unTitleColorSelected;
    }
}
