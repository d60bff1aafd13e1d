/*
 * Tutorials is a record keyed by id that holds six Boolean flags, named nickname, sex,
 * walkthrough, settings, home and shop; each flag is read and written on its own through a getter
 * and setter.
 */
package com.torvevex.straightenyourback.entityclasses;

public class Tutorials {

    private Long id;

    /**
     * All six flags are Boolean wrappers: a flag that was never set reads null, and unboxing it in
     * a condition throws NullPointerException, so callers need a null check or
     * Boolean.TRUE.equals.
     */
    private Boolean nickname;
    private Boolean sex;

    private Boolean walkthrough;
    private Boolean settings;
    private Boolean home;
    private Boolean shop;

    public Tutorials() {
    }

    public Tutorials(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the order the fields are declared in, so swapping two flags at a call site
     * still compiles but sets the wrong fields.
     */
    public Tutorials(Long id, Boolean nickname, Boolean sex, Boolean walkthrough, Boolean settings, Boolean home, Boolean shop) {
        this.id = id;
        this.nickname = nickname;
        this.sex = sex;
        this.walkthrough = walkthrough;
        this.settings = settings;
        this.home = home;
        this.shop = shop;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getNickname() {
        return nickname;
    }

    public void setNickname(Boolean nickname) {
        this.nickname = nickname;
    }

    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public Boolean getWalkthrough() {
        return walkthrough;
    }

    public void setWalkthrough(Boolean walkthrough) {
        this.walkthrough = walkthrough;
    }

    public Boolean getSettings() {
        return settings;
    }

    public void setSettings(Boolean settings) {
        this.settings = settings;
    }

    public Boolean getHome() {
        return home;
    }

    public void setHome(Boolean home) {
        this.home = home;
    }

    public Boolean getShop() {
        return shop;
    }

    public void setShop(Boolean shop) {
        this.shop = shop;
    }

}
