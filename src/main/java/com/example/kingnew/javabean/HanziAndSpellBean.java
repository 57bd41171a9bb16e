/*
 * Pairs a display name with its spelling so that lists of names can be sorted by spelling through
 * compareTo.
 */
package com.example.kingnew.javabean;

/**
 * A name and its pinyin spelling; the natural order is that of the spellings.
 */
public class HanziAndSpellBean implements Comparable<HanziAndSpellBean> {
    private String name;
    private String spell;

    public HanziAndSpellBean(String name, String spell) {
        this.name = name;
        this.spell = spell;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    /**
     * Null spellings count as the empty string, so they sort first; otherwise String.compareTo
     * compares char values, e.g. "ab" comes before "b" because 'a' is less than 'b'. A null other
     * throws NullPointerException.
     */
    @Override
    public int compareTo(HanziAndSpellBean other) {
        String a = spell == null ? "" : spell;
        String b = other.spell == null ? "" : other.spell;
        return a.compareTo(b);
    }
}
