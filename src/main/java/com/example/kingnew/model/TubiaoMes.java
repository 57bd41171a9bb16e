/*
 * Holds the data for one selectable entry: a name, a tag, an int r, a color string, a Class
 * object, a number and a chosen flag. The constructor sets every field except the chosen flag, and
 * every field except number also has a setter.
 */
package com.example.kingnew.model;

public class TubiaoMes {
       private String tubiaoname;
       private String tubiaotag;
       private int r;
       private Class activity;
       private String tubiaocolor;
       /**
        * Set only by the constructor; there is no setter, so it stays fixed for the object's
        * lifetime.
        */
       private int number;
       /**
        * Not set by the constructor, so a new instance starts unchosen (false) until setIschose is
        * called.
        */
       private boolean ischose;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }


    public boolean isIschose() {
        return ischose;
    }

    public void setIschose(boolean ischose) {
        this.ischose = ischose;
    }

    public String getTubiaotag() {
        return tubiaotag;
    }

    public void setTubiaotag(String tubiaotag) {
        this.tubiaotag = tubiaotag;
    }

    /**
     * The parameter order puts tubiaocolor before activity, unlike the field order, so callers
     * must pass them in this order.
     */
    public TubiaoMes(String tubiaoname, String tubiaotag, int r, String tubiaocolor, Class activity, int number) {
        this.tubiaoname = tubiaoname;
        this.tubiaotag = tubiaotag;
        this.r = r;
        this.tubiaocolor = tubiaocolor;
        this.activity = activity;
        this.number = number;
    }

    public String getTubiaoname() {
        return tubiaoname;
    }

    public void setTubiaoname(String tubiaoname) {
        this.tubiaoname = tubiaoname;
    }


    public String getTubiaocolor() {
        return tubiaocolor;
    }

    public void setTubiaocolor(String tubiaocolor) {
        this.tubiaocolor = tubiaocolor;
    }

    public Class getActivity() {
        return activity;
    }

    public void setActivity(Class activity) {
        this.activity = activity;
    }

    public int getNumber() {
        return number;
    }
}
