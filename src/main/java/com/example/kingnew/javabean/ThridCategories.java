/*
 * Holds a third level category's id, name and description as strings; it is the leaf stored in
 * SecondCategories' subCategorys list, and being Serializable lets it travel with that parent.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * A third level goods category.
 */
public class ThridCategories implements Serializable {
    private String categoryId;
    private String name;
    private String description;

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
}
