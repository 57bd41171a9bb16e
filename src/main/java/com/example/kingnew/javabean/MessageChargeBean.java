/*
 * Describes a purchasable package by price and message count, plus a selection flag that a caller
 * changes through setIsSelected.
 */
package com.example.kingnew.javabean;

/**
 * A text message package for sale, and whether it is the chosen one.
 */
public class MessageChargeBean {
    private double price;
    private int quantity;
    private boolean isSelected;

    /**
     * The only constructor, so every instance needs all three values up front; no no-argument form
     * exists.
     */
    public MessageChargeBean(double price, int quantity, boolean isSelected) {
        this.price = price;
        this.quantity = quantity;
        this.isSelected = isSelected;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Named setIsSelected while the getter is isSelected, so by JavaBeans naming the two do not
     * form one matching property pair.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
