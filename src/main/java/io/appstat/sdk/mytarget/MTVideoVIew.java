/*
 * A full-screen black FrameLayout that plays a locally stored ad video in the middle third of the
 * screen, with title, description and a call-to-action button in the bottom third. It also has a
 * countdown close button and a volume toggle. show() loads the file, and once the player is
 * prepared, play() polls progress on a background task to send quartile tracking events. At the
 * end it shows a tinted replay overlay. Errors, clicks and close requests go to the
 * ActivityInterstitialAdListener, which must be set before show() for load errors to be heard.
 */
package io.appstat.sdk.mytarget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import io.appstat.sdk.R;
import io.appstat.sdk.drawable.ButtonBackground;
import io.appstat.sdk.listener.ActivityInterstitialAdListener;
import io.appstat.sdk.model.AdContentMT;
import io.appstat.sdk.provider.Hardware;
import io.appstat.sdk.util.Logger;
import io.appstat.sdk.util.Util;
import io.appstat.sdk.view.BorderButton;

import java.io.File;

public class MTVideoVIew extends FrameLayout {

    /**
     * May be null; every call through it is guarded by a null check.
     */
    private ActivityInterstitialAdListener mActivityInterstitialAdListener = null;
    private FrameLayout mVideoViewContainer = null;
    private VideoView mVideoView = null;
    private View mTintedView = null;
    private Button mReplayButton = null;
    private Button mCloseButton = null;
    private Button mVolumeButton = null;
    private LinearLayout mFooterContainer = null;
    private TextView mNameView = null;
    private TextView mDescriptionView = null;
    private Button mActionButton = null;
    /**
     * Captured in onPrepared; until then setVolume only stores the level.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Set by show(); the replay and action handlers read it unchecked and rely on show() having
     * stored a non-null ad.
     */
    private AdContentMT mAdContentMT = null;
    /**
     * Requested level, 0 (muted, the start state) or 100; reapplied to each new player in
     * onPrepared.
     */
    private int mVolume = 0;
    private boolean isClick = false;
    /** Set by the player when the clip has played to its end. */
    private volatile boolean isComplete = false;

    public MTVideoVIew(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        init();
    }

    /**
     * Order matters: the container must exist before the video, tint and replay views are added to
     * it, and the footer before its three children. Later children draw on top, so the tint and
     * replay button cover the video.
     */
    private void init() {
        addVideoViewContainer();
        addVideoView();
        addTintedView();
        addReplayButton();
        addCloseButton();
        addVolumeButton();
        addFooterContainer();
        addNameView();
        addDescriptionView();
        addActionButton();
    }

    public void setActivityInterstitialAdListener(ActivityInterstitialAdListener activityInterstitialAdListener) {
        mActivityInterstitialAdListener = activityInterstitialAdListener;
    }

    /**
     * A null ad or a missing video file reports MT_AD_LOADING_ERROR and plays nothing. Otherwise
     * it fills the texts, shows the ad image as a poster and starts playback once the player is
     * prepared.
     */
    public void show(final AdContentMT adContentMT) {
        mAdContentMT = adContentMT;

        if (mAdContentMT != null) {
            if (!(new File(mAdContentMT.getVideoPath()).exists())) {
                if (mActivityInterstitialAdListener == null) return;
                mActivityInterstitialAdListener.onInterstitialError(new io.appstat.sdk.model.Error("MT_AD_LOADING_ERROR"));
                return;
            }

            // The playback-start tracking event is sent as soon as the file is found, before the
            // player prepares.
            Logger.send(mAdContentMT.getPlaybackStarted());

            Uri uri = Uri.parse(mAdContentMT.getVideoPath());

            // The poster stays as the VideoView background until onPrepared clears it.
            mVideoView.setBackground(new BitmapDrawable(getContext().getResources(), mAdContentMT.getImage()));
            mNameView.setText(mAdContentMT.getTitle());
            mDescriptionView.setText(mAdContentMT.getDescription());
            mActionButton.setText(mAdContentMT.getCtaText());
            mReplayButton.setText(mAdContentMT.getReplayActionText());

            mVideoView.setVideoURI(uri);
            mVideoView.requestFocus();
            // On prepare it sends the second start event and clears the poster. It then applies
            // the stored volume to the new player and starts playback before beginning progress
            // tracking and the close countdown.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.send(mAdContentMT.getPlaybackStartedVideoOne());
                    mVideoView.setBackground(null);
                    mMediaPlayer = mp;
                    setVolume(mVolume);
                    mVideoView.start();
                    play(mVideoView.getDuration(), true);
                    timer(mAdContentMT.getAllowCloseDelay());
                }
            });
            // Lets the polling loop treat the position as the full duration once the player
            // reports the end.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isComplete = true;
                }
            });
        } else {
            if (mActivityInterstitialAdListener == null) return;
            mActivityInterstitialAdListener.onInterstitialError(new io.appstat.sdk.model.Error("MT_AD_LOADING_ERROR"));
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void play(final int duration, final boolean withEvent) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // Stays false if anything in the loop throws, so onPostExecute then changes
                // nothing.
                boolean flag = false;
                try {
                    if (withEvent) {
                        Logger.send(mAdContentMT.getPlaybackStartedVideoTwo());
                    }
                    // Each flag makes its threshold event fire at most once per pass, though the
                    // loop sees the same percent many times.
                    boolean isS25 = false;
                    boolean isS50 = false;
                    boolean isS75 = false;
                    // Polls the playback position until the video reaches its end or stops short
                    // of it
                    while (true) {
                        // Read before the position, so a stop seen here is final for this pass.
                        boolean playing = mVideoView.isPlaying();
                        // Whole seconds only, e.g. duration 20000 ms and position 10500 ms give
                        // current 10, end 20, percent 50. A clip played to its end counts as its
                        // full duration.
                        int current = (isComplete ? duration : mVideoView.getCurrentPosition()) / 1000;
                        int end = duration / 1000;
                        int percent = current * 100 / end;

                        // The thresholds are separate ifs, not else-ifs. A jump from 20% to 80%
                        // between polls therefore sends the 25, 50 and 75 events in the same pass.
                        if (percent >= 25 && !isS25) {
                            if (withEvent) {
                                Logger.send(mAdContentMT.getPlayheadReachedValue25());
                            }
                            isS25 = true;
                        }
                        if (percent >= 50 && !isS50) {
                            if (withEvent) {
                                Logger.send(mAdContentMT.getPlayheadReachedValue50());
                            }
                            isS50 = true;
                        }
                        if (percent >= 75 && !isS75) {
                            if (withEvent) {
                                Logger.send(mAdContentMT.getPlayheadReachedValue75());
                            }
                            isS75 = true;
                        }

                        // Example: with end 150, percent reaches 99 at current 149 (14900 / 150 =
                        // 99). With end 20, current 19 gives only 95, so 99 comes at current 20 or
                        // through isComplete (100).
                        if (percent >= 99) {
                            if (withEvent) {
                                Logger.send(mAdContentMT.getPlayheadReachedValue100());
                            }
                            break;
                        } else if (!playing && !isComplete) {
                            // Stopped before its end: the ad was closed.
                            return false;
                        }
                    }
                    // Reached only through the break, so true means the end was reached rather
                    // than the ad being closed.
                    flag = true;
                } catch (Exception ignored) {}
                return flag;
            }

            @Override
            protected void onPostExecute(Boolean isSuccessfully) {
                // On the main thread it stops the player, restores the poster and shows the tint
                // and replay button; a closed ad or an exception leaves the view as it is.
                if (isSuccessfully && mVideoView != null) {
                    mVideoView.stopPlayback();
                    mVideoView.setBackground(new BitmapDrawable(getContext().getResources(), mAdContentMT.getImage()));
                    mTintedView.setVisibility(View.VISIBLE);
                    mReplayButton.setVisibility(View.VISIBLE);
                    if (withEvent) {
                        // The completion event is sent only on the first pass, never on replay.
                        Logger.send(mAdContentMT.getPlaybackCompleted());
                    }
                }
            }
        }.execute();
    }

    /**
     * Counts down the allow-close delay given in seconds. Until it finishes, the close button has
     * no click handler, so the ad cannot be closed early.
     */
    private void timer(int duration) {
        // Seconds are converted to milliseconds with ticks of one second. Each tick shows the
        // remaining time truncated to whole seconds, e.g. 3400 ms left shows 3.
        new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCloseButton.setText(String.valueOf(((int) millisUntilFinished) / 1000));
            }

            @Override
            public void onFinish() {
                mCloseButton.setText("X");
                mCloseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isClick) {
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
     * Full width and a third of the display height, centred vertically, so the video occupies the
     * middle third.
     */
    private void addVideoViewContainer() {
        mVideoViewContainer = new FrameLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                getDisplayHeight() / 3
        );
        layoutParams.gravity = Gravity.CENTER;
        mVideoViewContainer.setLayoutParams(layoutParams);

        addView(mVideoViewContainer);
    }

    private void addVideoView() {
        mVideoView = new VideoView(getContext());

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        mVideoView.setLayoutParams(layoutParams);

        mVideoViewContainer.addView(mVideoView);
    }

    private void addTintedView() {
        mTintedView = new View(getContext());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Semi-transparent black overlay; being clickable, it consumes taps so they do not reach
        // the video beneath it.
        mTintedView.setBackgroundColor(Color.parseColor("#B3000000"));
        mTintedView.setLayoutParams(layoutParams);
        mTintedView.setClickable(true);

        mVideoViewContainer.addView(mTintedView);
        // Hidden until play() finishes a pass.
        mTintedView.setVisibility(GONE);
    }

    private void addReplayButton() {
        mReplayButton = new BorderButton(getContext());

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        mReplayButton.setLayoutParams(layoutParams);
        mReplayButton.setGravity(Gravity.CENTER);
        mReplayButton.setPadding(16,10,16,10);

        mVideoViewContainer.addView(mReplayButton);
        mReplayButton.setVisibility(GONE);

        mReplayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay happens only while the stored file still exists; otherwise the click does
                // nothing.
                if (new File(mAdContentMT.getVideoPath()).exists()) {
                    mReplayButton.setVisibility(View.GONE);
                    mTintedView.setVisibility(View.GONE);
                    Uri uri = Uri.parse(mAdContentMT.getVideoPath());
                    mVideoView.setBackground(null);
                    mVideoView.setVideoURI(uri);
                    mVideoView.requestFocus();
                    // Replaces the first prepared listener, so a replay sends no start event and
                    // starts no new close countdown. isComplete is reset before start so the new
                    // pass polls the real position.
                    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mMediaPlayer = mp;
                            setVolume(mVolume);
                            isComplete = false;
                            mVideoView.start();
                            // withEvent false: the replay pass sends no tracking events.
                            play(mVideoView.getDuration(), false);
                        }
                    });
                }
            }
        });
    }

    /**
     * A 30 dp square placed 12 dp from the top and 16 dp from the left. It shows the countdown
     * text and becomes clickable only when timer() finishes.
     */
    private void addCloseButton() {
        mCloseButton = new Button(getContext());

        LayoutParams layoutParams = new LayoutParams(
                Util.convertDpToPixel(getContext(), 30),
                Util.convertDpToPixel(getContext(), 30)
        );
        mCloseButton.setLayoutParams(layoutParams);
        mCloseButton.setTextColor(Color.parseColor("#FF6E6E"));
        mCloseButton.setGravity(Gravity.CENTER);
        mCloseButton.setTextSize(16);
        mCloseButton.setPadding(0, 0, 0 ,0);

        setMarginLayoutParams(
                mCloseButton,
                Util.convertDpToPixel(getContext(), 12),
                Util.convertDpToPixel(getContext(), 16),
                0
        );

        mCloseButton.setBackground(new ButtonBackground(getContext()));

        addView(mCloseButton);
    }

    @SuppressLint("RtlHardcoded")
    private void addVolumeButton() {
        mVolumeButton = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        LayoutParams layoutParams = new LayoutParams(
                Util.convertDpToPixel(getContext(), 30),
                Util.convertDpToPixel(getContext(), 30)
        );
        layoutParams.gravity = Gravity.RIGHT;
        mVolumeButton.setLayoutParams(layoutParams);
        // The mute icon matches the initial mVolume of 0.
        mVolumeButton.setBackground(getContext().getResources().getDrawable(R.drawable.volume_down));

        setMarginLayoutParams(
                mVolumeButton,
                Util.convertDpToPixel(getContext(), 12),
                0,
                Util.convertDpToPixel(getContext(), 16)
        );

        addView(mVolumeButton);

        mVolumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between mute (0) and full (100), swaps the icon and sends the matching
                // tracking event when an ad is loaded.
                if (mVolume == 0) {
                    if (mAdContentMT != null) {
                        Logger.send(mAdContentMT.getVolumeOn());
                    }
                    mVolumeButton.setBackground(v.getContext().getResources().getDrawable(R.drawable.volume_up));
                    setVolume(100);
                } else {
                    if (mAdContentMT != null) {
                        Logger.send(mAdContentMT.getVolumeOff());
                    }
                    mVolumeButton.setBackground(v.getContext().getResources().getDrawable(R.drawable.volume_down));
                    setVolume(0);
                }
            }
        });
    }

    /**
     * Bottom third: a third of the display high, pushed down by a top margin of two thirds. E.g. a
     * display 1800 px high gives margin 1200 and height 600.
     */
    private void addFooterContainer() {
        mFooterContainer = new LinearLayout(getContext());

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                getDisplayHeight() / 3
        );

        mFooterContainer.setOrientation(LinearLayout.VERTICAL);
        mFooterContainer.setLayoutParams(layoutParams);

        setMarginLayoutParams(
                mFooterContainer,
                getDisplayHeight() / 3 * 2,
                0,
                0
        );

        addView(mFooterContainer);
    }

    private void addNameView() {
        mNameView = new TextView(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mNameView.setLayoutParams(layoutParams);
        mNameView.setTextSize(20);
        mNameView.setMaxLines(1);
        mNameView.setTextColor(Color.WHITE);

        // Margins here are plain pixels, not converted from dp like the buttons.
        setMarginLayoutParams(
                mNameView,
                15,
                0,
                0
        );

        mFooterContainer.addView(mNameView);
    }

    private void addDescriptionView() {
        mDescriptionView = new TextView(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mDescriptionView.setLayoutParams(layoutParams);
        mDescriptionView.setTextColor(Color.WHITE);
        mDescriptionView.setTextSize(16);
        mDescriptionView.setGravity(Gravity.CENTER);

        // Side margins are an eighth of the display width each, e.g. 135 px on a 1080 px wide
        // display.
        setMarginLayoutParams(
                mDescriptionView,
                20,
                getDisplayWidth() / 8,
                getDisplayWidth() / 8
        );

        mFooterContainer.addView(mDescriptionView);
    }

    private void addActionButton() {
        mActionButton = new BorderButton(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mActionButton.setPadding(16,10,16,10);
        mActionButton.setLayoutParams(layoutParams);
        mActionButton.setGravity(Gravity.CENTER);

        setMarginLayoutParams(
                mActionButton,
                30,
                0,
                0
        );

        mFooterContainer.addView(mActionButton);

        // Sends the paused tracking event, then passes the ad's tracking link to the listener if
        // one is set.
        mActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.send(mAdContentMT.getPlaybackPaused());
                if (mActivityInterstitialAdListener != null) {
                    mActivityInterstitialAdListener.onInterstitialClick(
                            mAdContentMT.getTrackingLink()
                    );
                }
            }
        });
    }

    /**
     * Maps 0..100 onto a logarithmic gain, 1 - ln(100 - v) / ln(100): v 0 gives 0, v 50 about
     * 0.15, and v 100 takes the guard branch and gives 1. The level is stored even without a
     * player, so onPrepared can apply it later.
     */
    private void setVolume(int volume) {
        mVolume = volume;
        float newVolume = (float) (1 - (100 - volume > 0 ? Math.log(100 - volume) : 0) / Math.log(100));
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(newVolume, newVolume);
        }
    }

    /**
     * Casts the view's existing layout params, so they must already be set and extend
     * MarginLayoutParams, as FrameLayout and LinearLayout params do. The bottom margin is always
     * forced to 0.
     */
    private void setMarginLayoutParams(View view, int top, int left, int right) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.topMargin = top;
        marginLayoutParams.leftMargin = left;
        marginLayoutParams.bottomMargin = 0;
        marginLayoutParams.rightMargin = right;
    }

    /**
     * Hardware reports the size as a string; parseInt throws NumberFormatException if it is not
     * numeric.
     */
    private int getDisplayHeight() {
        return Integer.parseInt(Hardware.displayHeight(getContext()));
    }

    private int getDisplayWidth() {return Integer.parseInt(Hardware.displayWidth(getContext()));}
}
