/*
 * Holds one Integral record with owner ids, Long consume and integral values, a description and
 * two Boolean switches, and is registered with the session through IntegralDao; all members are
 * plain constructors, getters and setters.
 */
package me.torravel.dian;

public class Integral {

    private String userId;
    private String storeId;
    private Long consume;
    private Long integral;
    private String description;
    /**
     * These are Boolean objects rather than primitives, so each switch can be null when unset;
     * unboxing a null one into a boolean throws a NullPointerException.
     */
    private Boolean integralsw;
    private Boolean descriptionsw;

    private Long id;

    public Integral() {
    }

    public Integral(Long id) {
        this.id = id;
    }

    /**
     * Takes id first, then the remaining fields in declaration order. consume and integral are
     * adjacent Longs, as are the two Booleans, so swapping either pair still compiles.
     */
    public Integral(Long id, String userId, String storeId, Long consume, Long integral, String description, Boolean integralsw, Boolean descriptionsw) {
        this.id = id;
        this.userId = userId;
        this.storeId = storeId;
        this.consume = consume;
        this.integral = integral;
        this.description = description;
        this.integralsw = integralsw;
        this.descriptionsw = descriptionsw;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Long getConsume() {
        return consume;
    }

    public void setConsume(Long consume) {
        this.consume = consume;
    }

    public Long getIntegral() {
        return integral;
    }

    public void setIntegral(Long integral) {
        this.integral = integral;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getIntegralsw() {
        return integralsw;
    }

    public void setIntegralsw(Boolean integralsw) {
        this.integralsw = integralsw;
    }

    public Boolean getDescriptionsw() {
        return descriptionsw;
    }

    public void setDescriptionsw(Boolean descriptionsw) {
        this.descriptionsw = descriptionsw;
    }

}
