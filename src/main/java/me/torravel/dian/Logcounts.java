/*
 * Plain holder for one LOGCOUNTS row: a nullable Integer id and a timestamp kept as a string,
 * filled by LogcountsDao.readEntity and written out by its bindValues.
 */
package me.torravel.dian;

/**
 * A counted operation (its id) and when it happened, kept until MainPresenterImpl uploads
 * the counts.
 */
public class Logcounts {

    private Integer id;
    private String timestamp;

    public Logcounts() {
    }

    public Logcounts(Integer id, String timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
