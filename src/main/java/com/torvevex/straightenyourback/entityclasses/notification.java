/*
 * Carries a notification id and an isQuote flag, both boxed and left null unless the matching
 * constructor or setter sets them.
 */
package com.torvevex.straightenyourback.entityclasses;

public class notification {
    private Long id;
    public notification() {
    }
    public notification(Long id) {
        this.id=id;
    }
    public notification(Long id, Boolean isQuote) {
        this.id=id;
        this.isQuote = isQuote;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsQuote() {
        return isQuote;
    }

    public void setIsQuote(Boolean isQuote) {
        this.isQuote = isQuote;
    }

    /**
     * Declared after the accessors; the no-argument and one-argument constructors leave it null.
     */
    private Boolean isQuote;
}
