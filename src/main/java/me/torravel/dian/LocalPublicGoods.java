/*
 * Holds one row of the publicgoods table as twelve String fields, any of which may be null in
 * memory. LocalPublicGoodsDao creates instances through the twelve-argument constructor when
 * loading, refreshes them through the setters, and reads them through the getters when binding a
 * statement. It implements Serializable, so a whole instance can be passed where Java
 * serialization is used.
 */
package me.torravel.dian;

/**
 * A goods entry of the bundled public goods database (table "publicgoods"), which
 * PublicGoodsRepository queries by region, category, maker and name.
 */
public class LocalPublicGoods implements java.io.Serializable {

    /**
     * Primary key of the row. It must be non-null before the DAO writes the entity, because the
     * DAO binds it without a null check.
     */
    private String goodsid;
    private String goodsname;
    private String goodsnamespell;
    private String goodsnamealeph;
    private String companyname;
    private String companynamespell;
    private String category;
    private String subcategory;
    private String provincename;
    private String cityname;
    private String primaryunit;
    private String subunit;

    /**
     * Leaves every field null. Set goodsid before passing the object to the DAO.
     */
    public LocalPublicGoods() {
    }

    /**
     * Sets only the key, for example to build an object for lookup or deletion by goodsid.
     */
    public LocalPublicGoods(String goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * The parameter order equals column order 0 to 11, and readEntity passes values by position.
     * Swapping two parameters here would silently swap those fields on every load.
     */
    public LocalPublicGoods(String goodsid, String goodsname, String goodsnamespell, String goodsnamealeph, String companyname, String companynamespell, String category, String subcategory, String provincename, String cityname, String primaryunit, String subunit) {
        this.goodsid = goodsid;
        this.goodsname = goodsname;
        this.goodsnamespell = goodsnamespell;
        this.goodsnamealeph = goodsnamealeph;
        this.companyname = companyname;
        this.companynamespell = companynamespell;
        this.category = category;
        this.subcategory = subcategory;
        this.provincename = provincename;
        this.cityname = cityname;
        this.primaryunit = primaryunit;
        this.subunit = subunit;
    }

    /**
     * The DAO reads this getter as the entity's key in getKey and updateKeyAfterInsert.
     */
    public String getGoodsid() {
        return goodsid;
    }

    /**
     * Changing the id of a loaded object changes the key the DAO uses for its next update or
     * delete.
     */
    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsnamespell() {
        return goodsnamespell;
    }

    public void setGoodsnamespell(String goodsnamespell) {
        this.goodsnamespell = goodsnamespell;
    }

    public String getGoodsnamealeph() {
        return goodsnamealeph;
    }

    public void setGoodsnamealeph(String goodsnamealeph) {
        this.goodsnamealeph = goodsnamealeph;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanynamespell() {
        return companynamespell;
    }

    public void setCompanynamespell(String companynamespell) {
        this.companynamespell = companynamespell;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getPrimaryunit() {
        return primaryunit;
    }

    public void setPrimaryunit(String primaryunit) {
        this.primaryunit = primaryunit;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }
}
