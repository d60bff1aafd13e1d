/*
 * Holds one background row, with its image id, bought flag and Requirements key, and turns that
 * key into a Requirements object on demand through the DaoSession given by __setDaoSession.
 */
package com.torvevex.straightenyourback.entityclasses;

import com.torvevex.straightenyourback.dao.DaoSession;
import com.torvevex.straightenyourback.dao.RequirementsDao;

import de.greenrobot.dao.DaoException;

/**
 * Background row with a lazily resolved Requirements. Relation access throws DaoException until a
 * session is attached.
 */
public class Background {

    private Long id;
    private Integer imageId;
    private Boolean bought;
    private Long requirementsId;

    private Requirements requirements;
    /**
     * The key that requirements was loaded for; the cached object counts only while this equals
     * requirementsId.
     */
    private Long requirements__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Background(Long id, Integer imageId, Boolean bought, Long requirementsId) {
        this.id = id;
        this.imageId = imageId;
        this.bought = bought;
        this.requirementsId = requirementsId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public Boolean getBought() {
        return bought;
    }

    public void setBought(Boolean bought) {
        this.bought = bought;
    }

    public Long getRequirementsId() {
        return requirementsId;
    }

    public void setRequirementsId(Long requirementsId) {
        this.requirementsId = requirementsId;
    }

    /** To-one relationship, resolved on first access. */
    public Requirements getRequirements() {
        Long __key = this.requirementsId;
        // Reloads when nothing is cached or requirementsId has changed. With key 5 cached,
        // setRequirementsId(7) makes the next call load key 7. A null requirementsId leaves the
        // resolved key null, so every call reloads.
        if (requirements__resolvedKey == null || !requirements__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RequirementsDao targetDao = daoSession.getRequirementsDao();
            Requirements requirementsNew = targetDao.load(__key);
            // The load runs outside the lock; the lock sets the object and its key together as one
            // pair.
            synchronized (this) {
                requirements = requirementsNew;
                requirements__resolvedKey = __key;
            }
        }
        return requirements;
    }

}
