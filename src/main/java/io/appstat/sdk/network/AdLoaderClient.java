/*
 * Loads one ad in stages. AdLoadClient fetches a JSON description, load() routes it by
 * "advertType" to a parser, and a downloader then fetches the media the parsed model points to.
 * The listener gets onLoad only after the last download in a chain finishes, or onError with an
 * Error code if any stage fails. Results go into static fields, so every instance writes to the
 * same slots and the static getters return the most recent ad parsed by any instance. Each
 * callback reads the listener field when it fires and silently skips notification if it is null.
 */
package io.appstat.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;

import io.appstat.sdk.download.DownloadBanner;
import io.appstat.sdk.download.DownloadBannerMT;
import io.appstat.sdk.download.DownloadVideo;
import io.appstat.sdk.listener.AdLoadClientListener;
import io.appstat.sdk.listener.AdLoaderClientListener;
import io.appstat.sdk.listener.BannerLoaderInterface;
import io.appstat.sdk.listener.PromoLoaderInterface;
import io.appstat.sdk.listener.VideoLoaderInterface;
import io.appstat.sdk.model.AdContent;
import io.appstat.sdk.model.AdContentMT;
import io.appstat.sdk.model.Error;
import io.appstat.sdk.parser.AdParser;
import io.appstat.sdk.util.Logger;
import io.appstat.sdk.vast.model.VASTModel;
import io.appstat.sdk.view.InterstitialView;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoaderClient {
    /**
     * Passed to AdLoadClient and DownloadVideo; DownloadBanner and DownloadBannerMT are built
     * without it.
     */
    private Context mContext = null;
    /**
     * Read at callback time rather than captured in load(), so a listener set or replaced after
     * load() still receives the result.
     */
    private AdLoaderClientListener mAdLoaderClientListener = null;

    /**
     * Holds "" until the first parse, then "IN", "MT" or "VAST"; the parse methods set it before
     * they know whether parsing succeeds.
     */
    private static String mAdvertType = "";
    /**
     * The model for "IN" ads; getBanner and getVideo read it back from here rather than taking a
     * parameter, so it must be assigned before they run.
     */
    private static AdContent mAdContent;
    /**
     * The model for "MT" ads, shared the same way by getPromo, getVideoMT and getVideoPreview.
     */
    private static AdContentMT mAdContentMT;
    /**
     * The model for "VAST" ads, read by getVASTVideo and exposed through getVastModel.
     */
    private static VASTModel mVASTModel;

    public AdLoaderClient(Context context) {
        mContext = context;
    }

    public void setAdLoaderClientListener(AdLoaderClientListener adLoaderClientListener) {
        mAdLoaderClientListener = adLoaderClientListener;
    }

    /**
     * Fetches the ad description, then sends it by "advertType" to parse, parseMT or parseVAST. A
     * missing, empty or unknown "advertType" ends in NO_FILL.
     */
    public void load() {
        // The AdLoadClient instance is not stored; its listener is the only path by which the
        // fetched JSON or a failure comes back.
        new AdLoadClient(mContext, new AdLoadClientListener() {

            @Override
            public void onAdLoad(JSONObject adData) {
                // optString with a "" default makes a missing key and an empty value take the same
                // NO_FILL branch, e.g. {} and {"advertType":""} both end here.
                if (adData.optString("advertType", "").equals("")) {
                    if (mAdLoaderClientListener == null) return;
                    mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    return;
                }
                if (adData.optString("advertType", "").equals("IN")) {
                    // A -1 default marks a missing "type": {"advertType":"IN"} gives NO_FILL,
                    // while {"advertType":"IN","type":0} goes on to parse.
                    if (adData.optInt("type", -1) != -1) {
                        parse(adData);
                    } else {
                        if (mAdLoaderClientListener == null) return;
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                } else if (adData.optString("advertType", "").equals("MT")) {
                    try {
                        if (adData.getJSONObject("fullscreen") != null) {
                            // Only the first entry of fullscreen.banners is used; a missing
                            // "fullscreen" or "banners" key, or an empty array, throws
                            // JSONException and lands in the catch below as NO_FILL.
                            JSONObject banner = adData.getJSONObject("fullscreen").getJSONArray("banners").getJSONObject(0);
                            parseMT(banner);
                        } else {
                            if (mAdLoaderClientListener == null) return;
                            mAdLoaderClientListener.onError(new Error("NO_FILL"));
                        }
                    } catch (JSONException e) {
                        if (mAdLoaderClientListener == null) return;
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                } else if (adData.optString("advertType", "").equals("VAST")) {
                    if (adData.optString("xml") != null) {
                        parseVAST(adData.optString("xml"));
                    } else {
                        if (mAdLoaderClientListener == null) return;
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                } else {
                    if (mAdLoaderClientListener == null) return;
                    mAdLoaderClientListener.onError(new Error("NO_FILL"));
                }
            }

            @Override
            public void onError(Error error) {
                // Any fetch failure is reported as ERROR_DOWNLOAD_DATA; the incoming error is not
                // forwarded, only logged generically.
                if (mAdLoaderClientListener != null) {
                    mAdLoaderClientListener.onError(new Error("ERROR_DOWNLOAD_DATA"));
                }
                Logger.log(AdLoaderClient.class.getSimpleName(), "Error loading ad");
            }
        });
    }

    /**
     * Type 0 is a banner and type 1 a video; success hands off to a downloader and returns early,
     * so the log call at the end runs only on failure paths.
     */
    private void parse(JSONObject data) {
        int type = -1;
        if (data != null) {
            type = data.optInt("type", -1);
            mAdvertType = "IN";
        }
        String message = "";
        switch (type) {
            case 0:
                // A null result from AdParser means the JSON lacked what the parser needs; that
                // becomes NO_FILL rather than an exception.
                AdContent adContent = AdParser.parseBanner(data);
                if (adContent != null) {
                    // Stored before getBanner runs because getBanner reads the static field, not a
                    // parameter.
                    mAdContent = adContent;
                    getBanner();
                    return;
                } else {
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                    message = "DownloadBanner ad content is null";
                }
                break;
            case 1:
                AdContent videoContent = AdParser.parseVideo(data);
                if (videoContent != null) {
                    // getVideo may later also call getBanner on this same object, so both
                    // downloads fill one AdContent.
                    mAdContent = videoContent;
                    getVideo();
                    return;
                } else {
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                    message = "DownloadVideo ad content is null";
                }
                break;
            default:
                if (mAdLoaderClientListener != null) {
                    mAdLoaderClientListener.onError(new Error("NO_FILL"));
                }
                message = "Unknown advertising type";
                break;
        }
        Logger.log(AdLoaderClient.class.getSimpleName(), message);
    }

    private void parseMT(JSONObject data) {
        String type = "unknown";
        if (data != null) {
            // Presence of a "video" key alone picks the video path; any other non-null object is
            // treated as a promo, so the default case below is reached only for null data.
            if (data.has("video")) {
                type = "video";
            } else {
                type = "promo";
            }
            mAdvertType = "MT";
        }
        String message = "";
        switch (type) {
            case "promo":
                AdContentMT adContentMT = AdParser.parseBannerMT(data);
                if (adContentMT != null) {
                    // Stored before getPromo runs because getPromo reads the static field.
                    mAdContentMT = adContentMT;
                    getPromo();
                    return;
                } else {
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                    message = "DownloadBanner myTarget promo ad content is null";
                }
                break;
            case "video":
                AdContentMT adContentVideoMT = AdParser.parseVideoMT(data);
                if (adContentVideoMT != null) {
                    mAdContentMT = adContentVideoMT;
                    getVideoMT();
                    return;
                } else {
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                    message = "DownloadBanner myTarget video ad content is null";
                }
                break;
            default:
                if (mAdLoaderClientListener != null) {
                    mAdLoaderClientListener.onError(new Error("NO_FILL"));
                }
                message = "Unknown mytarget advertising type";
                break;
        }
        // Reached only when parsing failed, since each success branch returns first.
        Logger.log(AdLoaderClient.class.getSimpleName(), message);
    }

    private void parseVAST(String xmlData) {
        if (xmlData != null) {
            mAdvertType = "VAST";
        }
        // AdParser.parseVAST is called even when xmlData is null; a null model is reported as
        // NO_FILL.
        VASTModel vastModel = AdParser.parseVAST(xmlData);
        if (vastModel != null) {
            // Stored before getVASTVideo runs because that method reads mVASTModel.
            mVASTModel = vastModel;
            getVASTVideo();
        } else {
            if (mAdLoaderClientListener != null) {
                mAdLoaderClientListener.onError(new Error("NO_FILL"));
            }
            Logger.log(AdLoaderClient.class.getSimpleName(), "VAST ad content is null");
        }
    }

    /**
     * Downloads the video to a local path first; if the ad also has a non-empty banner source, it
     * chains into getBanner so that onLoad fires once, after both files are present.
     */
    private void getVideo() {
        if (mAdContent != null) {
            DownloadVideo video = new DownloadVideo(mContext, mAdContent.getVideoSrc());
            video.setVideoLoaderInterface(new VideoLoaderInterface() {

                @Override
                public void onLoad(String path) {
                    mAdContent.setVideoPath(path);
                    // An empty banner source skips the image download: e.g. getBannerSrc() == ""
                    // goes straight to onLoad.
                    if (!mAdContent.getBannerSrc().equals("")) {
                        getBanner();
                    } else {
                        if (mAdLoaderClientListener != null) {
                            mAdLoaderClientListener.onLoad();
                        }
                    }
                }

                @Override
                public void onError() {
                    if (mAdLoaderClientListener != null) {
                        // Video download failures are reported as NO_FILL;
                        // VideoLoaderInterface.onError carries no detail to forward.
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                }
            });
        } else {
            if (mAdLoaderClientListener != null) {
                mAdLoaderClientListener.onError(new Error("NO_FILL"));
            }
            Logger.log(InterstitialView.class.getSimpleName(), "DownloadVideo ad content is null");
        }
    }

    /**
     * Used both for banner ads and as the second step of video ads; on success the bitmap goes
     * into mAdContent before onLoad.
     */
    private void getBanner() {
        if (mAdContent != null) {
            DownloadBanner banner = new DownloadBanner(mAdContent.getBannerSrc());
            banner.setBannerLoaderInterface(new BannerLoaderInterface() {

                @Override
                public void onLoad(Bitmap bitmap) {
                    mAdContent.setBitmap(bitmap);
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onLoad();
                    }
                }

                @Override
                public void onError(String error) {
                    if (mAdLoaderClientListener != null) {
                        // Unlike the video paths, the downloader's own error string is passed
                        // through as the Error code.
                        mAdLoaderClientListener.onError(new Error(error));
                    }
                }
            });
        } else {
            if (mAdLoaderClientListener != null) {
                mAdLoaderClientListener.onError(new Error("NO_FILL"));
            }
            Logger.log(InterstitialView.class.getSimpleName(), "DownloadBanner ad content is null");
        }
    }

    private void getPromo() {
        if (mAdContentMT != null) {
            // Downloads the icon and the main image together and reports them in a single
            // callback.
            DownloadBannerMT promo = new DownloadBannerMT(mAdContentMT.getIconLink(), mAdContentMT.getImageLink());
            promo.setPromoLoaderInterface(new PromoLoaderInterface() {

                @Override
                public void onLoad(Bitmap icon, Bitmap image) {
                    // A null bitmap leaves the existing field untouched, and onLoad is still sent
                    // even if both come back null.
                    if (icon != null) {
                        mAdContentMT.setIcon(icon);
                    }
                    if (image != null) {
                        mAdContentMT.setImage(image);
                    }
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onLoad();
                    }
                }

                @Override
                public void onError(Error error) {
                    if (mAdLoaderClientListener != null) {
                        // Whatever error the downloader reports, the listener sees NO_FILL.
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                    Logger.log(InterstitialView.class.getSimpleName(), "DownloadBanner mytarget ad content is null");
                }
            });
        }
    }

    /**
     * Mirrors getVideo for MT content: the video comes first, then an optional preview image.
     */
    private void getVideoMT() {
        if (mAdContentMT != null) {
            DownloadVideo video = new DownloadVideo(mContext, mAdContentMT.getVideoSrc());
            video.setVideoLoaderInterface(new VideoLoaderInterface() {

                @Override
                public void onLoad(String path) {
                    mAdContentMT.setVideoPath(path);
                    // A non-empty image link chains into getVideoPreview, which sends onLoad
                    // itself; otherwise onLoad is sent here.
                    if (!mAdContentMT.getImageLink().isEmpty()) {
                        getVideoPreview();
                    } else {
                        if (mAdLoaderClientListener != null) {
                            mAdLoaderClientListener.onLoad();
                        }
                    }
                }

                @Override
                public void onError() {
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                }
            });
        } else {
            if (mAdLoaderClientListener != null) {
                mAdLoaderClientListener.onError(new Error("NO_FILL"));
            }
            Logger.log(InterstitialView.class.getSimpleName(), "DownloadBanner ad content is null");
        }
    }

    /**
     * Fetches the preview image for an MT video and stores it with setImage, the same field a
     * promo's main image uses.
     */
    private void getVideoPreview() {
        if (mAdContentMT != null) {
            DownloadBanner image = new DownloadBanner(mAdContentMT.getImageLink());
            image.setBannerLoaderInterface(new BannerLoaderInterface() {

                @Override
                public void onLoad(Bitmap bitmap) {
                    mAdContentMT.setImage(bitmap);
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onLoad();
                    }
                }

                @Override
                public void onError(String error) {
                    if (mAdLoaderClientListener != null) {
                        // As in getBanner, the downloader's error text becomes the Error code.
                        mAdLoaderClientListener.onError(new Error(error));
                    }
                }
            });
        } else {
            if (mAdLoaderClientListener != null) {
                mAdLoaderClientListener.onError(new Error("NO_FILL"));
            }
            Logger.log(InterstitialView.class.getSimpleName(), "DownloadBanner ad content is null");
        }
    }

    private void getVASTVideo() {
        if (mVASTModel != null) {
            // Downloads the media file URL chosen by the VAST model; the local path is stored on
            // the model before onLoad.
            DownloadVideo video = new DownloadVideo(mContext, mVASTModel.getPickedMediaFileURL());
            video.setVideoLoaderInterface(new VideoLoaderInterface() {

                @Override
                public void onLoad(String path) {
                    mVASTModel.setVideoPath(path);
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onLoad();
                    }
                }

                @Override
                public void onError() {
                    if (mAdLoaderClientListener != null) {
                        mAdLoaderClientListener.onError(new Error("NO_FILL"));
                    }
                }
            });
        } else {
            if (mAdLoaderClientListener != null) {
                mAdLoaderClientListener.onError(new Error("NO_FILL"));
            }
            Logger.log(InterstitialView.class.getSimpleName(), "VASTVideo ad content is null");
        }
    }

    /**
     * Meant to be read after onLoad to learn which getter holds the ad; because it is static, a
     * later load() from any instance overwrites it.
     */
    public static String getAdvertType() {
        return mAdvertType;
    }

    /**
     * Returns the last stored IN model, or null if none has been parsed yet.
     */
    public static AdContent getAdContent() {
        if (mAdContent != null) {
            return mAdContent;
        }
        return null;
    }

    /**
     * Returns the last stored MT model, or null if none has been parsed yet.
     */
    public static AdContentMT getAdContentMT() {
        if (mAdContentMT != null) {
            return mAdContentMT;
        }
        return null;
    }

    /**
     * Returns the last stored VAST model, or null if none has been parsed yet.
     */
    public static VASTModel getVastModel() {
        if (mVASTModel != null) {
            return mVASTModel;
        }
        return null;
    }
}
