/*
 * Holds a menu group's name, tag and icon id, which only the constructor sets. It also holds a row
 * number that stays 0 until setRowno is called, and a button list that starts empty.
 */
package com.example.kingnew.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the home-screen menu: its name, tag, icon drawable r, the row it was laid out in
 * (rowno) and its buttons (twolist).
 */
public class OneTubiao {
    private String name;
    private String tag;
    private int r;
    private int rowno;
    private List<TubiaoMes> twolist = new ArrayList<TubiaoMes>();

    public OneTubiao(String name, String tag, int r) {
        this.name = name;
        this.tag = tag;
        this.r = r;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getR() {
        return r;
    }

    public int getRowno() {
        return rowno;
    }

    public void setRowno(int rowno) {
        this.rowno = rowno;
    }

    /**
     * Returns the live list, not a copy, so callers fill the group's buttons by adding to it.
     */
    public List<TubiaoMes> getTwolist() {
        return twolist;
    }
}
