package com.torvevex.straightenyourback.entityclasses;

import com.torvevex.straightenyourback.dao.DaoSession;
import com.torvevex.straightenyourback.dao.RewardDao;
import com.torvevex.straightenyourback.dao.StraighteningDao;

import de.greenrobot.dao.DaoException;

/**
 * Has no id field. Its Reward is resolved lazily. Relation access, delete, update and refresh
 * throw DaoException until a session is attached.
 */
public class Straightening {

    private String Data;

    private Long rewardId;

    private Reward reward;
    private Long reward__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StraighteningDao myDao;

    public Straightening() {
    }

    public Straightening(String Data, Long rewardId) {
        this.Data = Data;
        this.rewardId = rewardId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches: myDao becomes null, so delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getStraighteningDao() : null;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public Long getRewardId() {
        return rewardId;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

    /** To-one relationship, resolved on first access. */
    public Reward getReward() {
        // Read once so the check, the load and the stored key all use the same value.
        Long __key = this.rewardId;
        // The cached Reward is reused only while the resolved key equals rewardId. A null rewardId
        // never matches, so every call reloads.
        if (reward__resolvedKey == null || !reward__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RewardDao targetDao = daoSession.getRewardDao();
            // The load runs outside the lock; concurrent callers may both load, and the last
            // assignment wins.
            Reward rewardNew = targetDao.load(__key);
            synchronized (this) {
                reward = rewardNew;
            	reward__resolvedKey = __key;
            }
        }
        return reward;
    }

    public void setReward(Reward reward) {
        synchronized (this) {
            this.reward = reward;
            // A reward without an id leaves the key null, so the next getReward reloads instead of
            // returning it.
            rewardId = reward == null ? null : reward.getId();
            reward__resolvedKey = rewardId;
        }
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
