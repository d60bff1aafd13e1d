/*
 * hero_level links a hero name and level to a requirements id; it is a plain holder with no DAO
 * session and no lookup of that id.
 */
package com.torvevex.straightenyourback.entityclasses;

public class hero_level {

    private String heroName;
    private Integer Level;
    /**
     * Primitive long, so it cannot be null and reads 0 until set, while the boxed Level can be
     * null.
     */
    private long RequirementsId;

    public hero_level() {
    }

    public hero_level(String heroName, Integer Level, long RequirementsId) {
        this.heroName = heroName;
        this.Level = Level;
        this.RequirementsId = RequirementsId;
    }

    public String getHeroName() {
        return heroName;
    }

    public void setHeroName(String heroName) {
        this.heroName = heroName;
    }

    public Integer getLevel() {
        return Level;
    }

    public void setLevel(Integer Level) {
        this.Level = Level;
    }

    public long getRequirementsId() {
        return RequirementsId;
    }

    public void setRequirementsId(long RequirementsId) {
        this.RequirementsId = RequirementsId;
    }

}
