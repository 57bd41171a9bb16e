/*
 * Describes a top-level category by a String id, a name and a description, plus a list of its sub
 * categories, with no logic beyond getters and setters.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * A top goods category and its sub categories.
 */
public class FirstCategories implements Serializable {
    private String categoryId;
    private String name;
    private String description;
    /**
     * Stored and returned as the same list reference, not a copy. It is null until set, and
     * serializing this object also serializes the list and every element in it, so those must be
     * serializable too.
     */
    private List<SecondCategories> subCategorys;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public List<SecondCategories> getSubCategorys() {
        return subCategorys;
    }

    public void setSubCategorys(List<SecondCategories> subCategorys) {
        this.subCategorys = subCategorys;
    }
}
