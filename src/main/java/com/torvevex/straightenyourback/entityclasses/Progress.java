/*
 * Progress is a plain record keyed by id that holds four Integer stat values, named Str, Agi, Sta
 * and Spd, plus a Gold amount, with getters and setters and no persistence calls of its own.
 */
package com.torvevex.straightenyourback.entityclasses;

public class Progress {

    private Long id;
    /**
     * Each field is a boxed Integer, so a value that was never set reads null rather than 0.
     */
    private Integer Str;
    private Integer Agi;
    private Integer Sta;
    private Integer Spd;
    private Integer Gold;

    public Progress() {
    }

    /**
     * The id-only constructor leaves every stat and Gold null.
     */
    public Progress(Long id) {
        this.id = id;
    }

    public Progress(Long id, Integer Str, Integer Agi, Integer Sta, Integer Spd, Integer Gold) {
        this.id = id;
        this.Str = Str;
        this.Agi = Agi;
        this.Sta = Sta;
        this.Spd = Spd;
        this.Gold = Gold;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStr() {
        return Str;
    }

    public void setStr(Integer Str) {
        this.Str = Str;
    }

    public Integer getAgi() {
        return Agi;
    }

    public void setAgi(Integer Agi) {
        this.Agi = Agi;
    }

    public Integer getSta() {
        return Sta;
    }

    public void setSta(Integer Sta) {
        this.Sta = Sta;
    }

    public Integer getSpd() {
        return Spd;
    }

    public void setSpd(Integer Spd) {
        this.Spd = Spd;
    }

    public Integer getGold() {
        return Gold;
    }

    public void setGold(Integer Gold) {
        this.Gold = Gold;
    }

}
