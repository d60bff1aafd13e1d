/*
 * Robolectric tests that drive the ad flow end to end against a local HTTP server on port 8765.
 * They cover the interstitial web page opened from Home, the SDK's preload and load paths for each
 * advertising type, the JSON and VAST parsers, and the banner, video and promo views with their
 * countdowns and tracking pings. Each test starts a fresh server and clears the SDK's cached ad
 * first. Asynchronous checks go through await, which keeps draining the main looper so AsyncTask
 * results and posted callbacks arrive. Network assertions read server.hits(), the request paths
 * the server has seen, to count downloads and pings.
 */
package com.torvevex.straightenyourback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnoto.selnoto.AdActivity;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.greeting.Splash;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import adserver.AdServerStub;
import io.appstat.sdk.InterstitialAd;
import io.appstat.sdk.listener.ActivityInterstitialAdListener;
import io.appstat.sdk.listener.InterstitialAdListener;
import io.appstat.sdk.model.AdContent;
import io.appstat.sdk.model.AdContentMT;
import io.appstat.sdk.model.Error;
import io.appstat.sdk.mytarget.MTVideoVIew;
import io.appstat.sdk.network.AdLoaderClient;
import io.appstat.sdk.parser.AdParser;
import io.appstat.sdk.vast.VASTVideoView;
import io.appstat.sdk.vast.model.TrackingEventsType;
import io.appstat.sdk.vast.model.VASTModel;
import io.appstat.sdk.view.InterstitialView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The interstitial page at Home start (com.selnoto.selnoto) and the AppStat SDK's preload, parsing and views. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Where res/values/ads.xml (appstat_server_url) sends the SDK. */
    private static final String BASE = "http://127.0.0.1:8765";

    /**
     * The Robolectric application context, fresh for each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdServerStub server = new AdServerStub();

    @Before
    public void setUp() throws Exception {
        // Declaring the advertising-id service action unbindable makes any bind to it fail at
        // once, so an advertising-id lookup cannot wait on a service that never answers.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // AdLoaderClient keeps the last ad in static fields, which outlive a test in the same sandbox.
        for (String field : new String[] {"mAdContent", "mAdContentMT", "mVASTModel"}) {
            // With these cleared, an await on getAdContent or getVastModel cannot be satisfied by
            // an ad an earlier test loaded.
            ReflectionHelpers.setStaticField(AdLoaderClient.class, field, null);
        }
        // Started in every test and stopped in tearDown, so the next test can bind the same port
        // again.
        server.start(8765);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; background tasks get at most 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline for the whole wait, whatever the looper does.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline passes while the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Runs the tasks posted to the main thread, such as AsyncTask.onPostExecute and view
            // timers, so their effects become visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void alert(AdActivity activity, String message) {
        WebView page = activity.findViewById(com.torvevex.R.id.interstitial_view);
        // Stands in for the page calling alert() in JavaScript by calling the chrome client's
        // onJsAlert directly. The JsResult's receiver does nothing.
        shadowOf(page).getWebChromeClient().onJsAlert(page, BASE, message, new JsResult(result -> { }));
    }

    private static AdActivity adActivity() {
        // setup() runs create, start and resume, so the WebView exists and has loaded its URL.
        return Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    @Test
    public void homeStartOpensTheInterstitialPageWhichAnAlertCloses() {
        Robolectric.buildActivity(Splash.class).setup(); // first launch: Data_loader seeds the database
        User user = UserRepository.getItem(context); // onboarding done, as when Splash opens Home
        user.setSex("male");
        user.setNickname("Тест");
        // Saving sex and nickname marks onboarding as done, so Home goes on to start the ad
        // activity.
        UserRepository.insertOrUpdate(context, user);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Robolectric records the started activity instead of launching it, so the intent is
        // checked here and then built by hand.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());

        // Passing the recorded intent gives the activity the same extras Home sent.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        WebView page = activity.findViewById(com.torvevex.R.id.interstitial_view);
        // Only the end of the URL is checked, so the test does not depend on where the page is
        // hosted.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("?mId=348541"));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The page must be fetched fresh every time rather than served from the WebView cache.
        assertEquals(WebSettings.LOAD_NO_CACHE, page.getSettings().getCacheMode());
        assertFalse(activity.isFinishing());
        alert(activity, "finish");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialPageClosesOnEveryAlertAndOnLoadError() {
        // Three unrelated messages show that the alert's text does not matter: any alert closes
        // the page.
        for (String message : new String[] {"close", "EMPTY", "anything else"}) {
            AdActivity activity = adActivity();
            alert(activity, message);
            assertTrue(message, activity.isFinishing());
        }
        AdActivity activity = adActivity();
        WebView page = activity.findViewById(com.torvevex.R.id.interstitial_view);
        ShadowWebView web = shadowOf(page);
        // A finished load alone does not close the activity; it runs a javascript: URL that checks
        // whether the page is empty.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:")); // the empty-page check runs as script
        assertFalse(activity.isFinishing());
        // A load error, here a failed host lookup, closes the activity straight away.
        web.getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "no host", BASE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initAdPreloadsTheBannerFromTheAdServer() throws Exception {
        DaoApplication.initAd(context);
        // The wait includes the bitmap because the image is downloaded only after the JSON answer
        // has been parsed.
        await(() -> AdLoaderClient.getAdContent() != null && AdLoaderClient.getAdContent().getBitmap() != null);

        AdContent banner = AdLoaderClient.getAdContent();
        assertEquals("IN", AdLoaderClient.getAdvertType());
        assertEquals(0, banner.getType());
        assertEquals(BASE + "/landing", banner.getLink());
        assertEquals(BASE + "/track/show", banner.getShow());
        assertEquals(BASE + "/track/click", banner.getClick());
        // The inventory's banner.png is 4 px wide, which shows the real image was decoded.
        assertEquals(4, banner.getBitmap().getWidth());
        // The ad request itself does not appear in hits, so the list holds exactly one image
        // download.
        assertEquals(List.of("/media/banner.png"), server.hits());
    }

    /** Loads an ad of the given advertising type as initAd does; returns what the listener heard. */
    private Object load(int advertisingType) throws InterruptedException {
        // Holds either the loaded ad or the error's message, whichever callback sets it.
        AtomicReference<Object> heard = new AtomicReference<>();
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdvertisingType(advertisingType);
        ad.setInterstitialAdListener(new InterstitialAdListener() {
            @Override public void onInterstitialLoaded(InterstitialAd loaded) { heard.set(loaded); }
            @Override public void onInterstitialError(Error error) { heard.set(error.getMessage()); }
            @Override public void onInterstitialShowed() { }
            @Override public void onInterstitialClosed() { }
            @Override public void onInterstitialClicked() { }
        });
        ad.load();
        // Loading runs on AsyncTask and downloads in the background, so the result appears only
        // while await drains the looper.
        await(() -> heard.get() != null);
        return heard.get();
    }

    @Test
    public void promoAndVastAnswersReachTheirContent() throws Exception {
        // Advertising type 2 gives the promo content, announced as advert type "MT".
        assertTrue(load(2) instanceof InterstitialAd);
        AdContentMT promo = AdLoaderClient.getAdContentMT();
        assertEquals("MT", AdLoaderClient.getAdvertType());
        assertEquals("Установить", promo.getCtaText());
        assertEquals(BASE + "/track/mt-shown", promo.getPlaybackStarted());
        assertEquals(4, promo.getImage().getWidth());
        assertEquals(List.of("/media/banner.png", "/media/banner.png"), server.hits()); // icon and image

        // The second load runs in the same test, and hits keep adding up, so only contains is
        // checked from here on.
        assertTrue(load(3) instanceof InterstitialAd);
        VASTModel vast = AdLoaderClient.getVastModel();
        assertEquals("VAST", AdLoaderClient.getAdvertType());
        assertEquals(BASE + "/media/video.mp4", vast.getPickedMediaFileURL());
        assertTrue(server.hits().contains("/media/video.mp4"));
        // The saved file matches the inventory file byte for byte, which shows the download wrote
        // the whole video to getVideoPath.
        assertEquals(Files.readString(Paths.get("stubs/adserver/inventory/video.mp4")),
                Files.readString(Paths.get(vast.getVideoPath())));
    }

    @Test
    public void unknownTypeGivesNoFillAndNoServerGivesDownloadError() throws Exception {
        // Both an unknown advertising type and an unknown advert type in the answer end in NO_FILL
        // rather than an error.
        assertEquals("NO_FILL", load(9));
        assertEquals("NO_FILL", load(4)); // an advertType the SDK does not know
        // With nothing listening, the POST fails and the listener hears ERROR_DOWNLOAD_DATA.
        server.stop();
        assertEquals("ERROR_DOWNLOAD_DATA", load(1));
        // Restarted so that tearDown stops a running server.
        server.start(8765);
        // A failed load leaves no cached banner behind.
        assertNull(AdLoaderClient.getAdContent());
    }

    /** %s is the progress event's offset. */
    private static final String VAST = """
            <VAST version="3.0"><Ad><InLine><Impression>i1</Impression><Impression>i2</Impression>
              <Creatives><Creative><Linear skipoffset="00:00:05"><Duration>00:00:10</Duration>
                <TrackingEvents><Tracking event="start">s1</Tracking><Tracking event="complete">c</Tracking>
                  <Tracking event="progress" offset="%s">p</Tracking><Tracking event="start">s2</Tracking></TrackingEvents>
                <VideoClicks><ClickThrough>landing</ClickThrough></VideoClicks>
                <MediaFiles><MediaFile delivery="streaming" type="video/mp4">stream.mp4</MediaFile>
                  <MediaFile delivery="progressive" type="video/x-flv">v.flv</MediaFile>
                  <MediaFile delivery="progressive" type="video/mp4">v.mp4</MediaFile></MediaFiles>
              </Linear></Creative></Creatives></InLine></Ad></VAST>""";

    @Test
    public void parserRules() throws Exception {
        // Without a link, the type-0 banner comes back as type 2 with an empty click URL, even
        // though events.click is set.
        AdContent noLink = AdParser.parseBanner(new JSONObject(
                "{type: 0, media: [{src: 'b.png'}], events: {show: 's', click: 'c'}}"));
        assertEquals(2, noLink.getType());
        assertEquals("", noLink.getClick());
        // An empty media array makes the banner unparseable, so the result is null.
        assertNull(AdParser.parseBanner(new JSONObject("{type: 0, link: 'l', media: [], events: {}}")));

        String videoMT = "{statistics: [], video: {statistics: [], mediafiles: [%s]}}";
        // With 640 on offer it is chosen over 320 and 1280. Without 640, 1280 is chosen over 320.
        assertEquals("640.mp4", AdParser.parseVideoMT(new JSONObject(String.format(videoMT,
                "{width: 320, src: '320.mp4'}, {width: 640, src: '640.mp4'}, {width: 1280, src: '1280.mp4'}"))).getVideoSrc());
        assertEquals("1280.mp4", AdParser.parseVideoMT(new JSONObject(String.format(videoMT,
                "{width: 320, src: '320.mp4'}, {width: 1280, src: '1280.mp4'}"))).getVideoSrc());
        // A missing array or video object gives null, as malformed JSON does.
        assertNull(AdParser.parseBannerMT(new JSONObject("{}")));
        for (String missing : new String[] {"{video: {statistics: [], mediafiles: []}}", "{statistics: []}",
                "{statistics: [], video: {statistics: []}}", "{statistics: [], video: {mediafiles: []}}"}) {
            // Each JSON lacks one required part: statistics at the top, the video object, or one
            // of the video's arrays.
            assertNull(missing, AdParser.parseVideoMT(new JSONObject(missing)));
        }

        VASTModel vast = AdParser.parseVAST(String.format(VAST, "00:00:03"));
        assertEquals(List.of("i1", "i2"), vast.getImpressions());
        // Both start URLs are kept in document order even though the complete and progress events
        // sit between them.
        assertEquals(List.of("s1", "s2"), vast.getTrackingUrls().get(TrackingEventsType.start));
        assertEquals(List.of("c"), vast.getTrackingUrls().get(TrackingEventsType.complete));
        // midpoint is not tracked in the XML, so the map has no entry for it.
        assertNull(vast.getTrackingUrls().get(TrackingEventsType.midpoint));
        assertEquals("landing", vast.getVideoClicks().getClickThrough());
        assertEquals("00:00:05", vast.getSkipOffset());
        // The streaming mp4 and the progressive flv are passed over; the third file is the first
        // one playable.
        assertEquals("v.mp4", vast.getPickedMediaFileURL());
        assertEquals(VASTModel.PROGRESS_OFFSET_TIME, vast.getProgressOffsetType());
        assertEquals("00:00:03", vast.getProgressOffset());
        vast = AdParser.parseVAST(String.format(VAST, "50%"));
        assertEquals(VASTModel.PROGRESS_OFFSET_PERCENT, vast.getProgressOffsetType());
        assertEquals("50", vast.getProgressOffset());
        assertEquals(VASTModel.PROGRESS_OFFSET_START, AdParser.parseVAST(String.format(VAST, "0%")).getProgressOffsetType());
        // An offset equal to the Duration, 00:00:10, counts as the end of playback.
        assertEquals(VASTModel.PROGRESS_OFFSET_END, AdParser.parseVAST(String.format(VAST, "00:00:10")).getProgressOffsetType());
        // Once every media type is flv, no file is playable and parseVAST gives null.
        assertNull(AdParser.parseVAST(String.format(VAST, "1%").replace("video/mp4", "video/x-flv")));
    }

    /** Records what a view reports. */
    private static class Recorder implements ActivityInterstitialAdListener {
        /**
         * Events are kept in arrival order so the assertions also check their sequence.
         */
        final List<String> events = new ArrayList<>();
        @Override public void onInterstitialClick(String link) { events.add("click " + link); }
        @Override public void onInterstitialClose(boolean isComplete) { events.add("close " + isComplete); }
        @Override public void onInterstitialComplete() { events.add("complete"); }
        @Override public void onInterstitialError(Error error) { events.add("error " + error.getMessage()); }
    }

    @Test
    public void interstitialViewShowsTheBannerCountsDownAndReportsATap() throws Exception {
        AdContent content = new AdContent();
        content.setType(0);
        content.setLink(BASE + "/landing");
        content.setShow(BASE + "/track/show");
        content.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        InterstitialView view = new InterstitialView(context);
        Recorder recorder = new Recorder();
        view.setActivityInterstitialAdListener(recorder);
        view.show(content);
        shadowOf(Looper.getMainLooper()).idle();

        // Child 1 is the banner image and child 2 is the close button, whose text carries the
        // countdown.
        ImageView banner = (ImageView) view.getChildAt(1);
        Button close = (Button) view.getChildAt(2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(content.getBitmap(), ((BitmapDrawable) banner.getDrawable()).getBitmap());
        // The countdown starts at 5 and loses one per second: "3" after 2 s, then "X" after 3
        // more.
        assertEquals("5", close.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3", close.getText().toString());
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN alone is enough to report the click with the banner's link.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(List.of("click " + BASE + "/landing"), recorder.events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("X", close.getText().toString());
        // The show ping goes out on a background thread, so its arrival is awaited rather than
        // asserted at once.
        await(() -> server.hits().contains("/track/show"));
    }

    @Test
    public void videoViewsReportAMissingVideoFile() throws Exception {
        // This file is never created, so both views find no video to play.
        String missing = new File(context.getCacheDir(), "missing.mp4").getPath();
        Recorder recorder = new Recorder();
        AdContentMT promo = new AdContentMT();
        promo.setVideoPath(missing);
        MTVideoVIew mt = new MTVideoVIew(context);
        mt.setActivityInterstitialAdListener(recorder);
        mt.show(promo);

        VASTModel vast = AdParser.parseVAST(String.format(VAST, "50%"));
        vast.setVideoPath(missing);
        VASTVideoView video = new VASTVideoView(context);
        video.setActivityInterstitialAdListener(recorder);
        video.show(vast);
        // Each view reports its own error name as soon as show runs, MT first because it was shown
        // first.
        assertEquals(List.of("error MT_AD_LOADING_ERROR", "error AD_LOADING_ERROR"), recorder.events);
    }

    private File videoFile() throws Exception {
        // An empty but existing file is enough, because Robolectric's VideoView does not decode
        // video.
        return File.createTempFile("video", ".mp4", context.getCacheDir());
    }

    /** Prepares the view's player as a device does, for a clip of the given length. */
    private static ShadowVideoView prepare(VideoView video, int duration) {
        ShadowVideoView player = shadowOf(video);
        player.setDuration(duration);
        // The shadow never prepares a player by itself, so the prepared callback is fired by hand
        // after the duration is set.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        return player;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void vastVideoCountsDownTracksCompleteOnceAndCompletesAtThePlayersEnd() throws Exception {
        // The complete URL is made absolute so that its ping reaches the local server and can be
        // counted.
        VASTModel vast = AdParser.parseVAST(String.format(VAST, "50%").replace(">c<", ">" + BASE + "/track/complete<"));
        vast.setVideoPath(videoFile().getPath());
        VASTVideoView view = new VASTVideoView(context);
        Recorder recorder = new Recorder();
        view.setActivityInterstitialAdListener(recorder);
        view.show(vast);
        VideoView video = (VideoView) view.getChildAt(0);
        ShadowVideoView player = prepare(video, 100_000);

        video.seekTo(50_000);
        // Halfway through a 100 s clip, child 5, the remaining-time label, shows 0:50.
        await(() -> text(view.getChildAt(5)).equals("Осталось: (0:50)"));
        video.seekTo(99_990); // the player ends just short of the last whole second
        await(() -> server.hits().contains("/track/complete"));
        // Completion comes after the complete ping has already been sent, which is how the test
        // shows it is not sent twice.
        player.getOnCompletionListener().onCompletion(null);
        await(() -> recorder.events.contains("complete"));
        Thread.sleep(500); // pings still on their way
        // Exactly one complete ping, even though both the position check and onCompletion saw the
        // end.
        assertEquals(1, Collections.frequency(server.hits(), "/track/complete"));
    }

    @Test
    public void interstitialVideoEndsInItsBannerTappedOnceOrEndsWhenClosed() throws Exception {
        AdContent content = new AdContent();
        content.setType(1);
        content.setLink(BASE + "/landing");
        content.setClick(BASE + "/track/click");
        content.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Type 1 is a video that ends in its banner, so both a bitmap and a video file are set.
        content.setVideoPath(videoFile().getPath());
        InterstitialView view = new InterstitialView(context);
        Recorder recorder = new Recorder();
        view.setActivityInterstitialAdListener(recorder);
        view.show(content);
        VideoView video = (VideoView) view.getChildAt(0);
        prepare(video, 100_000);

        video.seekTo(50_000);
        // For this view the remaining-time label is child 6 and the progress bar is child 4.
        await(() -> text(view.getChildAt(6)).equals("Осталось: (0:50)"));
        video.seekTo(99_000);
        // 99 s of 100 s gives progress 99, so the bar counts in whole percent.
        await(() -> ((ProgressBar) view.getChildAt(4)).getProgress() == 99);
        video.seekTo(100_000);
        View banner = view.getChildAt(1);
        await(() -> banner.getVisibility() == View.VISIBLE);
        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A full tap sends down and up, yet only one click is recorded.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(List.of("click " + BASE + "/landing"), recorder.events);

        // Closed while the video plays: the host's teardown stops the player, and the poll ends.
        content.setVideoPath(videoFile().getPath());
        InterstitialView closing = new InterstitialView(context);
        Recorder closed = new Recorder();
        closing.setActivityInterstitialAdListener(closed);
        closing.show(content);
        VideoView closingVideo = (VideoView) closing.getChildAt(0);
        prepare(closingVideo, 100_000);
        // Playback runs 5 s before the close button (child 2) is pressed, so the close reports
        // false: the video did not complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        closing.getChildAt(2).performClick();
        assertEquals(List.of("close false"), closed.events);
        closingVideo.stopPlayback();
        CountDownLatch free = new CountDownLatch(1);
        // This task queues behind whatever AsyncTask's serial executor is running. Its running
        // within 5 s shows nothing is still holding that executor.
        AsyncTask.SERIAL_EXECUTOR.execute(free::countDown);
        assertTrue(free.await(5, TimeUnit.SECONDS));
        // Only the first view's tap sent a click ping; closing the second view sent none.
        assertEquals(1, Collections.frequency(server.hits(), "/track/click"));
    }

    @Test
    public void mtVideoReplaySendsNoSecondCompletion() throws Exception {
        AdContentMT promo = new AdContentMT();
        promo.setVideoPath(videoFile().getPath());
        promo.setPlaybackCompleted(BASE + "/track/mt-completed");
        MTVideoVIew view = new MTVideoVIew(context);
        view.show(promo);
        // The promo view nests its player in a container: the video at index 0 and the replay
        // button at index 2.
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        VideoView video = (VideoView) container.getChildAt(0);
        View replay = container.getChildAt(2);
        prepare(video, 10_000);
        video.seekTo(10_000);
        // Reaching the end both shows the replay button and sends the completion ping.
        await(() -> replay.getVisibility() == View.VISIBLE && server.hits().contains("/track/mt-completed"));

        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());
        // Replay starts playback again, so the player is prepared a second time as a device would.
        prepare(video, 10_000);
        await(() -> replay.getVisibility() == View.VISIBLE);
        Thread.sleep(500);
        // After a second playback to the end there is still only one completion ping.
        assertEquals(1, Collections.frequency(server.hits(), "/track/mt-completed"));
    }
}
