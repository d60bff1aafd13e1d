/*
 * Holds a hero name, an experience reward amount and a reward id. They are filled either by the
 * three-argument constructor or by the setters after the no-argument constructor.
 */
package com.torvevex.straightenyourback.entityclasses;

public class heroname_exp {
    private String heroName;
    /**
     * Boxed, so it stays null after the no-argument constructor and getExpReward then returns
     * null; callers unboxing it must allow for that.
     */
    private Integer ExpReward;
    /**
     * Primitive, so it defaults to 0 when not set.
     */
    private long rewardId;

    public heroname_exp() {}

    public heroname_exp(String name, Integer reward_exp, long rewardId) {
        this.heroName=name;
        this.ExpReward=reward_exp;
        this.rewardId=rewardId;
    }

    public String getHeroName() {
        return this.heroName;
    }

    public void setHeroName(String heroName) {
        this.heroName = heroName;
    }

    public Integer getExpReward() {
        return this.ExpReward;
    }

    public void setExpReward(Integer ExpReward) {
        this.ExpReward=ExpReward;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }
}
