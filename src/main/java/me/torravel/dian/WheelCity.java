/*
 * Carries one region row of table wheelcity as nullable boxed fields, so a missing value stays
 * null and WheelCityDao stores it as SQL NULL.
 */
package me.torravel.dian;

/**
 * A region of the city list imported from citydata.csv at first start: its id, level (1 is a
 * province), name, the id of the region above it and whether it is a last level. The pickers
 * read the table with "select *", taking the id from column 0 and the name from column 2.
 */
public class WheelCity {

    /**
     * The value other rows hold in higherid when this region is the one above them.
     */
    private Integer regionid;
    private Integer lvl;
    private String cityname;
    private Integer higherid;
    /**
     * Stored as INTEGER 1 or 0 and read back as true when nonzero.
     */
    private Boolean thelast;

    public WheelCity() {
    }

    /**
     * Argument order follows the columns REGIONID, LVL, CITYNAME, HIGHERID and THELAST, which
     * WheelCityDao.readEntity passes by position.
     */
    public WheelCity(Integer regionid, Integer lvl, String cityname, Integer higherid, Boolean thelast) {
        this.regionid = regionid;
        this.lvl = lvl;
        this.cityname = cityname;
        this.higherid = higherid;
        this.thelast = thelast;
    }

    public Integer getRegionid() {
        return regionid;
    }

    public void setRegionid(Integer regionid) {
        this.regionid = regionid;
    }

    public Integer getLvl() {
        return lvl;
    }

    public void setLvl(Integer lvl) {
        this.lvl = lvl;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public Integer getHigherid() {
        return higherid;
    }

    public void setHigherid(Integer higherid) {
        this.higherid = higherid;
    }

    public Boolean getThelast() {
        return thelast;
    }

    public void setThelast(Boolean thelast) {
        this.thelast = thelast;
    }
}
