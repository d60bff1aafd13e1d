package io.appstat.sdk.vast.model;

import java.util.HashMap;
import java.util.List;

/**
 * One inline linear VAST ad: its impression and tracking URLs, click-through, skip offset, the
 * media file picked for playback and, once downloaded, the video's local path.
 */
public class VASTModel {

    /**
     * How the first progress event's offset is given, as VASTVideoView reads it: 1 a time
     * (getProgressOffset "HH:mm:ss"), 2 a percent (getProgressOffset the whole number), 3 at the
     * start of playback, 4 at the end of playback, 5 no progress event.
     */
    public static final int PROGRESS_OFFSET_TIME = 1;
    public static final int PROGRESS_OFFSET_PERCENT = 2;
    public static final int PROGRESS_OFFSET_START = 3;
    public static final int PROGRESS_OFFSET_END = 4;
    public static final int PROGRESS_OFFSET_NONE = 5;

    private List<String> mImpressions;
    private HashMap<TrackingEventsType, List<String>> mTrackingUrls;
    private VideoClicks mVideoClicks;
    private String mSkipOffset;
    private int mProgressOffsetType;
    private String mProgressOffset;
    private String mPickedMediaFileURL;
    private String mVideoPath = "";

    public VASTModel(List<String> impressions, HashMap<TrackingEventsType, List<String>> trackingUrls,
                     VideoClicks videoClicks, String skipOffset, int progressOffsetType,
                     String progressOffset, String pickedMediaFileURL) {
        mImpressions = impressions;
        mTrackingUrls = trackingUrls;
        mVideoClicks = videoClicks;
        mSkipOffset = skipOffset;
        mProgressOffsetType = progressOffsetType;
        mProgressOffset = progressOffset;
        mPickedMediaFileURL = pickedMediaFileURL;
    }

    public List<String> getImpressions() {
        return mImpressions;
    }

    /**
     * Event to its URLs; an event the ad does not track has no entry.
     */
    public HashMap<TrackingEventsType, List<String>> getTrackingUrls() {
        return mTrackingUrls;
    }

    public VideoClicks getVideoClicks() {
        return mVideoClicks;
    }

    /**
     * The Linear's skipoffset as written ("HH:MM:SS" or "n%"), "" when absent.
     */
    public String getSkipOffset() {
        return mSkipOffset;
    }

    public int getProgressOffsetType() {
        return mProgressOffsetType;
    }

    public String getProgressOffset() {
        return mProgressOffset;
    }

    public String getPickedMediaFileURL() {
        return mPickedMediaFileURL;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public static class VideoClicks {
        private String mClickThrough;

        public VideoClicks(String clickThrough) {
            mClickThrough = clickThrough;
        }

        /**
         * The ClickThrough URL, null when the ad has none.
         */
        public String getClickThrough() {
            return mClickThrough;
        }
    }
}
