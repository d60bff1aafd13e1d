/*
 * Boost is a persisted record with a name, bought and from-card flags, and a foreign key to a
 * Requirements row. It reaches related rows through a greenDAO DaoSession. A session must be
 * attached with __setDaoSession first; without one, getRequirements, getEnchancements, delete,
 * update and refresh throw DaoException. The Requirements object is cached together with the key
 * it was loaded for, so changing requirementsId forces a reload on the next get. The Enchancements
 * list stays cached until resetEnchancements clears it.
 */
package com.torvevex.straightenyourback.entityclasses;

import com.torvevex.straightenyourback.dao.BoostDao;
import com.torvevex.straightenyourback.dao.DaoSession;
import com.torvevex.straightenyourback.dao.EnchancementsDao;
import com.torvevex.straightenyourback.dao.RequirementsDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Boost {

    private Long id;
    private Boolean fromCard;
    private String Name;
    private Boolean Bought;

    /**
     * Holds the key that the cached requirements object was loaded for; getRequirements compares
     * it with requirementsId to tell whether the cache is stale.
     */
    private Long requirements__resolvedKey;
    private Long requirementsId;

    private Requirements requirements;
    /**
     * Cached to-many result; null means it has not been loaded yet or was reset, and makes
     * getEnchancements run a query.
     */
    private List<Enchancements> Enchancements;
    /**
     * Because these are transient, daoSession and myDao are not carried with serialized state;
     * they stay null until __setDaoSession runs.
     */
    private transient DaoSession daoSession;
    private transient BoostDao myDao;

    public Boost() {
    }

    public Boost(Long id) {
        this.id = id;
    }

    public Boost(Long id, Boolean fromCard, String Name, Boolean Bought, Long requirementsId) {
        this.id = id;
        this.fromCard = fromCard;
        this.Name = Name;
        this.Bought = Bought;
        // Only the key is stored; the requirements object stays unresolved, so the first
        // getRequirements call loads it.
        this.requirementsId = requirementsId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBoostDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getFromCard() {
        return fromCard;
    }

    public void setFromCard(Boolean fromCard) {
        this.fromCard = fromCard;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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
        // Leaves the cached object alone: if the resolved key is 3 and this sets 5, the next
        // getRequirements sees the mismatch and loads row 5.
        this.requirementsId = requirementsId;
    }

    /** To-one relationship, resolved on first access. */
    public Requirements getRequirements() {
        Long __key = this.requirementsId;
        // A null requirementsId leaves the resolved key null, so while there is no key every call
        // goes back to the DAO.
        if (requirements__resolvedKey == null || !requirements__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RequirementsDao targetDao = daoSession.getRequirementsDao();
            // The load runs outside the lock; if two threads both see a stale key, each one loads
            // and the later assignment wins.
            Requirements requirementsNew = targetDao.load(__key);
            synchronized (this) {
                // The object and its key are written together under the same monitor that
                // setRequirements uses, so the two writers cannot interleave between these
                // assignments.
                requirements = requirementsNew;
            	requirements__resolvedKey = __key;
            }
        }
        return requirements;
    }

    public void setRequirements(Requirements requirements) {
        synchronized (this) {
            this.requirements = requirements;
            // Keeps the id in step with the object and marks it resolved, so the next get returns
            // this object without a load, unless the id is null.
            requirementsId = requirements == null ? null : requirements.getId();
            requirements__resolvedKey = requirementsId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Enchancements> getEnchancements() {
        if (Enchancements == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EnchancementsDao targetDao = daoSession.getEnchancementsDao();
            List<Enchancements> EnchancementsNew = targetDao._queryBoost_Enchancements(id);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list while this one was
                // querying, that list is kept and this result is dropped.
                if(Enchancements == null) {
                    Enchancements = EnchancementsNew;
                }
            }
        }
        return Enchancements;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEnchancements() {
        // The next getEnchancements call sees null and queries the database again.
        Enchancements = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
