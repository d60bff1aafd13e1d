/*
 * TreasureQuote is a plain record with an id, a level, an image resource id, a bought flag and an
 * image link string, with no DAO session or relation loading.
 */
package com.torvevex.straightenyourback.entityclasses;

public class TreasureQuote {

    private Long id;
    private Integer lvl;
    private Integer ImageResId;
    /**
     * A Boolean wrapper, so a flag that was never set reads null; using a null getBought()
     * directly in a condition throws NullPointerException on unboxing.
     */
    private Boolean Bought;
    private String ImageLink;

    public TreasureQuote() {
    }

    /**
     * The id-only constructor leaves every other field null.
     */
    public TreasureQuote(Long id) {
        this.id = id;
    }

    public TreasureQuote(Long id, Integer lvl, Integer ImageResId, Boolean Bought, String ImageLink) {
        this.id = id;
        this.lvl = lvl;
        this.ImageResId = ImageResId;
        this.Bought = Bought;
        this.ImageLink = ImageLink;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLvl() {
        return lvl;
    }

    public void setLvl(Integer lvl) {
        this.lvl = lvl;
    }

    public Integer getImageResId() {
        return ImageResId;
    }

    public void setImageResId(Integer ImageResId) {
        this.ImageResId = ImageResId;
    }

    public Boolean getBought() {
        return Bought;
    }

    public void setBought(Boolean Bought) {
        this.Bought = Bought;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String ImageLink) {
        this.ImageLink = ImageLink;
    }

}
