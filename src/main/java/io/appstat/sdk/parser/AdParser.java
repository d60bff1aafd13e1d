/*
 * Turns ad server responses into model objects: JSON objects become AdContent or AdContentMT, and
 * VAST XML becomes a VASTModel through VASTProcessor. The JSON parsers fill a fresh model. Loose
 * fields are read with optString, optInt or optBoolean and fall back to defaults. Required
 * containers are read with getJSONObject or getJSONArray, so a missing container throws
 * JSONException and the whole result becomes null. Callers must therefore check for null rather
 * than expect a partly filled object. Nothing is kept between calls.
 */
package io.appstat.sdk.parser;

import io.appstat.sdk.model.AdContent;
import io.appstat.sdk.model.AdContentMT;
import io.appstat.sdk.util.Logger;
import io.appstat.sdk.vast.model.VASTModel;
import io.appstat.sdk.vast.processor.VASTProcessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {

	/**
	 * Builds a banner model. The server "type" is read first, then forced to 2 when "link" is
	 * absent or empty, and only a final type of 0 records a click URL. "media" must be an array
	 * with at least one object and "events" must be an object, or the method returns null.
	 */
	public static AdContent parseBanner(JSONObject jsonBanner) {
		AdContent content = null;
		try {
			content = new AdContent();
			content.setType(jsonBanner.optInt("type", -1));
			// The link check runs after the type is read so that the fallback 2 overrides the
			// server value; for example {"type":0,"link":""} ends up as type 2 with no click URL.
			if (jsonBanner.optString("link", "").equals("")) {
				content.setType(2);
			} else {
				content.setLink(jsonBanner.optString("link", ""));
			}

			// Only the "src" of the first media entry is used; an empty media array makes
			// getJSONObject(0) throw and the result becomes null.
			content.setBannerSrc(jsonBanner.getJSONArray("media")
					.getJSONObject(0).optString("src", ""));
			content.setShow(jsonBanner.getJSONObject("events").optString(
					"show", ""));
			if (content.getType() == 0) {
				content.setClick(jsonBanner.getJSONObject("events").optString(
						"click", ""));
			}
			content.setClose(jsonBanner.getJSONObject("events").optString(
					"close", ""));

			Logger.log(AdParser.class.getSimpleName(), content.toString());
		} catch (JSONException e) {
			content = null;
		}
		return content;
	}

	/**
	 * Follows the same flow as parseBanner, but a linkless item becomes type 3 and only type 1
	 * records a click. Here "media" is an object holding banner_src and video_src, and "events"
	 * must contain a "durations" object; if either is missing, the result is null.
	 */
	public static AdContent parseVideo(JSONObject jsonBanner) {
		AdContent content = null;
		try {
			content = new AdContent();
			content.setType(jsonBanner.optInt("type", -1));
			if (jsonBanner.optString("link", "").equals("")) {
				content.setType(3);
			} else {
				content.setLink(jsonBanner.optString("link", ""));
			}

			content.setBannerSrc(jsonBanner.getJSONObject("media").optString(
					"banner_src", ""));
			content.setVideoSrc(jsonBanner.getJSONObject("media").optString(
					"video_src", ""));

			content.setShow(jsonBanner.getJSONObject("events").optString(
					"show", ""));
			if (content.getType() == 1) {
				content.setClick(jsonBanner.getJSONObject("events").optString(
						"click", ""));
			}
			content.setClose(jsonBanner.getJSONObject("events").optString(
					"close", ""));

			// Quartile tracking URLs come from events.durations under the string keys "25", "50",
			// "75" and "100". A missing key gives an empty string, but a missing durations object
			// aborts the whole parse.
			content.set25Percent(jsonBanner.getJSONObject("events")
					.getJSONObject("durations").optString("25", ""));
			content.set50Percent(jsonBanner.getJSONObject("events")
					.getJSONObject("durations").optString("50", ""));
			content.set75Percent(jsonBanner.getJSONObject("events")
					.getJSONObject("durations").optString("75", ""));
			content.set100Percent(jsonBanner.getJSONObject("events")
					.getJSONObject("durations").optString("100", ""));

			Logger.log(AdParser.class.getSimpleName(), content.toString());
		} catch (JSONException e) {
			content = null;
		}
		return content;
	}

	/**
	 * Parses the MT banner format. The fields are read with opt getters, so missing keys become
	 * empty strings, 0 or false, and type defaults to "unknown". Only the "statistics" array is
	 * required; without it the method returns null.
	 */
	public static AdContentMT parseBannerMT(JSONObject jsonBanner) {
		AdContentMT content = null;
		try {
			content = new AdContentMT();
			
			content.setType(jsonBanner.optString("type", "unknown"));
			content.setBannerID(jsonBanner.optString("bannerID"));
			content.setTitle(jsonBanner.optString("title"));
			content.setDescription(jsonBanner.optString("description"));
			content.setAgeRestrictions(jsonBanner.optString("ageRestrictions"));
			content.setRating(jsonBanner.optString("rating"));
			content.setVotes(jsonBanner.optInt("votes"));
			content.setUrlTypes(jsonBanner.optString("url_types"));
			content.setCtaText(jsonBanner.optString("ctaText"));
			content.setNavigationType(jsonBanner.optString("navigationType"));
			content.setBundleId(jsonBanner.optString("bundle_id"));
			content.setCategory(jsonBanner.optString("category"));
			content.setLanding(jsonBanner.optString("landing"));
			content.setDomain(jsonBanner.optString("domain"));
			
			content.setIconLink(jsonBanner.optString("iconLink"));
			content.setImageLink(jsonBanner.optString("imageLink"));
			
			content.setAllowClose(jsonBanner.optBoolean("allowClose"));
			
			content.setTrackingLink(jsonBanner.optString("trackingLink"));
			
			// Each statistics entry is matched by its "type" and unknown types are ignored. A
			// later entry of the same type overwrites the earlier URL.
			JSONArray statisticArray = jsonBanner.getJSONArray("statistics");
			for(int p = 0; p < statisticArray.length(); p++){
				JSONObject obj = statisticArray.getJSONObject(p);
				
				if(obj.optString("type").equals("playbackStarted"))
					content.setPlaybackStarted(obj.optString("url"));
				
				if(obj.optString("type").equals("click"))
					content.setClick(obj.optString("url"));
			}
		} catch (JSONException e) {
			content = null;
		}
		return content;
	}

	/**
	 * Parses the MT video format and always sets the type to "video", whatever the input says. It
	 * needs a top-level "statistics" array and a "video" object, and inside "video" both a
	 * "mediafiles" and a "statistics" array; if any of these is missing, the result is null.
	 */
	public static AdContentMT parseVideoMT(JSONObject jsonBanner) {
		AdContentMT content = null;
		try {
			content = new AdContentMT();
			
			content.setType("video");
			
			content.setBannerID(jsonBanner.optString("bannerID"));
			content.setTitle(jsonBanner.optString("title"));
			content.setDescription(jsonBanner.optString("description"));
			content.setAgeRestrictions(jsonBanner.optString("ageRestrictions"));
			content.setUrlTypes(jsonBanner.optString("url_types"));
			content.setCtaText(jsonBanner.optString("ctaText"));
			content.setNavigationType(jsonBanner.optString("navigationType"));
			content.setLanding(jsonBanner.optString("landing"));
			content.setDomain(jsonBanner.optString("domain"));
			
			content.setImageLink(jsonBanner.optString("imageLink"));
			
			content.setAllowClose(jsonBanner.optBoolean("allowClose"));
			
			content.setTrackingLink(jsonBanner.optString("trackingLink"));
			
			JSONArray statisticArray = jsonBanner.getJSONArray("statistics");
			for(int p = 0; p < statisticArray.length(); p++){
				JSONObject obj = statisticArray.getJSONObject(p);
				
				if(obj.optString("type").equals("playbackStarted"))
					content.setPlaybackStarted(obj.optString("url"));
				
				if(obj.optString("type").equals("click"))
					content.setClick(obj.optString("url"));
			}
			
			JSONObject videoObj = jsonBanner.getJSONObject("video");
			
			content.setAllowCloseDelay(videoObj.optInt("allowCloseDelay"));
			content.setCloseActionText(videoObj.optString("closeActionText"));
			content.setReplayActionText(videoObj.optString("replayActionText"));
			
			// Prefer the 640px wide file, otherwise fall back to the last one
			JSONArray mediafilesArray = videoObj.getJSONArray("mediafiles");
			for(int p = 0; p < mediafilesArray.length(); p++){
				JSONObject obj = mediafilesArray.getJSONObject(p);
				// The loop stops at the first entry with width 640 or at the last index. For
				// widths [320, 640, 1280] the second file is taken; for [320, 1280] the 1280 file
				// is taken. An empty array leaves videoSrc unset.
				if(obj.optInt("width") == 640 || p == (mediafilesArray.length() - 1)){
					content.setVideoSrc(obj.optString("src"));
					break;
				}
			}
			
			JSONArray statisticsArray = videoObj.getJSONArray("statistics");
			for(int p = 0; p < statisticsArray.length(); p++){
				JSONObject obj = statisticsArray.getJSONObject(p);
				
				if(obj.optString("type").equals("playbackStarted")){
					// The first playbackStarted URL fills slot one, and every later one goes to
					// slot two. With three such entries, the third overwrites the second.
					if(content.getPlaybackStartedVideoOne().isEmpty()){
						content.setPlaybackStartedVideoOne(obj.optString("url"));
					} else {
						content.setPlaybackStartedVideoTwo(obj.optString("url"));
					}
				}
				
				if(obj.optString("type").equals("playbackPaused"))
					content.setPlaybackPaused(obj.optString("url"));
				
				if(obj.optString("type").equals("playbackResumed"))
					content.setPlaybackResumed(obj.optString("url"));
				
				if(obj.optString("type").equals("playbackCompleted"))
					content.setPlaybackCompleted(obj.optString("url"));
				
				// An entry with "value" sets the Value10 URL whatever its number. An entry with
				// "pvalue" fills only the slot that exactly matches 25, 50, 75 or 100, and other
				// pvalues are dropped. An entry that has both keys fills both slots.
				if(obj.optString("type").equals("playheadReachedValue")){
					if(obj.has("value"))
						content.setPlayheadReachedValue10(obj.optString("url"));
					if(obj.has("pvalue")){
						if(obj.optInt("pvalue") == 25)
							content.setPlayheadReachedValue25(obj.optString("url"));
						if(obj.optInt("pvalue") == 50)
							content.setPlayheadReachedValue50(obj.optString("url"));
						if(obj.optInt("pvalue") == 75)
							content.setPlayheadReachedValue75(obj.optString("url"));
						if(obj.optInt("pvalue") == 100)
							content.setPlayheadReachedValue100(obj.optString("url"));
					}
				}
				
				if(obj.optString("type").equals("closedByUser"))
					content.setClosedByUser(obj.optString("url"));
				
				if(obj.optString("type").equals("volumeOff"))
					content.setVolumeOff(obj.optString("url"));
				
				if(obj.optString("type").equals("volumeOn"))
					content.setVolumeOn(obj.optString("url"));
			}
		} catch (JSONException e) {
			content = null;
		}
		return content;
	}

	/**
	 * Runs the XML through a new VASTProcessor. Error code 0 means success and the first parsed
	 * model is returned; any other code returns null.
	 */
	public static VASTModel parseVAST(String xml) {
		VASTModel content = null;
		VASTProcessor processor = new VASTProcessor();
		int errorCode = processor.process(xml);
		if (errorCode == 0) {
			content = processor.getVastModels().get(0);
		}
		return content;
	}

}
