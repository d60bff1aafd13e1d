/*
 * Enchancements holds a name, a percentage and the id of the Boost it belongs to;
 * Boost.getEnchancements fetches these rows by passing its own id.
 */
package com.torvevex.straightenyourback.entityclasses;

public class Enchancements {

    private String Name;
    private Integer enchPercent;

    /**
     * Primitive long, so it is never null and reads 0 until set.
     */
    private long boostId;

    public Enchancements() {
    }

    public Enchancements(String Name, Integer enchPercent, long boostId) {
        this.Name = Name;
        this.enchPercent = enchPercent;
        this.boostId = boostId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getEnchPercent() {
        return enchPercent;
    }

    public void setEnchPercent(Integer enchPercent) {
        this.enchPercent = enchPercent;
    }

    public long getBoostId() {
        return boostId;
    }

    public void setBoostId(long boostId) {
        this.boostId = boostId;
    }


}
