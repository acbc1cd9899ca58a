/*
 * Small stand-in for the TedPicker library's Config (com.gun0912.tedpicker), written for this app:
 * only the settings MainActivity gives the picker.
 */
package com.gun0912.tedpicker;

/**
 * Settings of ImagePickerActivity: title, how many images to select at least and at most, and the
 * message shown when fewer than the minimum are selected.
 */
public class Config {

    private int toolbarTitleRes;
    private int selectionMin = 1;
    private int selectionLimit = Integer.MAX_VALUE;
    private int showbottomtext;

    public int getToolbarTitleRes() {
        return toolbarTitleRes;
    }

    public void setToolbarTitleRes(int toolbarTitleRes) {
        this.toolbarTitleRes = toolbarTitleRes;
    }

    public int getSelectionMin() {
        return selectionMin;
    }

    public void setSelectionMin(int selectionMin) {
        this.selectionMin = selectionMin;
    }

    public int getSelectionLimit() {
        return selectionLimit;
    }

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    public int getShowbottomtext() {
        return showbottomtext;
    }

    public void setShowbottomtext(int showbottomtext) {
        this.showbottomtext = showbottomtext;
    }
}
