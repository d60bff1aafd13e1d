/*
 * Holds one fullscreen ad as text fields, two int values, a close flag, event URLs and the
 * downloaded icon, image and video path. It only stores values: each setter keeps its argument as
 * given, each getter returns the field, and nothing is checked or derived. String fields start
 * empty and the two bitmaps start null.
 */
package io.appstat.sdk.model;

import android.graphics.Bitmap;

/**
 * A myTarget fullscreen ad (promo or video) with its statistics URLs and the media once downloaded.
 */
public class AdContentMT {
    /**
     * Held as text, unlike the int type in AdContent.
     */
    private String mType = "";
    private String mBannerID = "";
    private String mTitle = "";
    private String mDescription = "";
    private String mAgeRestrictions = "";
    private String mRating = "";
    /**
     * An int that stays 0 if setVotes is never called, unlike the text rating beside it.
     */
    private int mVotes;
    private String mUrlTypes = "";
    private String mCtaText = "";
    private String mNavigationType = "";
    private String mBundleId = "";
    private String mCategory = "";
    private String mLanding = "";
    private String mDomain = "";
    private String mIconLink = "";
    private String mImageLink = "";
    /**
     * Starts false, and mAllowCloseDelay starts at 0, until their setters run.
     */
    private boolean mAllowClose;
    /**
     * The string fields from here on hold links and event URLs exactly as they were passed to
     * their setters.
     */
    private String mTrackingLink = "";
    private String mPlaybackStarted = "";
    private String mClick = "";
    /**
     * Stored as given: no unit or range is enforced here, so 0 and negative values pass through.
     */
    private int mAllowCloseDelay;
    private String mCloseActionText = "";
    private String mReplayActionText = "";
    private String mVideoSrc = "";
    /**
     * Two separate playback-started URLs, each with its own getter and setter, next to
     * mPlaybackStarted above.
     */
    private String mPlaybackStartedVideoOne = "";
    private String mPlaybackStartedVideoTwo = "";
    private String mPlaybackPaused = "";
    private String mPlaybackResumed = "";
    private String mPlaybackCompleted = "";
    /**
     * One playhead URL for each of the values 10, 25, 50, 75 and 100; each starts empty and is set
     * on its own.
     */
    private String mPlayheadReachedValue10 = "";
    private String mPlayheadReachedValue25 = "";
    private String mPlayheadReachedValue50 = "";
    private String mPlayheadReachedValue75 = "";
    private String mPlayheadReachedValue100 = "";
    private String mClosedByUser = "";
    /**
     * mVolumeOff and mVolumeOn are kept apart, each with its own getter and setter.
     */
    private String mVolumeOff = "";
    private String mVolumeOn = "";
    /**
     * Both bitmaps start null and stay null until set; setImage accepts null too, so callers of
     * getImage must allow for it.
     */
    private Bitmap mIcon = null;
    private Bitmap mImage = null;
    /**
     * Starts empty until setVideoPath runs, and getVideoPath returns it unchanged.
     */
    private String mVideoPath = "";

    /**
     * Setters like this one store the reference directly, so passing null replaces the empty
     * default with null.
     */
    public void setType(String type) {
        mType = type;
    }

    public void setBannerID(String bannerID) {
        mBannerID = bannerID;
    }

    /**
     * getTitle and getDescription return the text exactly as it was set, empty by default.
     */
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setAgeRestrictions(String ageRestrictions) {
        mAgeRestrictions = ageRestrictions;
    }

    public void setRating(String rating) {
        mRating = rating;
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setVotes(int votes) {
        mVotes = votes;
    }

    public void setUrlTypes(String urlTypes) {
        mUrlTypes = urlTypes;
    }

    public String getCtaText() {
        return mCtaText;
    }

    public void setCtaText(String ctaText) {
        mCtaText = ctaText;
    }

    public void setNavigationType(String navigationType) {
        mNavigationType = navigationType;
    }

    public void setBundleId(String bundleId) {
        mBundleId = bundleId;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public void setLanding(String landing) {
        mLanding = landing;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public String getIconLink() {
        return mIconLink;
    }

    public void setIconLink(String iconLink) {
        mIconLink = iconLink;
    }

    public String getImageLink() {
        return mImageLink;
    }

    public void setImageLink(String imageLink) {
        mImageLink = imageLink;
    }

    public void setAllowClose(boolean allowClose) {
        mAllowClose = allowClose;
    }

    /**
     * Returns the link exactly as stored, or empty if setTrackingLink never ran.
     */
    public String getTrackingLink() {
        return mTrackingLink;
    }

    public void setTrackingLink(String trackingLink) {
        mTrackingLink = trackingLink;
    }

    public String getPlaybackStarted() {
        return mPlaybackStarted;
    }

    public void setPlaybackStarted(String playbackStarted) {
        mPlaybackStarted = playbackStarted;
    }

    public void setClick(String click) {
        mClick = click;
    }

    public int getAllowCloseDelay() {
        return mAllowCloseDelay;
    }

    /**
     * Stored without checks, so anything that reads getAllowCloseDelay gets this exact int.
     */
    public void setAllowCloseDelay(int allowCloseDelay) {
        mAllowCloseDelay = allowCloseDelay;
    }

    public void setCloseActionText(String closeActionText) {
        mCloseActionText = closeActionText;
    }

    /**
     * Returns the replay text as set; the close action text next to it is kept in
     * mCloseActionText.
     */
    public String getReplayActionText() {
        return mReplayActionText;
    }

    public void setReplayActionText(String replayActionText) {
        mReplayActionText = replayActionText;
    }

    public String getVideoSrc() {
        return mVideoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        mVideoSrc = videoSrc;
    }

    public String getPlaybackStartedVideoOne() {
        return mPlaybackStartedVideoOne;
    }

    public void setPlaybackStartedVideoOne(String playbackStartedVideoOne) {
        mPlaybackStartedVideoOne = playbackStartedVideoOne;
    }

    public String getPlaybackStartedVideoTwo() {
        return mPlaybackStartedVideoTwo;
    }

    public void setPlaybackStartedVideoTwo(String playbackStartedVideoTwo) {
        mPlaybackStartedVideoTwo = playbackStartedVideoTwo;
    }

    public String getPlaybackPaused() {
        return mPlaybackPaused;
    }

    public void setPlaybackPaused(String playbackPaused) {
        mPlaybackPaused = playbackPaused;
    }

    public void setPlaybackResumed(String playbackResumed) {
        mPlaybackResumed = playbackResumed;
    }

    /**
     * Empty until setPlaybackCompleted runs.
     */
    public String getPlaybackCompleted() {
        return mPlaybackCompleted;
    }

    public void setPlaybackCompleted(String playbackCompleted) {
        mPlaybackCompleted = playbackCompleted;
    }

    public void setPlayheadReachedValue10(String playheadReachedValue10) {
        mPlayheadReachedValue10 = playheadReachedValue10;
    }

    /**
     * The playhead getters return the stored URL unchanged, or the empty string if no setter ran.
     */
    public String getPlayheadReachedValue25() {
        return mPlayheadReachedValue25;
    }

    public void setPlayheadReachedValue25(String playheadReachedValue25) {
        mPlayheadReachedValue25 = playheadReachedValue25;
    }

    public String getPlayheadReachedValue50() {
        return mPlayheadReachedValue50;
    }

    public void setPlayheadReachedValue50(String playheadReachedValue50) {
        mPlayheadReachedValue50 = playheadReachedValue50;
    }

    public String getPlayheadReachedValue75() {
        return mPlayheadReachedValue75;
    }

    public void setPlayheadReachedValue75(String playheadReachedValue75) {
        mPlayheadReachedValue75 = playheadReachedValue75;
    }

    public String getPlayheadReachedValue100() {
        return mPlayheadReachedValue100;
    }

    public void setPlayheadReachedValue100(String playheadReachedValue100) {
        mPlayheadReachedValue100 = playheadReachedValue100;
    }

    public void setClosedByUser(String closedByUser) {
        mClosedByUser = closedByUser;
    }

    public String getVolumeOff() {
        return mVolumeOff;
    }

    public void setVolumeOff(String volumeOff) {
        mVolumeOff = volumeOff;
    }

    public String getVolumeOn() {
        return mVolumeOn;
    }

    public void setVolumeOn(String volumeOn) {
        mVolumeOn = volumeOn;
    }

    /**
     * Replaces any earlier icon, and a null is stored as null.
     */
    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * Overwrites the previous path; no file check happens here.
     */
    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }
}
