/*
 * A full-screen FrameLayout that plays a downloaded VAST video ad with overlay controls: a close
 * button behind a skip countdown, click-through text, a timeline bar, a mute toggle and a
 * time-left label. show() takes the model, sends the impression URLs and starts the VideoView.
 * Once the player is prepared, it mutes it, starts playback, launches a background polling task
 * (play) and starts the skip countdown (timer). The polling task reads the player position in a
 * loop, publishes the time left to the UI thread, fills the timeline and sends each quartile,
 * progress and complete tracking list once. When it reaches 100% it stops the video, deletes the
 * file and reports completion. isComplete is written by the completion callback on the UI thread
 * and read by the polling thread.
 */
package io.appstat.sdk.vast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import io.appstat.sdk.R;
import io.appstat.sdk.drawable.ButtonBackground;
import io.appstat.sdk.listener.ActivityInterstitialAdListener;
import io.appstat.sdk.provider.Hardware;
import io.appstat.sdk.util.Logger;
import io.appstat.sdk.util.Util;
import io.appstat.sdk.vast.model.TrackingEventsType;
import io.appstat.sdk.vast.model.VASTModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class VASTVideoView extends FrameLayout {

    private Context mContext = null;
    private VASTModel mVASTModel = null;
    private VideoView mVideoView = null;
    private Button mCloseButton = null;
    private Button mVolumeButton = null;
    private TextView mMoreView = null;
    private TextView mDurationView = null;
    private ProgressBar mTimelineView = null;

    /**
     * Static, so a listener set through any instance is the one every instance and complete()
     * report to; each callback checks it for null and drops the event when none is set.
     */
    private static ActivityInterstitialAdListener mActivityInterstitialAdListener = null;
    /**
     * Null until onPrepared runs. setVolume checks for null, and the close handler is only
     * attached by the countdown that onPrepared itself starts.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Parsed as HH:mm:ss text for the time offset type, or as an integer percent for the percent
     * type.
     */
    private String mProgressOffset = "";
    /**
     * The default matches none of the progress branches, so no progress event is sent unless the
     * model sets a type.
     */
    private int mProgressOffsetType = VASTModel.PROGRESS_OFFSET_NONE;
    /**
     * Tracking URL lists keyed by event type. show() fills this before any playback callback can
     * read it.
     */
    private HashMap<TrackingEventsType, List<String>> mTrackingEventsTypeListHashMap = null;

    /**
     * Set by the first click-through tap. After that, further click-through taps are ignored and
     * the close button does nothing.
     */
    boolean isClick = false;
    /** Set by the player when the clip has played to its end. */
    volatile boolean isComplete = false;
    /**
     * 0 means muted. The volume button switches between 0 and MAX_VOLUME, which matches the muted
     * start in onPrepared.
     */
    int volume = 0;

    /**
     * Fills its parent with a black background and builds every overlay view at once; nothing
     * plays until show() is called.
     */
    public VASTVideoView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        init();
    }

    /**
     * The progress bar must be added before the volume button and the duration label, because both
     * read mTimelineView when placing themselves.
     */
    private void init() {
        addVideoView();
        addCloseButton();
        addMoreView();
        addProgressBar();
        addVolumeButton();
        addDurationView();
    }

    public void setActivityInterstitialAdListener(ActivityInterstitialAdListener activityInterstitialAdListener) {
        VASTVideoView.mActivityInterstitialAdListener = activityInterstitialAdListener;
    }

    /**
     * A null model or a missing video file reports an error to the listener and plays nothing; the
     * two cases use different error codes.
     */
    public void show(VASTModel vastModel) {
        this.mVASTModel = vastModel;

        if (this.mVASTModel == null) {
            if(mActivityInterstitialAdListener != null) {
                mActivityInterstitialAdListener.onInterstitialError(new io.appstat.sdk.model.Error("VAST_AD_LOADING_ERROR"));
            }
        } else {
            mTrackingEventsTypeListHashMap = vastModel.getTrackingUrls();
            mProgressOffsetType = vastModel.getProgressOffsetType();
            mProgressOffset = vastModel.getProgressOffset();

            // The same path string is checked as a local file and then parsed as the video URI.
            File f = new File(this.mVASTModel.getVideoPath());
            if(f.exists()) {
                // Impressions are sent as soon as the file is found, before the player is
                // prepared.
                Logger.sendVast(mVASTModel.getImpressions());
                Uri video = Uri.parse(mVASTModel.getVideoPath());
                // Needs mVASTModel to be set, so it runs here rather than in init().
                addMoreViewClick();
                setProgress(0);
                mVideoView.setVideoURI(video);
                mVideoView.requestFocus();
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The start list goes out when preparation finishes. The progress list is
                        // also sent here only for the start offset type.
                        Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.start));
                        if(mProgressOffsetType == VASTModel.PROGRESS_OFFSET_START) {
                            Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.progress));
                        }
                        mMediaPlayer = mediaPlayer;
                        // Playback starts muted, which matches volume 0 and the volume_down icon
                        // set in addVolumeButton.
                        mediaPlayer.setVolume(0, 0);
                        mVideoView.start();
                        // getDuration is read after preparation, so play() gets the clip length in
                        // milliseconds.
                        play(mVideoView.getDuration());
                        timer();
                    }
                });
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        isComplete = true;
                    }
                });
            } else {
                if(mActivityInterstitialAdListener != null) {
                    mActivityInterstitialAdListener.onInterstitialError(new io.appstat.sdk.model.Error("AD_LOADING_ERROR"));
                }
                Logger.log(VASTVideoView.class.getSimpleName(), "Video file not exists");
            }
        }
    }

    /**
     * Polls playback for a clip of the given length in milliseconds. The task returns true only
     * when the percent reaches exactly 100, and only then does onPostExecute run the completion
     * path.
     */
    @SuppressLint("StaticFieldLeak")
    private void play(final int duration) {
        AsyncTask<Integer, Integer, Boolean> asyncTask = new AsyncTask<Integer, Integer, Boolean>() {
            // Holds the last time-left values drawn, so the label is redrawn only on change;
            // because both start at 0, a first update of (0, 0) is not drawn.
            int prevSecond = 0;
            int prevMinute = 0;
            @Override
            protected Boolean doInBackground(Integer... params) {
                try {
                    // These are the seconds and minutes parts of the duration: 95,000 ms gives
                    // durationSeconds 35 and durationMinutes 1.
                    final int durationSeconds = (duration / 1000) % 60;
                    final int durationMinutes = (duration / (1000 * 60)) % 60;

                    int position;
                    int second;
                    int minute;
                    SimpleDateFormat sdf;
                    final int offsetDuration;

                    // Each flag is 0 until its event has been sent and then 1, so each tracking
                    // list goes out at most once per playback.
                    int progress = 0;
                    int offset = 0;
                    int first = 0;
                    int mid = 0;
                    int third = 0;
                    int complete = 0;

                    // Parsing in UTC makes getTime the offset itself: "00:01:30" gives 90,000 ms,
                    // so offsetDuration is 90 seconds. Text that fails to parse throws before the
                    // loop starts, and the task returns false without sending any tracking.
                    if(mProgressOffsetType == VASTModel.PROGRESS_OFFSET_TIME) {
                        sdf = new SimpleDateFormat("HH:mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        offsetDuration = (int)(sdf.parse(mProgressOffset).getTime()/1000);
                    } else {
                        offsetDuration = 5;
                    }

                    // The loop exits through the return at 100%, when the player has stopped
                    // short of its end, or through an exception.
                    while (true) {
                        // Read before the position, so a stop seen here is final for this pass.
                        boolean playing = mVideoView.isPlaying();
                        // A clip played to its end counts as its full duration.
                        position = isComplete ? duration : mVideoView.getCurrentPosition();
                        second = (position / 1000) % 60;
                        minute = (position / (1000 * 60)) % 60;

                        // This publishes the time left as minutes and seconds, so 40 s into a 95 s
                        // clip gives (0, 55). onProgressUpdate receives them on the UI thread.
                        int left = (durationMinutes - minute) * 60 + durationSeconds - second;
                        publishProgress(left / 60, left % 60);

                        // Uses whole seconds: 40,000 ms into a 95,000 ms clip gives (40 * 100) /
                        // 95 = 42. A clip shorter than 1000 ms divides by zero, and the catch ends
                        // the task with false.
                        int percentOfVideo = ((position/1000) * 100) / (duration/1000);
                        setProgress(percentOfVideo);

                        if(mProgressOffsetType == VASTModel.PROGRESS_OFFSET_TIME) {
                            // Sent once, on the first pass where the elapsed whole seconds reach
                            // offsetDuration.
                            if((position/1000) >= offsetDuration && progress == 0) {
                                Logger.log(VASTVideoView.class.getSimpleName(),"progress");
                                Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.progress));
                                progress = 1;
                            }
                        }

                        if(mProgressOffsetType == VASTModel.PROGRESS_OFFSET_PERCENT) {
                            // The offset text is parsed on every pass, and text that is not an
                            // integer ends the task through the catch.
                            if(percentOfVideo >= Integer.parseInt(mProgressOffset) && offset == 0) {
                                Logger.log(VASTVideoView.class.getSimpleName(),"progress");
                                Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.progress));
                                offset = 1;
                            }
                        }

                        // Because the percent is truncated, a 95 s clip passes 25% at 24 s, since
                        // 2400 / 95 = 25.
                        if(percentOfVideo >= 25 && first == 0) {
                            Logger.log(VASTVideoView.class.getSimpleName(),"firstQuartile");
                            Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.firstQuartile));
                            first = 1;
                        }
                        if(percentOfVideo >= 50 && mid == 0) {
                            Logger.log(VASTVideoView.class.getSimpleName(),"midpoint");
                            Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.midpoint));
                            mid = 1;
                        }
                        if(percentOfVideo >= 75 && third == 0) {
                            Logger.log(VASTVideoView.class.getSimpleName(),"thirdQuartile");
                            Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.thirdQuartile));
                            third = 1;
                        }
                        // On a 95 s clip, 94 s gives 98 and 95 s gives 100, so complete and the
                        // 100% exit fall on the same pass there. On a 200 s clip, 198 s already
                        // gives 99.
                        if(percentOfVideo >= 99 && complete == 0) {
                            Logger.log(VASTVideoView.class.getSimpleName(),"complete");
                            Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.complete));
                            complete = 1;
                        }
                        // Only an exact 100% counts as a completed playback
                        if(percentOfVideo >= 100) {
                            return percentOfVideo == 100;
                        }
                        // Stopped before its end: the ad was closed.
                        if(!playing && !isComplete) {
                            return false;
                        }

                    }
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                if(values.length > 0) {
                    if (values[0] != prevMinute || values[1] != prevSecond) {
                        setDuration(values[0], values[1]);
                        prevMinute = values[0];
                        prevSecond = values[1];
                    }
                }
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if(success) {
                    if(mVideoView != null) {
                        if(mProgressOffsetType == VASTModel.PROGRESS_OFFSET_END) {
                            Logger.sendVast(mTrackingEventsTypeListHashMap.get(TrackingEventsType.progress));
                        }

                        mVideoView.stopPlayback();
                        deleteFile();
                        Logger.log(VASTVideoView.class.getSimpleName(), "COMPLETE");
                        if (mActivityInterstitialAdListener != null) {
                            mActivityInterstitialAdListener.onInterstitialComplete();
                        }
                    }
                }
            }

            // Removes the file at the model's video path after playback; a file that is already
            // gone is ignored.
            private void deleteFile() {
                File f = new File(mVASTModel.getVideoPath());
                if(f.exists()) {
                    f.delete();
                }
            }

        };

        asyncTask.execute();


    }

    /**
     * Full size and centred, and added first, so it is drawn under every overlay view.
     */
    private void addVideoView() {
        mVideoView = new VideoView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mVideoView.setLayoutParams(layoutParams);
        addView(mVideoView);
    }

    /**
     * A 30 dp square near the top left. It has no click listener until the countdown in timer()
     * finishes.
     */
    private void addCloseButton() {
        mCloseButton = new Button(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                Util.convertDpToPixel(mContext, 30f),
                Util.convertDpToPixel(mContext, 30f));
        mCloseButton.setLayoutParams(layoutParams);
        mCloseButton.setTextColor(Color.parseColor("#FF6E6E"));
        mCloseButton.setGravity(Gravity.CENTER);
        mCloseButton.setTextSize(15f);
        mCloseButton.setPadding(0, 0, 0, 0);
        // The cast works because the params set above are FrameLayout.LayoutParams, a
        // MarginLayoutParams subclass, and the margins are changed in place before addView.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mCloseButton.getLayoutParams();
        marginParams.leftMargin = Util.convertDpToPixel(mContext, 16f);
        marginParams.topMargin = Util.convertDpToPixel(mContext, 12f);
        mCloseButton.setBackground(new ButtonBackground(mContext));
        addView(mCloseButton);
    }

    private void addMoreView() {
        mMoreView = new TextView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Util.convertDpToPixel(mContext, 19f));
        mMoreView.setLayoutParams(layoutParams);
        mMoreView.setText("Подробнее...");
        mMoreView.setTextSize(16f);
        mMoreView.setTextColor(Color.parseColor("#FF6E6E"));
        mMoreView.setPadding(0, 0, 0, 0);
        // The display width is read as text and parsed, then 100 dp plus a 16 dp margin are taken
        // off, which places the text near the right edge.
        int leftMargin = Integer.parseInt(Hardware.displayWidth(mContext)) - Util.convertDpToPixel(mContext, 100f) - Util.convertDpToPixel(mContext, 16f);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mMoreView.getLayoutParams();
        marginParams.leftMargin = leftMargin;
        marginParams.topMargin = Util.convertDpToPixel(mContext, 12f);
        addView(mMoreView);
        // Made clickable here, but addMoreViewClick later either attaches the listener or hides
        // the view.
        mMoreView.setClickable(true);
    }

    /**
     * Runs from show(). With a click-through URL, only the first tap forwards it to the listener;
     * without one, the text is hidden.
     */
    private void addMoreViewClick() {
        if(mVASTModel.getVideoClicks().getClickThrough() != null) {
            mMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClick) {
                        isClick = true;
                        Logger.log("mMoreView", mVASTModel.getVideoClicks().getClickThrough());
                        if (mActivityInterstitialAdListener != null) {
                            mActivityInterstitialAdListener.onInterstitialClick(mVASTModel.getVideoClicks().getClickThrough());
                        }
                    }
                }
            });
        } else {
            mMoreView.setVisibility(GONE);
        }
    }

    /**
     * Horizontal, with a fixed max of 100 and 10 dp tall. Its top margin puts its top edge 5 dp
     * above the display height.
     */
    private void addProgressBar() {
        mTimelineView = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                Util.convertDpToPixel(mContext, 10f));
        mTimelineView.setLayoutParams(layoutParams);
        mTimelineView.setPadding(0, 0, 0, 0);
        mTimelineView.setBackgroundColor(Color.TRANSPARENT);
        mTimelineView.getProgressDrawable().setColorFilter(Color.parseColor("#FF6E6E"), PorterDuff.Mode.SRC_IN);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mTimelineView.getLayoutParams();
        marginParams.topMargin = Integer.parseInt(Hardware.displayHeight(mContext)) - Util.convertDpToPixel(mContext, 5f);
        addView(mTimelineView);
    }

    /**
     * Placed from the bottom right of the display. The view has not been laid out yet at this
     * point, so mTimelineView.getHeight() is 0 and only the dp offsets count.
     */
    private void addVolumeButton() {
        mVolumeButton = new Button(mContext, null, android.R.attr.borderlessButtonStyle);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                Util.convertDpToPixel(mContext, 24f),
                Util.convertDpToPixel(mContext, 25f));
        mVolumeButton.setLayoutParams(layoutParams);
        mVolumeButton.setBackground(mContext.getResources().getDrawable(R.drawable.volume_down));
        mVolumeButton.setPadding(0, 0, 0, 0);

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mVolumeButton.getLayoutParams();
        marginParams.topMargin = Integer.parseInt(Hardware.displayHeight(mContext))
                - mTimelineView.getHeight()
                - Util.convertDpToPixel(mContext, 40f);
        marginParams.leftMargin = Integer.parseInt(Hardware.displayWidth(mContext))
                - Util.convertDpToPixel(mContext, 25f)
                - Util.convertDpToPixel(mContext, 16f);
        addView(mVolumeButton);

        mVolumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Toggles between muted and full volume, switching the icon to show the new
                    // state.
                    if(volume == 0) {
                        mVolumeButton.setBackground(mContext.getResources().getDrawable(R.drawable.volume_up));
                        setVolume(MAX_VOLUME);
                    } else {
                        mVolumeButton.setBackground(mContext.getResources().getDrawable(R.drawable.volume_down));
                        setVolume(0);
                    }
            }
        });
    }

    /**
     * Placed 16 dp from the left and 25 dp above the display height, with the same zero timeline
     * height as the volume button.
     */
    private void addDurationView() {
        mDurationView = new TextView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                Util.convertDpToPixel(mContext, 14f));
        mDurationView.setLayoutParams(layoutParams);
        mDurationView.setTextColor(Color.parseColor("#FF6E6E"));
        mDurationView.setTextSize(12f);
        mDurationView.setPadding(0, 0, 0, 0);

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mDurationView.getLayoutParams();
        marginParams.topMargin = Integer.parseInt(Hardware.displayHeight(mContext))
                - mTimelineView.getHeight()
                - Util.convertDpToPixel(mContext, 25f);
        marginParams.leftMargin = Util.convertDpToPixel(mContext, 16f);
        addView(mDurationView);
    }

    /**
     * %s prints the numbers without padding, so (1, 5) shows as 1:5.
     */
    private void setDuration(int min, int sec) {
        if(mDurationView != null) {
            mDurationView.setText(String.format("Осталось: (%s:%s)", min, sec));
        }
    }

    /**
     * Runs once the player is prepared, and counts down the skip offset on the close button before
     * enabling it.
     */
    private void timer() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Countdown length in milliseconds before the close button becomes active
        int offsetDuration = 5000;
        try {
            // "00:00:10" parsed in UTC gives 10,000 ms. Text that fails to parse leaves the 5000
            // ms default.
            offsetDuration = (int) sdf.parse(mVASTModel.getSkipOffset()).getTime();
        } catch (ParseException e) {}

        // Ticks once a second and shows the time left cut to whole seconds.
        new CountDownTimer(offsetDuration, 1000) {

            public void onTick(long millisUntilFinished){
                mCloseButton.setText(String.valueOf((int)(millisUntilFinished/1000)));
            }
            // The label and listener change only now, so taps before the countdown ends do
            // nothing.
            public void onFinish() {
                mCloseButton.setText("X");
                mCloseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isClick) {
                            // Stopping the player makes the polling loop see playback stopped, so
                            // it ends with false and no completion is reported.
                            mMediaPlayer.stop();
                            if (mActivityInterstitialAdListener != null) {
                                mActivityInterstitialAdListener.onInterstitialClose(false);
                            }
                        }
                    }
                });

            }
        }.start();
    }

    /**
     * Called both from show() on the UI thread and from the polling task; values are percents of
     * the fixed max of 100.
     */
    private void setProgress(int percentOfVideo){
        if (mTimelineView != null) {
            mTimelineView.setMax(100);
            mTimelineView.setProgress(percentOfVideo);
        }
    }

    /**
     * The level is stored even when the player is still null, but it only takes effect on a later
     * call.
     */
    private void setVolume(int vol) {
        this.volume = vol;
        // Logarithmic scaling of the 0..100 volume level to the player's 0..1 range
        int remaining = MAX_VOLUME - vol;
        // vol 100 gives remaining 0 and a gain of 1. vol 0 gives 1 - ln 100 / ln 100 = 0. vol 50
        // gives 1 - ln 50 / ln 100 ≈ 0.15.
        float gain = (float) (1 - ((remaining > 0 ? Math.log(remaining) : 0.0) / Math.log(MAX_VOLUME)));
        if(mMediaPlayer != null) {
            mMediaPlayer.setVolume(gain, gain);
        }
    }

    /**
     * The top of the volume level scale and the base of the log scaling in setVolume.
     */
    private static final int MAX_VOLUME = 100;

    /**
     * Reports a close with true to the shared listener, unlike the close button, which reports
     * false; it can be called without an instance.
     */
    public static void complete() {
        if(mActivityInterstitialAdListener != null) {
            mActivityInterstitialAdListener.onInterstitialClose(true);
        }
    }
}
