package com.torvevex.straightenyourback.entityclasses;

/**
 * Reward row pointing at its Progress by id. Only the key of the to-one Progress is kept: nothing
 * reads the Progress back through the Reward.
 */
public class Reward {

    private Long id;
    private Long progressId;

    public Reward(Long id) {
        this.id = id;
    }

    public Reward(Long id, Long progressId) {
        this.id = id;
        this.progressId = progressId;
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

    public void setProgress(Progress progress) {
        // A progress without an id leaves the key null.
        progressId = progress == null ? null : progress.getId();
    }

}
