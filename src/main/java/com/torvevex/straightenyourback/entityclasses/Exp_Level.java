/*
 * Exp_Level is a plain holder pairing a hero name with an experience amount and a level, with no
 * DAO session or relation loading.
 */
package com.torvevex.straightenyourback.entityclasses;

public class Exp_Level {

    private String HeroName;
    /**
     * These boxed Integer fields may be null; unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer Exp;
    private Integer Level;

    public Exp_Level() {
    }

    public Exp_Level(String HeroName, Integer Exp, Integer Level) {
        this.HeroName = HeroName;
        this.Exp = Exp;
        this.Level = Level;
    }

    public String getHeroName() {
        return HeroName;
    }

    public void setHeroName(String HeroName) {
        this.HeroName = HeroName;
    }

    public Integer getExp() {
        return Exp;
    }

    public void setExp(Integer Exp) {
        this.Exp = Exp;
    }

    public Integer getLevel() {
        return Level;
    }

    public void setLevel(Integer Level) {
        this.Level = Level;
    }

}
