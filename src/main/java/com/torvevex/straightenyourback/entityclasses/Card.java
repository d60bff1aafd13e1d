/*
 * Card is a persisted record with a name, a card-back image id, a treasure level, a bought flag
 * and a foreign key to a Requirements row. Once a DaoSession is attached through __setDaoSession,
 * getRequirements loads the linked row on first use and caches it with the key it came from.
 * Delete, update and refresh pass this entity to the matching CardDao call. Without a session,
 * these calls throw DaoException.
 */
package com.torvevex.straightenyourback.entityclasses;

import com.torvevex.straightenyourback.dao.CardDao;
import com.torvevex.straightenyourback.dao.DaoSession;
import com.torvevex.straightenyourback.dao.RequirementsDao;

import de.greenrobot.dao.DaoException;

public class Card {

    private Long id;
    private String Name;

    private Integer cardBackImageId;

    private Integer TreasureLevel;

    private Boolean Bought;


    private Long requirementsId;


    private Requirements requirements;
    /**
     * Holds the key the cached requirements were loaded for; a mismatch with requirementsId makes
     * getRequirements load again.
     */
    private Long requirements__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CardDao myDao;

    public Card() {
    }

    public Card(Long id) {
        this.id = id;
    }

    public Card(Long id, String Name, Integer cardBackImageId, Integer TreasureLevel, Boolean Bought, Long requirementsId) {
        this.id = id;
        this.Name = Name;
        this.cardBackImageId = cardBackImageId;
        this.TreasureLevel = TreasureLevel;
        this.Bought = Bought;
        // Sets only the foreign key, so the first getRequirements call resolves the object.
        this.requirementsId = requirementsId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the active operations below
        // throw.
        myDao = daoSession != null ? daoSession.getCardDao() : null;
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

    public Integer getCardBackImageId() {
        return cardBackImageId;
    }

    public void setCardBackImageId(Integer cardBackImageId) {
        this.cardBackImageId = cardBackImageId;
    }

    public Integer getTreasureLevel() {
        return TreasureLevel;
    }

    public void setTreasureLevel(Integer TreasureLevel) {
        this.TreasureLevel = TreasureLevel;
    }

    public Boolean getBought() {
        return Bought;
    }

    public void setBought(Boolean Bought) {
        this.Bought = Bought;
    }

    public Long getRequirementsId() {
        return requirementsId;
    }

    public void setRequirementsId(Long requirementsId) {
        // Changing the key without setRequirements marks the cache stale: with resolved key 2 and
        // new id 4, the next get loads row 4.
        this.requirementsId = requirementsId;
    }

    /** To-one relationship, resolved on first access. */
    public Requirements getRequirements() {
        Long __key = this.requirementsId;
        // Loads when nothing has been resolved yet or the key has changed; a null key stays
        // unresolved, so each call reloads.
        if (requirements__resolvedKey == null || !requirements__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RequirementsDao targetDao = daoSession.getRequirementsDao();
            // The read happens outside the lock, so concurrent callers may each load; the last
            // assignment wins.
            Requirements requirementsNew = targetDao.load(__key);
            synchronized (this) {
                requirements = requirementsNew;
            	requirements__resolvedKey = __key;
            }
        }
        return requirements;
    }

    public void setRequirements(Requirements requirements) {
        synchronized (this) {
            this.requirements = requirements;
            // The id and resolved key follow the object, so a later get returns it without a load
            // while the id is non-null.
            requirementsId = requirements == null ? null : requirements.getId();
            requirements__resolvedKey = requirementsId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails fast for a card that was never attached, or was detached with a null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
