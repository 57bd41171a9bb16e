/*
 * Describes one accounting category by name, image id, category id and default flag. All four are
 * set at once through the constructor and can be changed afterwards by the setters.
 */
package com.example.kingnew.javabean;

public class CategoryBean {
    private String categoryName;//分类名称
    private int imageId;//图片id
    private long accountingCategoryId;//分类id
    private int isDefault;//0表示不是默认，1表示是默认

    /**
     * The only constructor takes all four values, so there is no no-arg constructor and every
     * instance starts fully set. Arguments are stored as given, including a null name.
     */
    public  CategoryBean(String categoryName, int imageId, long  accountingCategoryId,int isDefault){
        this.categoryName= categoryName;
        this.imageId= imageId;
        this.accountingCategoryId=accountingCategoryId;
        this.isDefault=isDefault;
    }
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public long getAccountingCategoryId() {
        return accountingCategoryId;
    }

    public void setAccountingCategoryId(long accountingCategoryId) {
        this.accountingCategoryId = accountingCategoryId;
    }

    /**
     * toString leaves out isDefault and prints imageId inside quotes even though it is an int; for
     * example, imageId 3 prints as imageId='3'.
     */
    @Override
    public String toString() {
        return "CategoryBean{" +
                "categoryName='" + categoryName + '\'' +
                ", imageId='" + imageId + '\'' +
                ", accountingCategoryId=" + accountingCategoryId +
                '}';
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
