/*
 * Carries one goods item's purchase, sales and stock summary, along with its units, category,
 * suggested price, listing status and up to three images, each as an id plus a URL. All quantities
 * and money amounts are Strings, while itemId and the image ids are longs, so the class does no
 * arithmetic or validation and callers parse values themselves. Apart from the accessors, only
 * toString has code, and it builds a one-line text dump of most fields.
 */
package com.example.kingnew.javabean;

//进销存

public class AllStockBean {

    /**
     * inquantity : 进货数量
     * oneImageUrl : goods/1/1455537172448_8bb1eca2.jpg
     * packingQuantity : 80.0
     * primaryUnit : 袋
     * repertoryQuantity : 库存总量
     * oneImageId : 1455537172448
     * outquantity : 岀货数量
     * totalinprice : 进货总金额
     * itemId : 1
     * accessoryUnit : 箱
     * categoryName : 分类
     * salesGuidancePrice : 产品售出价位（建议）
     * threeImageUrl : 图片url
     * twoImageId : 图片id
     * name : 产品名字
     * twoImageUrl : 图片url
     * totaloutprice : 销售总金额
     * threeImageId: 图片id
     * status:0表示未上架，1表示已上架
     * hasGoodsIn 是否有非零库存
     */

    private String inquantity;
    /**
     * Each of the three image slots is split into an id field and a URL field. Nothing here keeps
     * a slot's id and URL in step, so setting one leaves the other unchanged.
     */
    private String oneImageUrl;
    /**
     * packingQuantity is text, like the sample value 80.0 in the field list above, so a caller
     * must parse it before using it in any calculation.
     */
    private String packingQuantity;
    private String primaryUnit;
    /**
     * repertoryQuantity, inquantity and outquantity are all Strings. This class never checks that
     * stock equals purchases minus sales, so any such relation depends on whoever fills the bean.
     */
    private String repertoryQuantity;
    private long oneImageId;
    private String outquantity;
    private String totalinprice;
    private long itemId;
    private String accessoryUnit;
    private String categoryName;
    private String salesGuidancePrice;
    private String threeImageUrl;
    private long twoImageId;
    private String name;
    private String twoImageUrl;
    private String totaloutprice;
    private long threeImageId;
    /**
     * status follows the 0/1 meaning given in the field list above, but the setter does no range
     * check, so any other int is stored as given.
     */
    private int status;
    /**
     * hasGoodsIn is a separate flag and is not derived from repertoryQuantity here, so the two can
     * disagree if they are set independently.
     */
    private boolean hasGoodsIn;

    public String getInquantity() {
        return inquantity;
    }

    public void setInquantity(String inquantity) {
        this.inquantity = inquantity;
    }

    public String getOneImageUrl() {
        return oneImageUrl;
    }

    public void setOneImageUrl(String oneImageUrl) {
        this.oneImageUrl = oneImageUrl;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public String getRepertoryQuantity() {
        return repertoryQuantity;
    }

    public void setRepertoryQuantity(String repertoryQuantity) {
        this.repertoryQuantity = repertoryQuantity;
    }

    public long getOneImageId() {
        return oneImageId;
    }

    public void setOneImageId(long oneImageId) {
        this.oneImageId = oneImageId;
    }

    public String getOutquantity() {
        return outquantity;
    }

    public void setOutquantity(String outquantity) {
        this.outquantity = outquantity;
    }

    public String getTotalinprice() {
        return totalinprice;
    }

    public void setTotalinprice(String totalinprice) {
        this.totalinprice = totalinprice;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSalesGuidancePrice() {
        return salesGuidancePrice;
    }

    public void setSalesGuidancePrice(String salesGuidancePrice) {
        this.salesGuidancePrice = salesGuidancePrice;
    }

    public String getThreeImageUrl() {
        return threeImageUrl;
    }

    public void setThreeImageUrl(String threeImageUrl) {
        this.threeImageUrl = threeImageUrl;
    }

    public long getTwoImageId() {
        return twoImageId;
    }

    public void setTwoImageId(long twoImageId) {
        this.twoImageId = twoImageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTwoImageUrl() {
        return twoImageUrl;
    }

    public void setTwoImageUrl(String twoImageUrl) {
        this.twoImageUrl = twoImageUrl;
    }

    public String getTotaloutprice() {
        return totaloutprice;
    }

    public void setTotaloutprice(String totaloutprice) {
        this.totaloutprice = totaloutprice;
    }

    public long getThreeImageId() {
        return threeImageId;
    }

    public void setThreeImageId(long threeImageId) {
        this.threeImageId = threeImageId;
    }

    /**
     * The text covers every field except status and hasGoodsIn, so log output shows neither the
     * listing state nor the stock flag. Most String fields are wrapped in single quotes, but
     * outquantity and totaloutprice are appended without them. A null String prints as null, so an
     * empty bean starts with inquantity='null'.
     */
    @Override
    public String toString() {
        return "AllStockBean{" +
                "inquantity='" + inquantity + '\'' +
                ", oneImageUrl='" + oneImageUrl + '\'' +
                ", packingQuantity='" + packingQuantity + '\'' +
                ", primaryUnit='" + primaryUnit + '\'' +
                ", repertoryQuantity='" + repertoryQuantity + '\'' +
                ", oneImageId=" + oneImageId +
                ", outquantity=" + outquantity +
                ", totalinprice='" + totalinprice + '\'' +
                ", itemId=" + itemId +
                ", accessoryUnit='" + accessoryUnit + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", salesGuidancePrice='" + salesGuidancePrice + '\'' +
                ", threeImageUrl='" + threeImageUrl + '\'' +
                ", twoImageId=" + twoImageId +
                ", name='" + name + '\'' +
                ", twoImageUrl='" + twoImageUrl + '\'' +
                ", totaloutprice=" + totaloutprice +
                ", threeImageId=" + threeImageId +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The boolean getter uses the is-prefix and is named isHasGoodsIn, while the setter is
     * setHasGoodsIn. Code that looks up accessors by name must use these exact forms.
     */
    public boolean isHasGoodsIn() {
        return hasGoodsIn;
    }

    public void setHasGoodsIn(boolean hasGoodsIn) {
        this.hasGoodsIn = hasGoodsIn;
    }
}
