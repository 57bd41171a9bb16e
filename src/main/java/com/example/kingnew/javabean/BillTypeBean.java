/*
 * Pairs a bill type text with a selection flag for a choice list; the flag is changed through
 * setIsSelected, while its getter is named isSelected.
 */
package com.example.kingnew.javabean;

/**
 * A bill type offered for choice, and whether it is the chosen one.
 */
public class BillTypeBean {
    private String type;
    private boolean isSelected;

    public BillTypeBean(String type, boolean isSelected) {
        this.type = type;
        this.isSelected = isSelected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
