/*
 * Pairs a VIP advantage's name and description, set together by the constructor and changeable
 * later by setters; there is no no-argument constructor.
 */
package com.example.kingnew.javabean;

/**
 * One advantage of the VIP service: its name and description.
 */
public class VipTipBean {
    private String name;
    private String description;

    public VipTipBean(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
