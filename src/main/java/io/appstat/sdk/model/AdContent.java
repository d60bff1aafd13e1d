/*
 * Stores one ad's type, click link, media sources, event URLs and downloaded media in plain fields
 * with matching accessors; it does no work of its own.
 */
package io.appstat.sdk.model;

import android.graphics.Bitmap;

/**
 * A banner (types 0 and 2) or video (types 1 and 3) ad from the ad server, with its tracking URLs
 * and the media once downloaded.
 */
public class AdContent {
    /**
     * Stays -1 until setType runs, which matches none of the four known types.
     */
    private int mType = -1;
    /**
     * String fields start empty, not null, so a getter returns null only if its setter was given
     * null.
     */
    private String mLink = "";
    private String mBannerSrc = "";
    private String mVideoSrc = "";
    private String mShow = "";
    private String mClick = "";
    private String mClose = "";
    /**
     * Each percent field holds one URL and stays empty until its own setter runs.
     */
    private String m25Percent = "";
    private String m50Percent = "";
    private String m75Percent = "";
    private String m100Percent = "";
    private String mVideoPath = "";
    /**
     * Stays null until setBitmap runs, while the other media field, mVideoPath, starts empty
     * instead.
     */
    private Bitmap mBitmap = null;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getBannerSrc() {
        return mBannerSrc;
    }

    public void setBannerSrc(String bannerSrc) {
        mBannerSrc = bannerSrc;
    }

    public String getVideoSrc() {
        return mVideoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        mVideoSrc = videoSrc;
    }

    public String getShow() {
        return mShow;
    }

    public void setShow(String show) {
        mShow = show;
    }

    public String getClick() {
        return mClick;
    }

    public void setClick(String click) {
        mClick = click;
    }

    public void setClose(String close) {
        mClose = close;
    }

    public String get25Percent() {
        return m25Percent;
    }

    public void set25Percent(String url) {
        m25Percent = url;
    }

    public String get50Percent() {
        return m50Percent;
    }

    public void set50Percent(String url) {
        m50Percent = url;
    }

    public String get75Percent() {
        return m75Percent;
    }

    public void set75Percent(String url) {
        m75Percent = url;
    }

    public String get100Percent() {
        return m100Percent;
    }

    public void set100Percent(String url) {
        m100Percent = url;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public String toString() {
        // Prints only the type, the link and the two media sources; the event URLs, video path and
        // bitmap are left out.
        return "AdContent{type=" + mType + ", link=" + mLink + ", bannerSrc=" + mBannerSrc
                + ", videoSrc=" + mVideoSrc + "}";
    }
}
