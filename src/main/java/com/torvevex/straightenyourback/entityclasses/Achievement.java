package com.torvevex.straightenyourback.entityclasses;

/**
 * Only an id: nothing in the app reads or writes this table beyond DaoSession.
 */
public class Achievement {

    private Long id;

    public Achievement(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
