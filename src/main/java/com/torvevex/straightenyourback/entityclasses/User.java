/*
 * User is the persisted player record. It holds a nickname and sex, equipped background and boost
 * ids, gold and experience counters with last and total values, a level, millisecond timestamps,
 * rating, launch-count and foreground fields, and a DB version string. A DaoSession attached
 * through __setDaoSession lets getSettings lazily query the user's Setting rows by id, and lets
 * delete, update and refresh pass this object to UserDao; without a session, those calls throw
 * DaoException. The loaded settings list is cached in Settings until resetSettings clears it. The
 * plain setters only change fields in memory.
 */
package com.torvevex.straightenyourback.entityclasses;

import com.torvevex.straightenyourback.dao.DaoSession;
import com.torvevex.straightenyourback.dao.SettingDao;
import com.torvevex.straightenyourback.dao.UserDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class User {

    private Long id;
    private String Nickname;
    /**
     * Held as a String, unlike the millisecond Long fields below; this class does not parse or
     * check its format.
     */
    private String LastNotificationDate;
    /**
     * These are stored only as ids; nothing in this class resolves them to objects, so no lazy
     * loading happens for them here.
     */
    private Long BackgroundIdEquipped;
    private Long BoostIdEquipped;
    /**
     * Gold, LastGold and TotalGoldEarned are separate boxed fields that the setters change one at
     * a time; nothing in this class keeps them consistent with each other.
     */
    private Integer Gold;
    private Integer LastGold;
    private Integer TotalGoldEarned;
    private Integer lvl;
    private Integer Exp;
    private Integer LastExp;
    private Integer TotalExpEarned;
    /**
     * A Long in milliseconds; it is null when never set.
     */
    private Long StraightenLastTimeMillisec;
    private String Sex;
    private Boolean PostedEmail;

    private Boolean appIsRated;
    private Integer launchCount;
    private Boolean inForeground;

    private String DBversion;
    private Long lastQuoteUsedDateMillis;

    /**
     * Cached to-many result of getSettings; it is not a constructor argument, so it starts null
     * and is queried on first access.
     */
    private List<Setting> Settings;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    /**
     * The lower-case parameters are copied to the capitalised fields in declaration order; the
     * Settings list and the session are not set, so the object stays detached until
     * __setDaoSession is called.
     */
    public User(Long id, String nickname, String lastNotificationDate, Long backgroundIdEquipped, Long boostIdEquipped, Integer gold, Integer lastGold, Integer totalGoldEarned, Integer lvl, Integer exp, Integer lastExp, Integer totalExpEarned, Long straightenLastTimeMillisec, String sex, Boolean postedEmail, Boolean appIsRated, Integer launchCount, Boolean inForeground, String dBversion, Long lastQuoteUsedDateMillis) {
        this.id = id;
        Nickname = nickname;
        LastNotificationDate = lastNotificationDate;
        BackgroundIdEquipped = backgroundIdEquipped;
        BoostIdEquipped = boostIdEquipped;
        Gold = gold;
        LastGold = lastGold;
        TotalGoldEarned = totalGoldEarned;
        this.lvl = lvl;
        Exp = exp;
        LastExp = lastExp;
        TotalExpEarned = totalExpEarned;
        StraightenLastTimeMillisec = straightenLastTimeMillisec;
        Sex = sex;
        PostedEmail = postedEmail;
        this.appIsRated = appIsRated;
        this.launchCount = launchCount;
        this.inForeground = inForeground;
        DBversion = dBversion;
        this.lastQuoteUsedDateMillis = lastQuoteUsedDateMillis;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the user: myDao becomes null and the active operations throw.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getLastNotificationDate() {
        return LastNotificationDate;
    }

    public void setLastNotificationDate(String LastNotificationDate) {
        this.LastNotificationDate = LastNotificationDate;
    }

    public Long getBackgroundIdEquipped() {
        return BackgroundIdEquipped;
    }

    public void setBackgroundIdEquipped(Long BackgroundIdEquipped) {
        this.BackgroundIdEquipped = BackgroundIdEquipped;
    }

    public Long getBoostIdEquipped() {
        return BoostIdEquipped;
    }

    public void setBoostIdEquipped(Long BoostIdEquipped) {
        this.BoostIdEquipped = BoostIdEquipped;
    }

    public Integer getGold() {
        return Gold;
    }

    public void setGold(Integer Gold) {
        this.Gold = Gold;
    }

    public Integer getLastGold() {
        return LastGold;
    }

    public void setLastGold(Integer LastGold) {
        this.LastGold = LastGold;
    }

    public Integer getTotalGoldEarned() {
        return TotalGoldEarned;
    }

    public void setTotalGoldEarned(Integer TotalGoldEarned) {
        this.TotalGoldEarned = TotalGoldEarned;
    }

    public Integer getLvl() {
        return lvl;
    }

    public void setLvl(Integer lvl) {
        this.lvl = lvl;
    }

    public Integer getExp() {
        return Exp;
    }

    public void setExp(Integer Exp) {
        this.Exp = Exp;
    }

    public Integer getLastExp() {
        return LastExp;
    }

    public void setLastExp(Integer LastExp) {
        this.LastExp = LastExp;
    }

    public Integer getTotalExpEarned() {
        return TotalExpEarned;
    }

    public void setTotalExpEarned(Integer TotalExpEarned) {
        this.TotalExpEarned = TotalExpEarned;
    }

    public Long getStraightenLastTimeMillisec() {
        return StraightenLastTimeMillisec;
    }

    public void setStraightenLastTimeMillisec(Long StraightenLastTimeMillisec) {
        this.StraightenLastTimeMillisec = StraightenLastTimeMillisec;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public Boolean getPostedEmail() {
        return PostedEmail;
    }

    public void setPostedEmail(Boolean PostedEmail) {
        this.PostedEmail = PostedEmail;
    }

    public Boolean getAppIsRated() {
        return appIsRated;
    }

    public void setAppIsRated(Boolean appIsRated) {
        this.appIsRated = appIsRated;
    }

    public Integer getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(Integer launchCount) {
        this.launchCount = launchCount;
    }

    public Boolean getInForeground() {
        return inForeground;
    }

    public void setInForeground(Boolean inForeground) {
        this.inForeground = inForeground;
    }

    public String getDBversion() {
        return DBversion;
    }

    public void setDBversion(String DBversion) {
        this.DBversion = DBversion;
    }

    public Long getLastQuoteUsedDateMillis() {
        return lastQuoteUsedDateMillis;
    }

    public void setLastQuoteUsedDateMillis(Long lastQuoteUsedDateMillis) {
        this.lastQuoteUsedDateMillis = lastQuoteUsedDateMillis;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Setting> getSettings() {
        // A null list means it was never loaded or was reset, and a query then needs an attached
        // session.
        if (Settings == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SettingDao targetDao = daoSession.getSettingDao();
            // The query is keyed by this user's id; the result reflects the database at this
            // moment, and later changes to Setting rows are not seen until resetSettings is
            // called.
            List<Setting> SettingsNew = targetDao._queryUser_Settings(id);
            synchronized (this) {
                // Re-checked under the lock so that, if another thread stored a list during the
                // query, that list is kept and every caller shares one instance.
                if(Settings == null) {
                    Settings = SettingsNew;
                }
            }
        }
        return Settings;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSettings() {
        // Clears the cache under the same monitor as the store in getSettings; the next get runs a
        // fresh query.
        Settings = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guards against use before __setDaoSession is called, or after the user is detached with
        // null.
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
        // Persists the current field values through UserDao.update.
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
