/*
 * Builds one database session that owns a data-access object for each of twenty-two tables and
 * hands those objects to the rest of the app. The constructor clones each config from the map it
 * is given and gives the clone an identity scope of the requested type. It then builds each DAO on
 * its clone and registers the DAO under its entity class, so the base session can route generic
 * entity calls to it. The configs stay as fields because clear() reaches each DAO's identity scope
 * through them, and the getters return the same DAO instances for the life of the session.
 */
package com.torvevex.straightenyourback.dao;

import android.database.sqlite.SQLiteDatabase;

import com.torvevex.straightenyourback.entityclasses.Achievement;
import com.torvevex.straightenyourback.entityclasses.Background;
import com.torvevex.straightenyourback.entityclasses.Boost;
import com.torvevex.straightenyourback.entityclasses.Card;
import com.torvevex.straightenyourback.entityclasses.Enchancements;
import com.torvevex.straightenyourback.entityclasses.Exp_Level;
import com.torvevex.straightenyourback.entityclasses.Hero;
import com.torvevex.straightenyourback.entityclasses.Progress;
import com.torvevex.straightenyourback.entityclasses.Quote;
import com.torvevex.straightenyourback.entityclasses.Requirements;
import com.torvevex.straightenyourback.entityclasses.Reward;
import com.torvevex.straightenyourback.entityclasses.Setting;
import com.torvevex.straightenyourback.entityclasses.Straightening;
import com.torvevex.straightenyourback.entityclasses.TreasureBoost;
import com.torvevex.straightenyourback.entityclasses.TreasureQuote;
import com.torvevex.straightenyourback.entityclasses.TreasureReward;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.entityclasses.cardAmount;
import com.torvevex.straightenyourback.entityclasses.hero_level;
import com.torvevex.straightenyourback.entityclasses.heroname_exp;
import com.torvevex.straightenyourback.entityclasses.notification;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own copy, cloned in the constructor, and carries the identity
     * scope its DAO was built with; clear() empties those scopes through these fields.
     */
    private final DaoConfig progressDaoConfig;
    private final DaoConfig heroDaoConfig;
    private final DaoConfig rewardDaoConfig;
    private final DaoConfig heroname_expDaoConfig;
    private final DaoConfig requirementsDaoConfig;
    private final DaoConfig hero_levelDaoConfig;
    private final DaoConfig straighteningDaoConfig;
    private final DaoConfig backgroundDaoConfig;
    private final DaoConfig cardDaoConfig;
    private final DaoConfig boostDaoConfig;
    private final DaoConfig enchancementsDaoConfig;
    private final DaoConfig achievementDaoConfig;
    private final DaoConfig cardAmountDaoConfig;
    private final DaoConfig quoteDaoConfig;
    private final DaoConfig treasureQuoteDaoConfig;
    private final DaoConfig treasureRewardDaoConfig;
    private final DaoConfig treasureBoostDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig tutorialsDaoConfig;
    private final DaoConfig settingDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig exp_LevelDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned unchanged by the
     * matching getter, so every caller of this session shares the same instance and its cached
     * entities.
     */
    private final ProgressDao progressDao;
    private final HeroDao heroDao;
    private final RewardDao rewardDao;
    private final heroname_expDao heroname_expDao;
    private final RequirementsDao requirementsDao;
    private final hero_levelDao hero_levelDao;
    private final StraighteningDao straighteningDao;
    private final BackgroundDao backgroundDao;
    private final CardDao cardDao;
    private final BoostDao boostDao;
    private final EnchancementsDao enchancementsDao;
    private final AchievementDao achievementDao;
    private final cardAmountDao cardAmountDao;
    private final QuoteDao quoteDao;
    private final TreasureQuoteDao treasureQuoteDao;
    private final TreasureRewardDao treasureRewardDao;
    private final TreasureBoostDao treasureBoostDao;
    private final UserDao userDao;
    private final TutorialsDao tutorialsDao;
    private final SettingDao settingDao;
    private final notificationDao notificationDao;
    private final Exp_LevelDao exp_LevelDao;

    /**
     * The map must hold a config for every DAO class used below, otherwise get returns null and
     * the clone call throws a NullPointerException; type decides what kind of identity scope each
     * cloned config receives.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope attaches the scope to a copy owned by this session, so
        // the entry in the map is left untouched and two sessions built from one map each get
        // their own scope.
        progressDaoConfig = daoConfigMap.get(ProgressDao.class).clone();
        progressDaoConfig.initIdentityScope(type);

        heroDaoConfig = daoConfigMap.get(HeroDao.class).clone();
        heroDaoConfig.initIdentityScope(type);

        rewardDaoConfig = daoConfigMap.get(RewardDao.class).clone();
        rewardDaoConfig.initIdentityScope(type);

        heroname_expDaoConfig = daoConfigMap.get(heroname_expDao.class).clone();
        heroname_expDaoConfig.initIdentityScope(type);

        requirementsDaoConfig = daoConfigMap.get(RequirementsDao.class).clone();
        requirementsDaoConfig.initIdentityScope(type);

        hero_levelDaoConfig = daoConfigMap.get(hero_levelDao.class).clone();
        hero_levelDaoConfig.initIdentityScope(type);

        straighteningDaoConfig = daoConfigMap.get(StraighteningDao.class).clone();
        straighteningDaoConfig.initIdentityScope(type);

        backgroundDaoConfig = daoConfigMap.get(BackgroundDao.class).clone();
        backgroundDaoConfig.initIdentityScope(type);

        cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(type);

        boostDaoConfig = daoConfigMap.get(BoostDao.class).clone();
        boostDaoConfig.initIdentityScope(type);

        enchancementsDaoConfig = daoConfigMap.get(EnchancementsDao.class).clone();
        enchancementsDaoConfig.initIdentityScope(type);

        achievementDaoConfig = daoConfigMap.get(AchievementDao.class).clone();
        achievementDaoConfig.initIdentityScope(type);

        cardAmountDaoConfig = daoConfigMap.get(cardAmountDao.class).clone();
        cardAmountDaoConfig.initIdentityScope(type);

        quoteDaoConfig = daoConfigMap.get(QuoteDao.class).clone();
        quoteDaoConfig.initIdentityScope(type);

        treasureQuoteDaoConfig = daoConfigMap.get(TreasureQuoteDao.class).clone();
        treasureQuoteDaoConfig.initIdentityScope(type);

        treasureRewardDaoConfig = daoConfigMap.get(TreasureRewardDao.class).clone();
        treasureRewardDaoConfig.initIdentityScope(type);

        treasureBoostDaoConfig = daoConfigMap.get(TreasureBoostDao.class).clone();
        treasureBoostDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        tutorialsDaoConfig = daoConfigMap.get(TutorialsDao.class).clone();
        tutorialsDaoConfig.initIdentityScope(type);

        settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(notificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        exp_LevelDaoConfig = daoConfigMap.get(Exp_LevelDao.class).clone();
        exp_LevelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because a DAO picks
        // up the scope from its config when it is constructed; passing this lets each DAO reach
        // the session it belongs to.
        progressDao = new ProgressDao(progressDaoConfig, this);
        heroDao = new HeroDao(heroDaoConfig, this);
        rewardDao = new RewardDao(rewardDaoConfig, this);
        heroname_expDao = new heroname_expDao(heroname_expDaoConfig, this);
        requirementsDao = new RequirementsDao(requirementsDaoConfig, this);
        hero_levelDao = new hero_levelDao(hero_levelDaoConfig, this);
        straighteningDao = new StraighteningDao(straighteningDaoConfig, this);
        backgroundDao = new BackgroundDao(backgroundDaoConfig, this);
        cardDao = new CardDao(cardDaoConfig, this);
        boostDao = new BoostDao(boostDaoConfig, this);
        enchancementsDao = new EnchancementsDao(enchancementsDaoConfig, this);
        achievementDao = new AchievementDao(achievementDaoConfig, this);
        cardAmountDao = new cardAmountDao(cardAmountDaoConfig, this);
        quoteDao = new QuoteDao(quoteDaoConfig, this);
        treasureQuoteDao = new TreasureQuoteDao(treasureQuoteDaoConfig, this);
        treasureRewardDao = new TreasureRewardDao(treasureRewardDaoConfig, this);
        treasureBoostDao = new TreasureBoostDao(treasureBoostDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        tutorialsDao = new TutorialsDao(tutorialsDaoConfig, this);
        settingDao = new SettingDao(settingDaoConfig, this);
        notificationDao = new notificationDao(notificationDaoConfig, this);
        exp_LevelDao = new Exp_LevelDao(exp_LevelDaoConfig, this);

        // Registering maps each entity class to its DAO, which is how the base session's generic
        // entity methods find the right DAO; an entity class not registered here has no DAO in
        // this session.
        registerDao(Progress.class, progressDao);
        registerDao(Hero.class, heroDao);
        registerDao(Reward.class, rewardDao);
        registerDao(heroname_exp.class, heroname_expDao);
        registerDao(Requirements.class, requirementsDao);
        registerDao(hero_level.class, hero_levelDao);
        registerDao(Straightening.class, straighteningDao);
        registerDao(Background.class, backgroundDao);
        registerDao(Card.class, cardDao);
        registerDao(Boost.class, boostDao);
        registerDao(Enchancements.class, enchancementsDao);
        registerDao(Achievement.class, achievementDao);
        registerDao(cardAmount.class, cardAmountDao);
        registerDao(Quote.class, quoteDao);
        registerDao(TreasureQuote.class, treasureQuoteDao);
        registerDao(TreasureReward.class, treasureRewardDao);
        registerDao(TreasureBoost.class, treasureBoostDao);
        registerDao(User.class, userDao);
        registerDao(Tutorials.class, tutorialsDao);
        registerDao(Setting.class, settingDao);
        registerDao(notification.class, notificationDao);
        registerDao(Exp_Level.class, exp_LevelDao);
    }
    
    /**
     * Empties the identity scope of each of the twenty-two DAOs, so entities cached earlier are
     * forgotten and the next load of a row builds a fresh object from the database; the database
     * itself is not changed.
     */
    public void clear() {
        progressDaoConfig.getIdentityScope().clear();
        heroDaoConfig.getIdentityScope().clear();
        rewardDaoConfig.getIdentityScope().clear();
        heroname_expDaoConfig.getIdentityScope().clear();
        requirementsDaoConfig.getIdentityScope().clear();
        hero_levelDaoConfig.getIdentityScope().clear();
        straighteningDaoConfig.getIdentityScope().clear();
        backgroundDaoConfig.getIdentityScope().clear();
        cardDaoConfig.getIdentityScope().clear();
        boostDaoConfig.getIdentityScope().clear();
        enchancementsDaoConfig.getIdentityScope().clear();
        achievementDaoConfig.getIdentityScope().clear();
        cardAmountDaoConfig.getIdentityScope().clear();
        quoteDaoConfig.getIdentityScope().clear();
        treasureQuoteDaoConfig.getIdentityScope().clear();
        treasureRewardDaoConfig.getIdentityScope().clear();
        treasureBoostDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
        tutorialsDaoConfig.getIdentityScope().clear();
        settingDaoConfig.getIdentityScope().clear();
        notificationDaoConfig.getIdentityScope().clear();
        exp_LevelDaoConfig.getIdentityScope().clear();
    }

    /**
     * Like every getter below, this returns the instance built in the constructor rather than
     * creating a new DAO.
     */
    public ProgressDao getProgressDao() {
        return progressDao;
    }

    public HeroDao getHeroDao() {
        return heroDao;
    }

    public RewardDao getRewardDao() {
        return rewardDao;
    }

    public heroname_expDao getHeroname_expDao() {
        return heroname_expDao;
    }

    public RequirementsDao getRequirementsDao() {
        return requirementsDao;
    }

    public hero_levelDao getHero_levelDao() {
        return hero_levelDao;
    }

    public StraighteningDao getStraighteningDao() {
        return straighteningDao;
    }

    public BackgroundDao getBackgroundDao() {
        return backgroundDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }

    public BoostDao getBoostDao() {
        return boostDao;
    }

    public EnchancementsDao getEnchancementsDao() {
        return enchancementsDao;
    }

    public AchievementDao getAchievementDao() {
        return achievementDao;
    }

    public cardAmountDao getCardAmountDao() {
        return cardAmountDao;
    }

    public QuoteDao getQuoteDao() {
        return quoteDao;
    }

    public TreasureQuoteDao getTreasureQuoteDao() {
        return treasureQuoteDao;
    }

    public TreasureRewardDao getTreasureRewardDao() {
        return treasureRewardDao;
    }

    public TreasureBoostDao getTreasureBoostDao() {
        return treasureBoostDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public TutorialsDao getTutorialsDao() {
        return tutorialsDao;
    }

    public SettingDao getSettingDao() {
        return settingDao;
    }

    public notificationDao getNotificationDao() {
        return notificationDao;
    }

    public Exp_LevelDao getExp_LevelDao() {
        return exp_LevelDao;
    }

}
