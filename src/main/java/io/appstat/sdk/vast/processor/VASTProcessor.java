/*
 * Parses VAST XML with the platform DOM parser and walks each Ad to its InLine, then to the first
 * Creative that holds a Linear. An ad is kept only when its MediaFiles offer a progressive clip of
 * a type VideoView plays. process clears and refills the single list that getVastModels hands out,
 * so a list obtained earlier is emptied by the next call. model gathers impressions, tracking URLs
 * grouped by event, the click-through and the skip offset, and maps the first progress event's
 * offset onto one of VASTModel's offset kinds. The helpers children, child and text look only at
 * direct child elements and treat a missing element as empty, so lookups can be chained without
 * null checks.
 */
package io.appstat.sdk.vast.processor;

import io.appstat.sdk.util.Logger;
import io.appstat.sdk.vast.model.TrackingEventsType;
import io.appstat.sdk.vast.model.VASTModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Parses a VAST document into one VASTModel per inline ad with a linear creative and a playable
 * media file. Wrapper ads are skipped. process returns 0 on success, else a VAST error code:
 * 100 the XML does not parse, 101 the root is not VAST, 303 no inline linear ad, 403 no
 * playable media file.
 */
public class VASTProcessor {
    private static final int ERROR_NONE = 0;
    private static final int ERROR_XML_PARSE = 100;
    private static final int ERROR_SCHEMA = 101;
    private static final int ERROR_NO_ADS = 303;
    private static final int ERROR_NO_MEDIA_FILE = 403;

    /**
     * Media types VideoView plays from a progressive download.
     */
    private static final List<String> SUPPORTED_TYPES = Arrays.asList("video/mp4", "video/3gpp", "video/webm");

    private List<VASTModel> mVastModels = new ArrayList<VASTModel>();

    public int process(String xml) {
        // Clearing first means every early return below leaves no models from an earlier call.
        mVastModels.clear();
        // A null input counts as a parse failure, the same as malformed XML.
        if (xml == null) {
            return ERROR_XML_PARSE;
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Coalescing turns CDATA sections into plain text merged with neighbouring text, so a
            // URL wrapped in CDATA reads like any other text node.
            factory.setCoalescing(true);
            factory.setIgnoringComments(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Logger.log(VASTProcessor.class.getSimpleName(), "VAST does not parse: " + e);
            return ERROR_XML_PARSE;
        }
        Element root = document.getDocumentElement();
        // The factory is not namespace-aware, so the node name includes any prefix: a root written
        // as v:VAST gives 101.
        if (!"VAST".equals(root.getNodeName())) {
            return ERROR_SCHEMA;
        }

        // Records that at least one inline linear ad was found but had no playable file, so an
        // empty result can be reported as 403 instead of 303.
        boolean linearWithoutMedia = false;
        for (Element ad : children(root, "Ad")) {
            // Only the first InLine child counts. An Ad that holds a Wrapper instead has none and
            // is passed over.
            Element inLine = child(ad, "InLine");
            if (inLine == null) continue;
            Element linear = null;
            // When Creatives is missing, child gives null and children gives an empty list, so the
            // loop does not run. Creatives without a Linear, such as companions, are skipped until
            // one with a Linear appears.
            for (Element creative : children(child(inLine, "Creatives"), "Creative")) {
                linear = child(creative, "Linear");
                if (linear != null) break;
            }
            if (linear == null) continue;

            // Picks a media file only after a Linear exists, so ads without a Linear never set the
            // 403 flag.
            String mediaFileUrl = pickMediaFile(linear);
            if (mediaFileUrl == null) {
                linearWithoutMedia = true;
                continue;
            }
            mVastModels.add(model(inLine, linear, mediaFileUrl));
        }

        if (mVastModels.isEmpty()) {
            // Example: one inline ad offering only video/x-flv plus one Wrapper ad leaves no
            // models with the flag set, giving 403. A document holding only Wrapper ads gives 303.
            return linearWithoutMedia ? ERROR_NO_MEDIA_FILE : ERROR_NO_ADS;
        }
        return ERROR_NONE;
    }

    /**
     * The models of the last process call, in document order.
     */
    public List<VASTModel> getVastModels() {
        return mVastModels;
    }

    private VASTModel model(Element inLine, Element linear, String mediaFileUrl) {
        List<String> impressions = new ArrayList<String>();
        // Impression elements with empty or whitespace-only text are dropped.
        for (Element impression : children(inLine, "Impression")) {
            String url = text(impression);
            if (!url.isEmpty()) impressions.add(url);
        }

        HashMap<TrackingEventsType, List<String>> trackingUrls = new HashMap<TrackingEventsType, List<String>>();
        String progressOffset = null;
        for (Element tracking : children(child(linear, "TrackingEvents"), "Tracking")) {
            TrackingEventsType type;
            try {
                // valueOf is case-sensitive and throws for a missing attribute (""), so
                // event="Start" or an unnamed Tracking is skipped rather than failing the parse.
                type = TrackingEventsType.valueOf(tracking.getAttribute("event"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            String url = text(tracking);
            // A Tracking element without a URL is skipped before its offset is looked at, so it
            // cannot supply the progress offset.
            if (url.isEmpty()) continue;
            List<String> urls = trackingUrls.get(type);
            if (urls == null) {
                urls = new ArrayList<String>();
                trackingUrls.put(type, urls);
            }
            // URLs keep document order within each event: start s1, complete c, start s2 give
            // start → [s1, s2].
            urls.add(url);
            if (type == TrackingEventsType.progress && progressOffset == null) {
                // Every progress URL is kept, but only the first progress event's offset is used.
                // getAttribute gives "" for a missing offset, which the time branch below reads as
                // -1 and so as no offset.
                progressOffset = tracking.getAttribute("offset").trim();
            }
        }

        String clickThrough = null;
        Element clickThroughElement = child(child(linear, "VideoClicks"), "ClickThrough");
        // The VideoClicks wrapper is always built; its URL stays null when ClickThrough is missing
        // or empty.
        if (clickThroughElement != null && !text(clickThroughElement).isEmpty()) {
            clickThrough = text(clickThroughElement);
        }

        // The first progress event's offset decides when VASTVideoView sends the progress URLs.
        int offsetType = VASTModel.PROGRESS_OFFSET_NONE;
        String offset = "";
        if (progressOffset != null && progressOffset.endsWith("%")) {
            try {
                // The number is truncated toward zero: "12.7%" gives 12 and "0.5%" gives 0. Text
                // that is not a number throws, which leaves the kind at none.
                int percent = (int) Double.parseDouble(progressOffset.substring(0, progressOffset.length() - 1).trim());
                // Example: "0%" or "-5%" gives start, "100%" or more gives end, and "50%" gives
                // percent with offset "50".
                if (percent <= 0) {
                    offsetType = VASTModel.PROGRESS_OFFSET_START;
                } else if (percent >= 100) {
                    offsetType = VASTModel.PROGRESS_OFFSET_END;
                } else {
                    offsetType = VASTModel.PROGRESS_OFFSET_PERCENT;
                    offset = String.valueOf(percent);
                }
            } catch (NumberFormatException ignored) {
            }
        } else if (progressOffset != null) {
            int seconds = seconds(progressOffset);
            // A missing or unreadable Duration gives -1, and then every positive offset is treated
            // as a time.
            int duration = seconds(text(child(linear, "Duration")));
            // Example: with Duration 00:00:10, "00:00:03" gives time "00:00:03" and "00:00:10"
            // gives end; an unreadable offset gives -1 and stays none.
            if (seconds == 0) {
                offsetType = VASTModel.PROGRESS_OFFSET_START;
            } else if (seconds > 0 && duration > 0 && seconds >= duration) {
                offsetType = VASTModel.PROGRESS_OFFSET_END;
            } else if (seconds > 0) {
                offsetType = VASTModel.PROGRESS_OFFSET_TIME;
                // VASTVideoView reads it as "HH:mm:ss"; milliseconds are dropped.
                offset = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            }
        }

        // getAttribute gives "" for a missing skipoffset, which is where the model's empty skip
        // offset comes from.
        return new VASTModel(impressions, trackingUrls, new VASTModel.VideoClicks(clickThrough),
                linear.getAttribute("skipoffset").trim(), offsetType, offset, mediaFileUrl);
    }

    /**
     * The first progressive media file of a type VideoView plays, else null.
     */
    private String pickMediaFile(Element linear) {
        // Document order decides, not size or bitrate. For streaming mp4, progressive flv and
        // progressive mp4 in that order, the third one is picked.
        for (Element mediaFile : children(child(linear, "MediaFiles"), "MediaFile")) {
            String delivery = mediaFile.getAttribute("delivery").trim();
            // The type is lower-cased so "Video/MP4" also matches. An empty delivery counts as
            // progressive.
            String type = mediaFile.getAttribute("type").trim().toLowerCase();
            String url = text(mediaFile);
            if ((delivery.isEmpty() || delivery.equals("progressive")) && SUPPORTED_TYPES.contains(type)
                    && !url.isEmpty()) {
                return url;
            }
        }
        return null;
    }

    /**
     * Whole seconds of "HH:MM:SS" or "HH:MM:SS.mmm", -1 when it is not such a time.
     */
    private static int seconds(String time) {
        // Any string without exactly two colons, such as "" or "10", gives -1.
        String[] parts = time.trim().split(":");
        if (parts.length != 3) return -1;
        try {
            // Example: "01:02:03.500" gives 3723. Hours and minutes must be whole numbers, so
            // "1.5:00:00" gives -1.
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                    + (int) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        if (parent == null) return result;
        // Only direct children are looked at; same-named elements nested deeper are not found.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Names are matched exactly and case-sensitively, prefix included.
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static Element child(Element parent, String name) {
        List<Element> result = children(parent, name);
        // The first matching child is used; later duplicates are ignored.
        return result.isEmpty() ? null : result.get(0);
    }

    private static String text(Element element) {
        // getTextContent joins the text of all descendants. Trimming removes the line breaks and
        // indentation that often surround URLs in VAST.
        return element == null ? "" : element.getTextContent().trim();
    }
}
