/*
 * cardAmount pairs a card id with an amount under an achievement id; it is a plain holder with
 * getters and setters only.
 */
package com.torvevex.straightenyourback.entityclasses;

public class cardAmount {

    private Long CardId;
    private Integer Amount;
    /**
     * Primitive long, unlike the boxed CardId, so it reads 0 when unset and can never be null.
     */
    private long AchievementId;

    public cardAmount() {
    }

    public cardAmount(Long CardId, Integer Amount, long AchievementId) {
        this.CardId = CardId;
        this.Amount = Amount;
        this.AchievementId = AchievementId;
    }

    public Long getCardId() {
        return CardId;
    }

    public void setCardId(Long CardId) {
        this.CardId = CardId;
    }

    public Integer getAmount() {
        return Amount;
    }

    public void setAmount(Integer Amount) {
        this.Amount = Amount;
    }

    public long getAchievementId() {
        return AchievementId;
    }

    public void setAchievementId(long AchievementId) {
        this.AchievementId = AchievementId;
    }

}
