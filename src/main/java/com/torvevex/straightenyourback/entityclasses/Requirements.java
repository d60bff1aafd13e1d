package com.torvevex.straightenyourback.entityclasses;

import com.torvevex.straightenyourback.dao.DaoSession;
import com.torvevex.straightenyourback.dao.ProgressDao;
import com.torvevex.straightenyourback.dao.hero_levelDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * What a shop item asks for: a lazily resolved Progress (its gold price) and a lazily loaded list
 * of hero_level rows (the level each hero needs). Relation access throws DaoException until a
 * session is attached.
 */
public class Requirements {

    private Long id;
    private Long progressId;

    private Progress progress;
    private Long progress__resolvedKey;

    private List<hero_level> hero_level;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Requirements(Long id) {
        this.id = id;
    }

    public Requirements(Long id, Long progressId) {
        this.id = id;
        this.progressId = progressId;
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

    public Long getProgressId() {
        return progressId;
    }

    public void setProgressId(Long progressId) {
        this.progressId = progressId;
    }

    /** To-one relationship, resolved on first access. */
    public Progress getProgress() {
        Long __key = this.progressId;
        if (progress__resolvedKey == null || !progress__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProgressDao targetDao = daoSession.getProgressDao();
            Progress progressNew = targetDao.load(__key);
            synchronized (this) {
                progress = progressNew;
                progress__resolvedKey = __key;
            }
        }
        return progress;
    }

    public void setProgress(Progress progress) {
        synchronized (this) {
            this.progress = progress;
            progressId = progress == null ? null : progress.getId();
            progress__resolvedKey = progressId;
        }
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<hero_level> getHero_level() {
        if (hero_level == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            hero_levelDao targetDao = daoSession.getHero_levelDao();
            List<hero_level> hero_levelNew = targetDao._queryRequirements_Hero_level(id);
            synchronized (this) {
                if (hero_level == null) {
                    hero_level = hero_levelNew;
                }
            }
        }
        return hero_level;
    }

}
