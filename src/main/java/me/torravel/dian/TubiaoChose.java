/*
 * Holds one row of table tubiaochose: an id, the chosen name and a role flag, which TubiaoChoseDao
 * reads and writes.
 */
package me.torravel.dian;

/**
 * A shortcut button (by its tag) chosen for the main screen, per role.
 */
public class TubiaoChose {

    /**
     * Null until the row is inserted; TubiaoChoseDao then sets it from the row id SQLite assigns.
     */
    private Long id;
    private String ischosename;
    /**
     * A Boolean, so null is kept apart from false and is stored as SQL NULL.
     */
    private Boolean isShopAssistant;

    public TubiaoChose() {
    }

    public TubiaoChose(Long id) {
        this.id = id;
    }

    public TubiaoChose(Long id, String ischosename, Boolean isShopAssistant) {
        this.id = id;
        this.ischosename = ischosename;
        this.isShopAssistant = isShopAssistant;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIschosename() {
        return ischosename;
    }

    public void setIschosename(String ischosename) {
        this.ischosename = ischosename;
    }

    public Boolean getIsShopAssistant() {
        return isShopAssistant;
    }

    public void setIsShopAssistant(Boolean isShopAssistant) {
        this.isShopAssistant = isShopAssistant;
    }

    /**
     * A chosen shortcut button for the owner (isShopAssistant false) or the assistant (true).
     */
    public TubiaoChose(String ischosename, Boolean isShopAssistant) {
        // Leaves id null, so inserting lets SQLite pick it.
        this.ischosename = ischosename;
        this.isShopAssistant = isShopAssistant;
    }
}
