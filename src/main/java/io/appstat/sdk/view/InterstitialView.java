/*
 * Builds a full-screen black FrameLayout for one interstitial ad and drives its display from an
 * AdContent. The constructor adds every child view hidden. show then picks, by content type,
 * either a still banner with a close countdown or a video played from a local file. For video, the
 * prepared callback starts muted playback, a background AsyncTask that polls the position, and the
 * close countdown. The task updates the remaining-time label, the progress bar and the
 * quarter-mark events, and a fully played clip is deleted from disk and replaced by the banner.
 * Clicks, closes and completion go to the ActivityInterstitialAdListener, and a reported click
 * suppresses the later close and complete callbacks.
 */
package io.appstat.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import io.appstat.sdk.R;
import io.appstat.sdk.drawable.ButtonBackground;
import io.appstat.sdk.listener.ActivityInterstitialAdListener;
import io.appstat.sdk.model.AdContent;
import io.appstat.sdk.provider.Hardware;
import io.appstat.sdk.util.Logger;
import io.appstat.sdk.util.Util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Children are placed with fixed margins computed from the display size that Hardware reports at
 * construction, not from this view's own measured size.
 */
public class InterstitialView extends FrameLayout {
    /**
     * May stay null; every call site checks it before use.
     */
    private ActivityInterstitialAdListener mActivityInterstitialAdListener = null;
    private Context mContext = null;
    private Button mCloseButton = null;
    private VideoView mVideoView = null;
    /**
     * Set only by show; video, both banner methods and the click handlers read it, so show must
     * run first.
     */
    private AdContent mAdContent = null;
    private ImageView mBannerView = null;
    private TextView mMoreView = null;
    private Button mSoundView = null;
    private TextView mDurationView = null;
    private ProgressBar mTimelineView = null;
    /**
     * Captured in onPrepared and null until the clip is prepared.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Holds only 0 or 100, toggled by the sound button; it starts at 0 to match the player being
     * muted in onPrepared.
     */
    private int volume = 0;
    /**
     * Set by the first click on the more link; together with isClickBanner it stops the close
     * button, the no-bitmap path and the end timer from reporting a close or completion after a
     * click was reported.
     */
    boolean isClick = false;
    boolean isClickBanner = false;
    /** Set by the player when the clip has played to its end. */
    volatile boolean isComplete = false;

    public InterstitialView(@NonNull Context context) {
        super(context);

        this.mContext = context;
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.BLACK);

        // Order matters: addSoundButton and addDurationView read mTimelineView, so addProgressBar
        // must run first; later children also draw above earlier ones, so the controls sit over
        // the video and banner.
        addVideoView();
        addBannerView();
        addCloseButton();
        addMoreView();
        addProgressBar();
        addSoundButton();
        addDurationView();
    }

    public void setActivityInterstitialAdListener(ActivityInterstitialAdListener mActivityInterstitialAdListener) {
        this.mActivityInterstitialAdListener = mActivityInterstitialAdListener;
    }

    private void addVideoView() {
        mVideoView = new VideoView(mContext);
        LayoutParams relativeParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeParams.gravity = Gravity.CENTER;
        mVideoView.setLayoutParams(relativeParams);
        this.addView(mVideoView);
        // Every child starts GONE; show, video and banner decide which ones become visible.
        mVideoView.setVisibility(GONE);
    }

    private void addBannerView() {
        mBannerView = new ImageView(mContext);
        LayoutParams relativeParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBannerView.setLayoutParams(relativeParams);
        this.addView(mBannerView);
        mBannerView.setVisibility(GONE);
    }

    private void addCloseButton() {
        mCloseButton = new Button(mContext);
        LayoutParams relativeParams =
                new LayoutParams(Util.convertDpToPixel(mContext, 30), Util.convertDpToPixel(mContext, 30));
        mCloseButton.setLayoutParams(relativeParams);
        mCloseButton.setTextColor(Color.parseColor("#FF6E6E"));
        mCloseButton.setGravity(Gravity.CENTER);
        mCloseButton.setTextSize(15);
        mCloseButton.setPadding(0, 0, 0, 0);

        // FrameLayout.LayoutParams extends MarginLayoutParams, so the cast holds, and the margins
        // change the params object already attached to the button.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)mCloseButton.getLayoutParams();
        marginParams.leftMargin = Util.convertDpToPixel(mContext, 16);
        marginParams.topMargin = Util.convertDpToPixel(mContext, 12);

        mCloseButton.setBackground(new ButtonBackground(mContext));

        this.addView(mCloseButton);
        mCloseButton.setVisibility(GONE);
    }

    private void addMoreView() {
        mMoreView = new TextView(mContext);
        LayoutParams relativeParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, Util.convertDpToPixel(mContext, 19));
        mMoreView.setLayoutParams(relativeParams);

        mMoreView.setText("Подробнее...");
        mMoreView.setTextSize(16);
        mMoreView.setTextColor(Color.parseColor("#FF6E6E"));
        mMoreView.setPadding(0, 0, 0, 0);

        // The label's left edge lands 116 dp short of the display width: 100 dp for its text plus
        // a 16 dp gap. The width arrives as a string; a non-numeric value throws
        // NumberFormatException from the constructor.
        int marginLeft = Integer.parseInt(Hardware.displayWidth(mContext))
                - Util.convertDpToPixel(mContext, 100)
                - Util.convertDpToPixel(mContext, 16);

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)mMoreView.getLayoutParams();
        marginParams.leftMargin = marginLeft;
        marginParams.topMargin = Util.convertDpToPixel(mContext, 12);

        this.addView(mMoreView);
        mMoreView.setVisibility(GONE);

        mMoreView.setClickable(true);
        mMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first click is reported to the listener; later clicks do nothing.
                if (!isClick) {
                    isClick = true;
                    Logger.log("mMoreView", mAdContent.getLink());
                    if (mActivityInterstitialAdListener != null) {
                        mActivityInterstitialAdListener.onInterstitialClick(mAdContent.getLink());
                    }
                }
            }
        });
    }

    private void addProgressBar() {
        mTimelineView = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);

        LayoutParams relativeParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.convertDpToPixel(mContext, 10));
        mTimelineView.setLayoutParams(relativeParams);
        mTimelineView.setPadding(0, 0, 0, 0);

        mTimelineView.setBackgroundColor(Color.TRANSPARENT);
        // SRC_IN tints the bar's progress drawable with a single colour.
        mTimelineView.getProgressDrawable().setColorFilter(Color.parseColor("#FF6E6E"), PorterDuff.Mode.SRC_IN);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)mTimelineView.getLayoutParams();

        // The bar's top edge is placed 5 dp above the display height.
        int marginTop = Integer.parseInt(Hardware.displayHeight(mContext))
                - Util.convertDpToPixel(mContext, 5);

        marginParams.topMargin = marginTop;

        this.addView(mTimelineView);
        mTimelineView.setVisibility(GONE);
    }

    private void addSoundButton() {
        mSoundView = new Button(mContext, null, android.R.attr.borderlessButtonStyle);
        LayoutParams relativeParams =
                new LayoutParams(Util.convertDpToPixel(mContext, 24), Util.convertDpToPixel(mContext, 25));
        mSoundView.setLayoutParams(relativeParams);
        mSoundView.setBackground(mContext.getResources().getDrawable(R.drawable.volume_down));
        mSoundView.setPadding(0, 0, 0, 0);

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)mSoundView.getLayoutParams();

        // The button's top edge sits 40 dp plus the bar's current height above the display height.
        // Its left edge is the display width minus its own 25 dp width and a 16 dp gap.
        int marginTop = Integer.parseInt(Hardware.displayHeight(mContext))
                - mTimelineView.getHeight()
                - Util.convertDpToPixel(mContext, 40);

        int marginLeft = Integer.parseInt(Hardware.displayWidth(mContext))
                - Util.convertDpToPixel(mContext, 25)
                - Util.convertDpToPixel(mContext, 16);

        marginParams.topMargin = marginTop;
        marginParams.leftMargin = marginLeft;

        this.addView(mSoundView);
        mSoundView.setVisibility(GONE);

        mSoundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between muted and full volume, swapping the icon to match the new level.
                if (volume == 0) {
                    mSoundView.setBackground(mContext.getResources().getDrawable(R.drawable.volume_up));
                    setVolume(100);
                } else {
                    mSoundView.setBackground(mContext.getResources().getDrawable(R.drawable.volume_down));
                    setVolume(0);
                }
            }
        });
    }

    private void addDurationView() {
        mDurationView = new TextView(mContext);
        LayoutParams relativeParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, Util.convertDpToPixel(mContext, 14));
        mDurationView.setLayoutParams(relativeParams);
        mDurationView.setTextColor(Color.parseColor("#FF6E6E"));
        mDurationView.setTextSize(12);
        mDurationView.setPadding(0, 0, 0, 0);

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)mDurationView.getLayoutParams();

        // The label sits 25 dp plus the bar's current height above the display height, 16 dp in
        // from the left.
        int marginTop = Integer.parseInt(Hardware.displayHeight(mContext))
                - mTimelineView.getHeight()
                - Util.convertDpToPixel(mContext, 25);

        marginParams.topMargin = marginTop;
        marginParams.leftMargin = Util.convertDpToPixel(mContext, 16);

        this.addView(mDurationView);
        mDurationView.setVisibility(GONE);
    }

    public void show(AdContent adContent) {
        mAdContent = adContent;
        // Types 0 and 2 show a banner, types 1 and 3 a video. Any other value shows nothing, yet
        // the show event below is still sent.
        switch (adContent.getType()) {
            case 0:
                banner(0); // 0 - Link
                break;
            case 1:
                video(0); // 0 - Link
                break;
            case 2:
                banner(1); // 1 - Without Link
                break;
            case 3:
                video(1); // 1 - Without Link
                break;
        }

        Logger.log(InterstitialView.class.getSimpleName(), "Type = " + adContent.getType());

        // A NullPointerException from sending the show event is only logged, so the ad stays on
        // screen.
        try {
            Logger.send(adContent.getShow());
        }catch (NullPointerException exception) {
            Logger.log(InterstitialView.class.getSimpleName(), "Event show URL is null");
        }
    }

    private void video(final int type) {
        // The same path serves for the existence check and the Uri. If the file is missing, the
        // listener gets AD_LOADING_ERROR, nothing becomes visible and no close countdown starts.
        File file = new File(mAdContent.getVideoPath());
        if (file.exists()) {
            Uri uri = Uri.parse(mAdContent.getVideoPath());

            mSoundView.setVisibility(VISIBLE);
            mDurationView.setVisibility(VISIBLE);
            mTimelineView.setVisibility(VISIBLE);

            // The more link appears only for type 0 with a non-empty link; getLink must not return
            // null here.
            if (type == 0 && !mAdContent.getLink().equals("")) {
                mMoreView.setVisibility(VISIBLE);
            }

            // Resets the bar before playback starts.
            setProgress(0);

            mVideoView.setVisibility(VISIBLE);
            mVideoView.setVideoURI(uri);
            mVideoView.requestFocus();
            // Playback, the polling task and the countdown start only here, because the player
            // reports a real duration only once prepared, and play needs it as the fixed total.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer = mediaPlayer;
                    // Starts muted, matching volume 0 and the volume_down icon set at
                    // construction.
                    mediaPlayer.setVolume(0, 0);
                    mVideoView.start();
                    if (type == 0) {
                        play(mVideoView.getDuration(), 0);
                    } else {
                        play(mVideoView.getDuration(), 1);
                    }
                    // The close countdown starts with playback, so the close button can be used
                    // before the clip ends.
                    timer(0); //Запускаем обратный отчет до закрытия рекламы
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    isComplete = true;
                }
            });
        } else {
            if (mActivityInterstitialAdListener != null)
                mActivityInterstitialAdListener.onInterstitialError(new io.appstat.sdk.model.Error("AD_LOADING_ERROR"));
            Logger.log(InterstitialView.class.getSimpleName(), "Video file not exists");
        }
    }

    /**
     * Runs one polling task for a clip of the given duration in ms; type 0 means a clip with a
     * link, and on a full play the task's banner method chooses its behaviour by it.
     */
    @SuppressLint("StaticFieldLeak")
    private void play(final int duration, final int type) {
        AsyncTask<Integer, Integer, Boolean> task = new AsyncTask<Integer, Integer, Boolean>() {
            int prevSecond = 0;
            int prevMinute = 0;
            private final DecimalFormat format = new DecimalFormat("#.##");
            private static final long MiB = 1024 * 1024;
            private static final long KiB = 1024;

            @Override
            protected Boolean doInBackground(Integer... integers) {
                try {
                    int sent25   = 0;
                    int sent50   = 0;
                    int sent75   = 0;
                    // Splits the total into minutes and seconds: 95000 ms gives 1 minute and 35
                    // seconds.
                    int totalseconds  = (duration / 1000) % 60; //Вычисление общей продолжительности видео в секундах.
                    int totalminutes  = (duration / (1000 * 60)) % 60; //Вычисление общей продолжительности видео в минутах.

                    // The loop polls the player without sleeping. It ends only through a return,
                    // the break once the player has stopped short of its end, or an exception.
                    while (true) {
                        // Read before the position, so a stop seen here is final for this pass.
                        boolean playing = mVideoView.isPlaying();
                        // A clip played to its end counts as its full duration.
                        int currentPosition = isComplete ? duration : mVideoView.getCurrentPosition(); //Текущая позиция воспроизведения в миллисекундах
                        int currentSeconds = (currentPosition / 1000) % 60;//Вычисление прошедшей продолжительности видео в секундах.
                        int currentMinutes = (currentPosition / (1000 * 60)) % 60;//Вычисление прошедшей продолжительности видео в минутах.
                        // Remaining time is published as (minutes, seconds). At 20000 ms into a
                        // 95000 ms clip this is (1, 15), and at 40000 ms (0, 55). onProgressUpdate
                        // receives it on the UI thread.
                        int left = (totalminutes - currentMinutes) * 60 + totalseconds - currentSeconds;
                        publishProgress(left / 60, left % 60);

                        // Выичсление текущей процентовки воспроизведения
                        int percent = (currentPosition / 1000 * 100 / (duration / 1000));
                        setProgress(percent);

                        //Отправка эвентов совершения просмотра рекламы
                        if (percent >= 25 && sent25 == 0) {
                            Logger.send(mAdContent.get25Percent());
                            sent25 = 1;
                        }
                        if (percent >= 50 && sent50 == 0) {
                            Logger.send(mAdContent.get50Percent());
                            sent50 = 1;
                        }
                        if (percent >= 75 && sent75 == 0) {
                            Logger.send(mAdContent.get75Percent());
                            sent75 = 1;
                        }
                        // At 100 or more the 100% event is sent and the loop ends, with true only
                        // when the value is exactly 100. Below 100 polling continues while the
                        // clip plays or has completed.
                        if (percent >= 100) {
                            Logger.send(mAdContent.get100Percent());
                        } else if (playing || isComplete) {
                            continue;
                        }

                        if (percent == 100) {
                            return true;
                        }
                        break;
                    }
                } catch (Exception exception) {
                    return false;
                }
                return false;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                if (values.length > 0) {
                    // The loop publishes on every pass, so the label is redrawn only when the
                    // minute or second changes. Both start at 0, so a first update of (0, 0) is
                    // not drawn.
                    if (values[0] != prevMinute || values[1] != prevSecond) {
                        setDuration(values[0], values[1]);
                        prevMinute = values[0];
                        prevSecond = values[1];
                    }
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // A false result leaves the video and its controls as they are.
                if (result) {
                    if (mVideoView != null) {
                        //Останавливаем воспроизведение и показываем баннер
                        mVideoView.stopPlayback();
                        // The more link is hidden only for type 0, the only case in which video
                        // could have shown it.
                        mVideoView.setVisibility(GONE);
                        if (type == 0) {
                            mMoreView.setVisibility(GONE);
                        }
                        mSoundView.setVisibility(GONE);
                        mDurationView.setVisibility(GONE);
                        mTimelineView.setVisibility(GONE);
                        // The file is deleted before the banner shows, so the clip cannot be
                        // replayed from this path.
                        deleteFile();
                        banner();
                    }
                }
            }

            // With no bitmap, the ad closes at once unless a click was already reported. Type 0
            // shows a banner whose first touch sends the click event and notifies the listener.
            // Type 1 shows the banner and reports completion 5 s later.
            private void banner() {
                if (mAdContent.getBitmap() != null) {
                    if (type == 0) { // Если показываем рекламу видео с баннером
                        mBannerView.setImageBitmap(mAdContent.getBitmap());
                        mBannerView.setVisibility(VISIBLE);
                        mBannerView.setOnTouchListener(new OnTouchListener() {
                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (!isClickBanner) {
                                    isClickBanner = true;
                                    Logger.send(mAdContent.getClick());
                                    mBannerView.setClickable(false);
                                    if (mActivityInterstitialAdListener != null) {
                                        mActivityInterstitialAdListener.onInterstitialClick(mAdContent.getLink());
                                    }
                                }
                                return true;
                            }
                        });
                    } else if (type == 1) { // Если показываем только видео
                        mBannerView.setImageBitmap(mAdContent.getBitmap());
                        mBannerView.setVisibility(VISIBLE);
                        timer(1); //Обратный отчет перед заврытием рекламы
                    }
                } else {
                    // With no bitmap, a close is reported only if no click was reported; after a
                    // click nothing is sent here.
                    if (!isClick && !isClickBanner) {
                        if (mActivityInterstitialAdListener != null) {
                            mActivityInterstitialAdListener.onInterstitialClose(false);
                        }
                    }
                    Logger.log(InterstitialView.class.getSimpleName(), "Bitmap is null");
                }
            }

            // Logs the file's size, then deletes it if it still exists.
            private void deleteFile() {
                File file = new File(mAdContent.getVideoPath());
                Logger.log(InterstitialView.class.getSimpleName(), getFileSize(file));
                if (file.exists()) {
                    file.delete();
                }
            }

            // Picks the largest unit the length strictly exceeds and formats with up to two
            // decimals: 1572864 bytes gives "1.5 MiB", 2048 gives "2 KiB", and exactly 1024 gives
            // "1024 B".
            private String getFileSize(File file) {
                if (!file.isFile()) {
                    throw new IllegalArgumentException("Expected a file");
                }
                final double length = file.length();
                if (length > MiB) {
                    return format.format(length / MiB) + " MiB";
                }
                if (length > KiB) {
                    return format.format(length / KiB) + " KiB";
                }
                return format.format(length) + " B";
            }
        };

        // Runs with no parameters; duration and type come from play's captured arguments.
        task.execute();
    }

    /**
     * Type 0 shows a banner that reports touches as clicks; any other type shows a plain banner.
     * Both start the close countdown at once.
     */
    private void banner(final int type) {
        if (type == 0) {
            Logger.log("banner with link", mAdContent.getLink());
            mBannerView.setImageBitmap(mAdContent.getBitmap());
            mBannerView.setVisibility(VISIBLE);

            // The Handler posts to the calling thread's looper. The touch listener is installed
            // 1000 ms later, so touches in the banner's first second are not reported.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBannerView.setOnTouchListener(new OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only the first touch is reported; returning false lets the touch go
                            // on to the view's normal handling.
                            if (!isClickBanner) {
                                isClickBanner = true;
                                Logger.log("mBannerView", mAdContent.getLink());
                                if (mActivityInterstitialAdListener != null) {
                                    mActivityInterstitialAdListener.onInterstitialClick(mAdContent.getLink());
                                }
                            }
                            return false;
                        }
                    });
                }
            }, 1000);

            timer(0);
        } else {
            Logger.log("banner without link", mAdContent.getLink());
            mBannerView.setImageBitmap(mAdContent.getBitmap());
            mBannerView.setVisibility(VISIBLE);

            timer(0);
        }
    }

    /**
     * Type 0 runs the visible close countdown; any other type waits silently and then reports
     * completion.
     */
    private void timer(final int type) {
        if (type == 0) {
            // Counts down 5000 ms in 1000 ms steps. Each tick shows the whole seconds left, so
            // 3400 ms left shows "3", and the first tick makes the button visible.
            new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    mCloseButton.setVisibility(VISIBLE);
                    mCloseButton.setText(String.valueOf((int) (millisUntilFinished / 1000)));
                }

                public void onFinish() {
                    mCloseButton.setText("X");
                    // The button becomes usable only after the countdown. A tap reports a close
                    // with false only if no click was reported; after a click, tapping X sends
                    // nothing.
                    mCloseButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isClick && !isClickBanner) {
                                if (mActivityInterstitialAdListener != null) {
                                    mActivityInterstitialAdListener.onInterstitialClose(false);
                                }
                            }
                        }
                    });
                }
            }.start();
        } else {
            new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // After 5 s, completion is reported unless a click on the link or banner was
                    // reported first.
                    if (!isClick && !isClickBanner) {
                        if (mActivityInterstitialAdListener != null) {
                            mActivityInterstitialAdListener.onInterstitialComplete();
                        }
                    }
                }
            }.start();
        }
    }

    private void setDuration(int minute, int second) {
        if (mDurationView != null) {
            // There is no zero padding: (0, 5) shows as "0:5".
            mDurationView.setText(String.format("Осталось: (%s:%s)", minute, second));
        }
    }

    private void setProgress(int progress) {
        if (mTimelineView != null) {
            // The max is set to 99 on every call, while the polling loop passes values up to 100.
            mTimelineView.setMax(99);
            mTimelineView.setProgress(progress);
        }
    }

    private void setVolume(int volume) {
        this.volume = volume;
        int max = 100;
        int current = max - volume;
        // The gain follows a log curve: volume 100 makes current 0 and gain 1; volume 0 makes
        // current 100 and gain 0; volume 50 would give 1 - ln 50 / ln 100, about 0.15.
        float gain = (float) (1 - (current > 0 ? Math.log(current) : 0) / Math.log(max));

        // Before onPrepared the player is null, and only the field changes.
        if (mMediaPlayer != null)
            mMediaPlayer.setVolume(gain, gain);
    }
}
