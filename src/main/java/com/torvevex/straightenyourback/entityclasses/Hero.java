/*
 * Hero is a plain record with an id, a name, a level and experience; it carries no DAO session, so
 * it has no lazy relations and no active delete, update or refresh.
 */
package com.torvevex.straightenyourback.entityclasses;

public class Hero {

    private Long id;
    private String Name;
    private Integer Level;
    private Integer Exp;

    public Hero() {
    }

    /**
     * Sets only the id; the name, level and experience stay null.
     */
    public Hero(Long id) {
        this.id = id;
    }

    public Hero(Long id, String Name, Integer Level, Integer Exp) {
        this.id = id;
        this.Name = Name;
        this.Level = Level;
        this.Exp = Exp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getLevel() {
        return Level;
    }

    public void setLevel(Integer Level) {
        this.Level = Level;
    }

    public Integer getExp() {
        return Exp;
    }

    public void setExp(Integer Exp) {
        this.Exp = Exp;
    }

}
