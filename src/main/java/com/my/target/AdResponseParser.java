/*
 * Turns a raw ad server response into an AdContentAdapter, picking a VAST XML path or a JSON path
 * from the first characters of the trimmed text. The VAST path walks an XmlPullParser with
 * VastParser helpers and collects registries. It then wraps the first registry in an InstreamAd
 * and attaches the first companion that can become a banner. A wrapper ad instead queues a
 * follow-up AdSettings2 request on the incoming settings. The JSON path stores the MRAID script,
 * picks the object for the slot's format, and then does one of three things: parses its first
 * banner, queues an additionalData follow-up request, or builds a priority-ordered mediation
 * config. Both kinds of follow-up carry a redirect count raised by one, and none is queued once
 * the count reaches five.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ads.AdContentAdapter;
import ads.AdListenerRegistry;
import ads.AdSection;
import ads.AdSettings2;
import ads.AdSlot;
import ads.BannerParser;
import ads.BaseWidget;
import ads.CompanionAdData;
import ads.HtmlBanner;
import ads.ImageBanner;
import ads.InstreamAd;
import ads.MediationConfig;
import ads.OmData;
import ads.OmDataParser;
import ads.ProgressStat;
import ads.RequestConfig;
import ads.StatsParser;
import ads.TokenPair;
import ads.VastParser;
import content.AdContent;
import logging.Logger2;
import media.MediaSource;
import util.StringBuilderAppender;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Passes itself into MediationHelper, and the mediation branch casts the helper's parser field
 * back to AdResponseParser, so that field must hold this type or the cast fails.
 */
public final class AdResponseParser extends AdParserBase<AdContentAdapter> implements MediationHelper.Callback {
    /**
     * MRAID script text taken from the JSON response's "mraid.js" key, empty when the key is
     * absent because optString returns an empty string. It is set before any banner parsing in the
     * same call, so the direct banner path and the mediation banner path both see this response's
     * script, while VAST responses leave it as it was.
     */
    public String mraidScript;

    /**
     * If content is non-null it is reused as the result, so it must be an AdContentAdapter or the
     * cast fails. A new adapter is created only when the VAST walk yields a registry or the JSON
     * passes the version check; otherwise the incoming value, possibly null, is returned. response
     * must be non-null since it is trimmed at once; the VAST test uses the trimmed text, but the
     * XML parser reads the untrimmed original.
     */
    public final AdContentAdapter parse(String response, AdSettings2 settings, AdContent content, AdSlot slot, SdkConfig.Callback callback, SdkConfig sdkConfig, Context context) {
        AdContentAdapter adContentAdapter = (AdContentAdapter) content;
        String trimmed = response.trim();
        if (trimmed.startsWith("<VAST") || trimmed.startsWith("<?xml")) {
            // The parser object holds state for the whole document: impressions, companions,
            // tracking and progress stats, OM data and the registries list that the result is
            // built from; the Wrapper and InLine handlers below read all of it back.
            VastParser vastParser = new VastParser<>(slot, settings);
            ArrayList registries = vastParser.registries;
            XmlPullParser parser = Xml.newPullParser();
            parsing:
            {
                try {
                    // Namespace processing is off, so element names are compared exactly as
                    // written, such as "VAST" or "Ad", with no prefix resolution.
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    parser.setInput(new StringReader(response));
                } catch (Throwable e) {
                    // A failure while setting up the parser abandons the XML walk; control jumps
                    // past the loop to the result-building step, which builds content only when
                    // registries is non-empty.
                    androidx.compose.material.FailureLogger.log(e, new StringBuilder("Unable to parse VAST: "));
                    break parsing;
                }
                // Impressions already carried on the incoming settings, such as those a previous
                // wrapper hop stored in the wrapper step below, are copied and appended to this
                // parser's list, so a chain of wrappers accumulates every hop's impressions.
                AdSettings2 vastSettings = vastParser.settings;
                ArrayList inheritedImpressions;
                if (vastSettings.impressions != null) {
                    ArrayList settingsImpressions = vastSettings.impressions;
                    inheritedImpressions = new ArrayList<>(settingsImpressions);
                } else {
                    inheritedImpressions = null;
                }
                ArrayList impressions = vastParser.impressions;
                if (inheritedImpressions != null) {
                    impressions.addAll(inheritedImpressions);
                }
                // Inherited companions are appended straight from the settings list rather than
                // from a copy.
                ArrayList<CompanionAdData> settingsCompanions = vastSettings.companions;
                ArrayList companions = vastParser.companions;
                if (settingsCompanions != null) {
                    companions.addAll(settingsCompanions);
                }
                // Walks top-level events until the document ends; Integer.MIN_VALUE is the value
                // set when advancing the parser throws, so a malformed document ends the walk
                // instead of propagating the exception.
                int event = VastParser.currentEvent(parser);
                while (event != XmlPullParser.END_DOCUMENT && event != Integer.MIN_VALUE) {
                    // The root name is matched case-insensitively, but the nested Ad, Wrapper,
                    // InLine and child names below must match case exactly.
                    if (event == XmlPullParser.START_TAG && "VAST".equalsIgnoreCase(parser.getName())) {
                        while (VastParser.nextChild(parser) == XmlPullParser.START_TAG) {
                            if (VastParser.currentEvent(parser) != XmlPullParser.START_TAG || !"Ad".equals(parser.getName())) {
                                continue;
                            }
                            while (VastParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                if (VastParser.currentEvent(parser) != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                String name = parser.getName();
                                // Inside an Ad, a Wrapper either queues a follow-up request or is
                                // skipped, an InLine fills the registries, and any other element
                                // is skipped whole at the bottom of this loop.
                                boolean isWrapper = "Wrapper".equals(name);
                                ArrayList trackingStats = vastParser.trackingStats;
                                ArrayList progressStats = vastParser.progressStats;
                                AdSection settingsSection = vastSettings.section;
                                if (isWrapper) {
                                    vastParser.isWrapper = true;
                                    Logger2.log("VAST file contains wrapped ad information.");
                                    // The count starts from the incoming settings: with a count of
                                    // 4 the wrapper is followed and the new request carries 5,
                                    // while a count of 5 logs the limit message and skips the
                                    // element.
                                    int redirectCount = vastSettings.redirectCount;
                                    if (redirectCount < 5) {
                                        String adTagUri = null;
                                        // Wrapper children go into the same shared parser state as
                                        // InLine children; VASTAdTagURI is only remembered here,
                                        // and its text becomes the next request's URL.
                                        while (VastParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                            if (VastParser.currentEvent(parser) == XmlPullParser.START_TAG) {
                                                String childName = parser.getName();
                                                if ("Impression".equals(childName)) {
                                                    vastParser.parseImpression(parser);
                                                } else if ("Creatives".equals(childName)) {
                                                    vastParser.parseCreatives(parser);
                                                } else if ("Extensions".equals(childName)) {
                                                    vastParser.parseExtensions(parser);
                                                } else if ("VASTAdTagURI".equals(childName)) {
                                                    adTagUri = VastParser.readText(parser);
                                                } else if ("AdVerifications".equals(childName)) {
                                                    vastParser.parseAdVerifications(parser);
                                                } else {
                                                    VastParser.skip(parser);
                                                }
                                            }
                                        }
                                        // Without a tag URI nothing is queued, but any
                                        // impressions, creatives and verifications read from the
                                        // wrapper stay in the parser state.
                                        if (adTagUri != null) {
                                            String slotName = vastSettings.slotName;
                                            // The follow-up request is built from the tag URI and
                                            // inherits the accumulated impressions, OM data, slot
                                            // name and companions, so the next parse finds them on
                                            // its own settings and merges them as at the top of
                                            // this branch.
                                            AdSettings2 wrapperSettings = new AdSettings2(adTagUri, null);
                                            vastParser.wrapperSettings = wrapperSettings;
                                            redirectCount++;
                                            wrapperSettings.redirectCount = redirectCount;
                                            wrapperSettings.impressions = impressions;
                                            wrapperSettings.omData = vastParser.omData;
                                            // A null or empty slot name falls back to the parser's
                                            // default, the same rule each inline registry gets
                                            // below.
                                            if (TextUtils.isEmpty(slotName)) {
                                                slotName = vastParser.defaultSlotName;
                                            }
                                            wrapperSettings.slotName = slotName;
                                            AdSettings2 wrapped = vastParser.wrapperSettings;
                                            wrapped.companions = companions;
                                            // Player flags and the close delay pass on unchanged,
                                            // nulls included, so an override set on the first
                                            // request still applies after any number of wrapper
                                            // hops.
                                            wrapped.allowClose = vastSettings.allowClose;
                                            wrapped.hasPause = vastSettings.hasPause;
                                            wrapped.allowSeek = vastSettings.allowSeek;
                                            wrapped.allowSkip = vastSettings.allowSkip;
                                            wrapped.allowTrackChange = vastSettings.allowTrackChange;
                                            wrapped.directLink = vastSettings.directLink;
                                            wrapped.openInBrowser = vastSettings.openInBrowser;
                                            wrapped.allowCloseDelay = vastSettings.allowCloseDelay;
                                            wrapped.allowReplay = vastSettings.allowReplay;
                                            AdSection wrapperSection = wrapped.section;
                                            // Tracking and progress stats from this wrapper go
                                            // into the follow-up's section, and then the current
                                            // settings section is merged in with -1.0 as the
                                            // duration, where inline registries pass their video
                                            // duration.
                                            wrapperSection.addAll(trackingStats);
                                            wrapperSection.progressStats.addAll(progressStats);
                                            wrapperSection.merge(settingsSection, -1.0F);
                                            AdSettings2 nextRequest = vastParser.wrapperSettings;
                                            // Queued on the incoming settings' additionalData
                                            // list, the same list the JSON additionalData branch
                                            // appends to; this method does not issue the request.
                                            vastSettings.additionalData.add(nextRequest);
                                        } else {
                                            Logger2.log("got VAST wrapper, but no vastAdTagUri");
                                        }
                                        // Moves on to the Ad's next child, since the loop above
                                        // has already read the wrapper's children.
                                        continue;
                                    }
                                    // Over the limit, execution falls out of this if-chain to the
                                    // skip call below, so the whole Wrapper element is passed over
                                    // and none of its children are read.
                                    Logger2.log("got VAST wrapper, but max redirects limit exceeded");
                                } else if ("InLine".equals(name)) {
                                    // Inline children use the same handlers as wrapper children,
                                    // except that VASTAdTagURI is not special here and is skipped
                                    // with any other unknown element.
                                    vastParser.isWrapper = false;
                                    Logger2.log("VAST file contains inline ad information.");
                                    while (VastParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                        if (VastParser.currentEvent(parser) != XmlPullParser.START_TAG) {
                                            continue;
                                        }
                                        String childName = parser.getName();
                                        if ("Impression".equals(childName)) {
                                            vastParser.parseImpression(parser);
                                            continue;
                                        }
                                        if ("Creatives".equals(childName)) {
                                            vastParser.parseCreatives(parser);
                                            continue;
                                        }
                                        if ("Extensions".equals(childName)) {
                                            vastParser.parseExtensions(parser);
                                            continue;
                                        }
                                        if ("AdVerifications".equals(childName)) {
                                            vastParser.parseAdVerifications(parser);
                                            continue;
                                        }
                                        VastParser.skip(parser);
                                    }
                                    // Runs after every InLine element over the whole registries
                                    // list, so registries from an earlier InLine in the same
                                    // document are visited again. Each one gets the settings
                                    // section merged with its own video duration, a slot name with
                                    // the default fallback, every collected progress and tracking
                                    // stat, all companions and the OM data.
                                    for (int i = 0; i < registries.size(); i++) {
                                        AdListenerRegistry registry = (AdListenerRegistry) registries.get(i);
                                        AdSection section = registry.section;
                                        section.merge(settingsSection, registry.videoDuration);
                                        String slotName = vastSettings.slotName;
                                        if (TextUtils.isEmpty(slotName)) {
                                            slotName = vastParser.defaultSlotName;
                                        }
                                        registry.slotName = slotName;
                                        // Each progress stat is re-added through addProgressStat
                                        // with its URL, offset and the registry, rather than
                                        // copied as a list.
                                        for (ProgressStat stat : (ArrayList<ProgressStat>) progressStats) {
                                            vastParser.addProgressStat(stat.url, stat.offset, registry);
                                        }
                                        section.addAll(trackingStats);
                                        for (CompanionAdData companion : (ArrayList<CompanionAdData>) companions) {
                                            registry.companions.add(companion);
                                        }
                                        // Impressions are counted once, on the first banner only.
                                        if (i == 0) {
                                            section.addAll(impressions);
                                        }
                                        // The registry's adType field receives the parser's OM
                                        // data object, which the InstreamAd adopts below when its
                                        // own adType is unset.
                                        registry.adType = vastParser.omData;
                                    }
                                    continue;
                                }
                                // Ad children other than Wrapper and InLine, and a Wrapper over
                                // the redirect limit, are skipped whole.
                                VastParser.skip(parser);
                            }
                        }
                    }
                    // Advances past events the nested loops did not consume; an exception here
                    // logs its message and ends the outer loop through the MIN_VALUE sentinel.
                    try {
                        event = parser.next();
                    } catch (Throwable e) {
                        Logger2.log(e.getMessage());
                        event = Integer.MIN_VALUE;
                    }
                }
            }
            // Only a non-empty registries list produces instream content; a VAST document with no
            // registries returns the incoming content unchanged, possibly null.
            if (!registries.isEmpty()) {
                if (adContentAdapter == null) {
                    adContentAdapter = new AdContentAdapter();
                }
                // Only the first registry becomes the InstreamAd, and it is also the only one that
                // received the impressions; any later registries are left out of the result.
                AdListenerRegistry registry = (AdListenerRegistry) registries.get(0);
                InstreamAd instreamAd = new InstreamAd();
                instreamAd.slotName = registry.name();
                instreamAd.timePoints = registry;
                instreamAd.slotIndex = 1;
                instreamAd.duration = registry.duration;
                // The incoming settings override the registry only where they are set, so a null
                // Boolean keeps the value the VAST parse produced.
                Boolean allowClose = settings.allowClose;
                if (allowClose != null) {
                    registry.allowClose = allowClose;
                }
                Boolean hasPause = settings.hasPause;
                if (hasPause != null) {
                    registry.hasPause = hasPause;
                }
                Boolean allowReplay = settings.allowReplay;
                if (allowReplay != null) {
                    registry.allowReplay = allowReplay;
                }
                // directLink and openInBrowser go on the InstreamAd itself rather than on the
                // registry.
                Boolean directLink = settings.directLink;
                if (directLink != null) {
                    instreamAd.directLink = directLink;
                }
                Boolean openInBrowser = settings.openInBrowser;
                if (openInBrowser != null) {
                    instreamAd.openInBrowser = openInBrowser;
                }
                // Negative means unset here: -1.0 keeps the registry's delay, while 0.0 or more
                // replaces it.
                float allowCloseDelay = settings.allowCloseDelay;
                if (allowCloseDelay >= 0.0F) {
                    registry.allowCloseDelay = allowCloseDelay;
                }
                // Only click stats are copied into the InstreamAd's own section; other event stats
                // stay on the registry, which the ad references through timePoints.
                for (TokenPair clickStat : registry.section.get("click")) {
                    instreamAd.section.add(clickStat);
                }
                adContentAdapter.adContent = instreamAd;
                if (instreamAd.adType == null) {
                    instreamAd.adType = registry.adType;
                }
                ArrayList registryCompanions = registry.companions;
                // Walks a snapshot of the registry's companions; if none yields a banner, the loop
                // returns early and parentSection stays unset.
                Iterator iterator = new ArrayList<>(registryCompanions).iterator();
                BaseWidget companionBanner;
                // The first companion that can be turned into a banner becomes the parent section.
                do {
                    if (!iterator.hasNext()) {
                        return adContentAdapter;
                    }
                    CompanionAdData companion = (CompanionAdData) iterator.next();
                    String htmlResource = companion.htmlResource;
                    AdSection companionSection = companion.section;
                    // HTML wins over a static image when a companion has both; a companion with
                    // neither is passed over and the next is tried.
                    if (htmlResource != null) {
                        HtmlBanner htmlBanner = new HtmlBanner();
                        companionBanner = htmlBanner;
                        companionBanner.id = companion.id;
                        htmlBanner.html = companion.htmlResource;
                        // The companion's section is merged with a duration of 0.0, unlike the
                        // registry merges above, which pass the video duration or -1.0.
                        companionBanner.section.merge(companionSection, 0.0F);
                        companionBanner.duration = companion.duration;
                    } else if (companion.staticResource != null) {
                        ImageBanner imageBanner = new ImageBanner();
                        companionBanner = imageBanner;
                        companionBanner.id = companion.id;
                        String staticResource = companion.staticResource;
                        if (staticResource != null) {
                            int width = companion.width;
                            int height = companion.height;
                            // The image keeps the companion's declared width and height.
                            MediaSource image = new MediaSource(staticResource, width, height);
                            imageBanner.images.add(image);
                            companionBanner.section.merge(companionSection, 0.0F);
                            companionBanner.duration = companion.duration;
                        }
                    } else {
                        companionBanner = null;
                    }
                } while (companionBanner == null);
                // Reached only when a companion produced a banner; control then falls through to
                // the shared return.
                instreamAd.parentSection = companionBanner;
            }
        } else {
            // For JSON, a blank response, or one that fails to parse or fails checkVersion, leaves
            // root null, and the incoming content is then returned unchanged.
            String json = response.trim();
            JSONObject root = null;
            if (json != null && !"".equals(json)) {
                Logger2.log("Converting to JSON...");
                try {
                    JSONObject parsed = new JSONObject(json);
                    // Debug mode can only be switched on by a response flag; a response without
                    // it, or with false, does not turn it off.
                    if (!Logger2.debugMode && parsed.optBoolean("sdk_debug_mode", false)) {
                        Logger2.debugMode = true;
                    }
                    // sdk_ms is written to both the callback and the shared config for every
                    // response that parses, defaulting to false. This happens before the version
                    // check, so it applies even to responses rejected below.
                    sdkConfig.sdkMs = callback.sdkMs = parsed.optBoolean("sdk_ms", false);
                    Logger2.log("done");
                    if (checkVersion(parsed)) {
                        root = parsed;
                    } else {
                        Logger2.log("invalid json version");
                    }
                } catch (Throwable th) {
                    Logger2.log("parsing ad response error: " + th.getMessage());
                }
            } else {
                Logger2.log("parsing ad response: empty data");
            }
            if (root != null) {
                if (adContentAdapter == null) {
                    adContentAdapter = new AdContentAdapter();
                }
                // Stored before any banner parsing so that both banner paths below read this
                // response's script.
                this.mraidScript = root.optString("mraid.js");
                String format = slot.format;
                JSONObject formatObject;
                // Fullscreen and rewarded slots accept either object and prefer "fullscreen": a
                // rewarded slot whose response only has "fullscreen" still gets it, and a
                // fullscreen slot falls back to "rewarded". Any other format looks up the key
                // equal to its name.
                if (!"fullscreen".equals(format) && !"rewarded".equals(format)) {
                    formatObject = root.optJSONObject(format);
                } else {
                    formatObject = root.optJSONObject("fullscreen");
                    if (formatObject == null) {
                        formatObject = root.optJSONObject("rewarded");
                    }
                }
                // Mediation is considered only when there is no object for the format and the slot
                // enables mediation; a format object rules mediation out, even one with no
                // banners.
                if (formatObject == null) {
                    if (slot.mediationEnabled) {
                        JSONObject mediation = root.optJSONObject("mediation");
                        if (mediation != null) {
                            MediationHelper mediationHelper = new MediationHelper(this, settings, slot, context);
                            JSONArray networks = mediation.optJSONArray("networks");
                            MediationConfig mediationConfig;
                            // A missing or empty networks array gives no config, so the adapter's
                            // mediation field keeps whatever it held before.
                            if (networks != null && networks.length() > 0) {
                                mediationConfig = new MediationConfig();
                                // refreshTimeout keeps the MediationConfig default when absent; a
                                // negative value is reported and the default kept, while 0 is
                                // accepted.
                                int refreshTimeout = mediation.optInt("refreshTimeout", mediationConfig.refreshTimeout);
                                if (refreshTimeout >= 0) {
                                    mediationConfig.refreshTimeout = refreshTimeout;
                                } else {
                                    mediationHelper.report("Bad value", "refreshTimeout < 0");
                                }
                                int length = networks.length();
                                // Each entry must be an object with a non-empty name, placementId
                                // and adapter, checked in that order. The first missing field is
                                // reported and the entry dropped, so an entry with a name but no
                                // placementId never has its adapter checked.
                                for (int i = 0; i < length; i++) {
                                    JSONObject network = networks.optJSONObject(i);
                                    if (network != null) {
                                        String networkName = network.optString("name");
                                        RequestConfig requestConfig;
                                        if (TextUtils.isEmpty(networkName)) {
                                            mediationHelper.report("Required field", "no name in mediationAdNetwork");
                                            requestConfig = null;
                                        } else {
                                            String placementId = network.optString("placementId");
                                            if (TextUtils.isEmpty(placementId)) {
                                                String message = StringBuilderAppender.concat(new StringBuilder("no placementId for "), networkName, " mediationAdNetwork");
                                                mediationHelper.report("Required field", message);
                                                requestConfig = null;
                                            } else {
                                                String adapter = network.optString("adapter");
                                                if (!TextUtils.isEmpty(adapter)) {
                                                    requestConfig = new RequestConfig(networkName, placementId, adapter);
                                                    // For this one network name, an embedded banner
                                                    // object is parsed up front with the same
                                                    // BannerParser used for direct responses, using the
                                                    // helper's settings, slot and context and this
                                                    // response's MRAID script. A banner that fails to
                                                    // parse leaves the listener null.
                                                    if ("myTarget".equals(networkName)) {
                                                        JSONObject bannerObject = network.optJSONObject("banner");
                                                        if (bannerObject != null) {
                                                            AdResponseParser responseParser = (AdResponseParser) mediationHelper.parser;
                                                            AdSlot helperSlot = mediationHelper.slot;
                                                            Context helperContext = mediationHelper.context;
                                                            AdSettings2 helperSettings = mediationHelper.settings;
                                                            BaseWidget banner = new BannerParser(helperSettings, helperSlot, helperContext).parse(responseParser.mraidScript, bannerObject);
                                                            AdContentAdapter bannerContent;
                                                            if (banner == null) {
                                                                bannerContent = null;
                                                            } else {
                                                                bannerContent = new AdContentAdapter();
                                                                bannerContent.adContent = banner;
                                                            }
                                                            requestConfig.listener = bannerContent;
                                                        }
                                                    }
                                                    // A non-empty payload string is kept in the config's
                                                    // lastError field.
                                                    String payload = network.optString("payload");
                                                    if (!TextUtils.isEmpty(payload)) {
                                                        requestConfig.lastError = payload;
                                                    }
                                                    // timeout must be positive; 0 or a negative value is
                                                    // reported, and the config keeps its default
                                                    // timeoutMs.
                                                    int timeout = network.optInt("timeout", requestConfig.timeoutMs);
                                                    if (timeout > 0) {
                                                        requestConfig.timeoutMs = timeout;
                                                    } else {
                                                        mediationHelper.report("Bad value", "timeout <= 0 for " + networkName + " mediationAdNetwork");
                                                    }
                                                    // priority is read as a double into progress,
                                                    // defaulting to the config's current value, and
                                                    // decides the insertion position below.
                                                    requestConfig.progress = (float) network.optDouble("priority", requestConfig.progress);
                                                    JSONObject params = network.optJSONObject("params");
                                                    if (params != null) {
                                                        // Every param with a non-empty key is stored as a
                                                        // string; numbers and booleans are included, since
                                                        // optString converts them.
                                                        Iterator<String> keys = params.keys();
                                                        while (keys.hasNext()) {
                                                            String key = keys.next();
                                                            if (TextUtils.isEmpty(key)) {
                                                                continue;
                                                            }
                                                            String value = params.optString(key);
                                                            if (TextUtils.isEmpty(key)) {
                                                                continue;
                                                            }
                                                            HashMap<String, String> requestParams = requestConfig.params;
                                                            if (value == null) {
                                                                requestParams.remove(key);
                                                                continue;
                                                            }
                                                            requestParams.put(key, value);
                                                        }
                                                    }
                                                    // Statistics in the network object are parsed into
                                                    // the config's stats, with the network name passed
                                                    // alongside and -1.0 as the duration.
                                                    mediationHelper.statsParser.parseSection(requestConfig.stats, network, networkName, -1.0F);
                                                } else {
                                                    String message = StringBuilderAppender.concat(new StringBuilder("no adapter for "), networkName, " mediationAdNetwork");
                                                    mediationHelper.report("Required field", message);
                                                    requestConfig = null;
                                                }
                                            }
                                        }
                                        if (requestConfig != null) {
                                            // Keep networks ordered by descending priority.
                                            ArrayList<RequestConfig> configs = mediationConfig.networks;
                                            int size = configs.size();
                                            int position = 0;
                                            while (true) {
                                                if (position >= size) {
                                                    configs.add(requestConfig);
                                                    break;
                                                }
                                                // The comparison is strict, so equal priorities keep
                                                // response order. For priorities 2, 5, 5: the 2
                                                // gives [2], the first 5 goes before it to give [5a,
                                                // 2], and the second 5 passes 5a and goes before 2,
                                                // giving [5a, 5b, 2].
                                                if (requestConfig.progress > configs.get(position).progress) {
                                                    configs.add(position, requestConfig);
                                                    break;
                                                }
                                                position++;
                                            }
                                        }
                                    }
                                }
                                // If every entry was rejected, the config is dropped just as for a
                                // missing networks array, so mediation is only ever replaced by a
                                // config with at least one network.
                                if (mediationConfig.networks.isEmpty()) {
                                    mediationConfig = null;
                                }
                            } else {
                                mediationConfig = null;
                            }
                            if (mediationConfig != null) {
                                adContentAdapter.mediation = mediationConfig;
                            }
                        }
                    }
                } else {
                    // Only the first element of banners is used; later elements are ignored, and a
                    // first element that is not an object yields nothing.
                    JSONArray banners = formatObject.optJSONArray("banners");
                    if (banners != null && banners.length() > 0) {
                        JSONObject bannerObject = banners.optJSONObject(0);
                        if (bannerObject != null) {
                            // A banner of type additionalData is not an ad but points to another
                            // request, which is built below and queued on the incoming settings.
                            if ("additionalData".equals(bannerObject.optString("type", ""))) {
                                com.google.android.play.core.assetpacks.k1_2 k1_2 = new com.google.android.play.core.assetpacks.k1_2(settings, slot, context);
                                // Same cap as VAST wrappers: a count of 5 or more queues nothing,
                                // and a count of 4 yields a request carrying 5.
                                int redirectCount = settings.redirectCount;
                                AdSettings2 additionalData;
                                if (redirectCount >= 5) {
                                    Logger2.log("got additional data, but max redirects limit exceeded");
                                    additionalData = null;
                                } else {
                                    // The id defaults to the incoming settings' id; a missing or
                                    // empty url is reported as a required field and nothing is
                                    // queued.
                                    int id = bannerObject.optInt("id", settings.id);
                                    String url = bannerObject.optString("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        ArrayList impressions = null;
                                        additionalData = new AdSettings2(url, null);
                                        redirectCount++;
                                        additionalData.redirectCount = redirectCount;
                                        additionalData.id = id;
                                        additionalData.doAfter = bannerObject.optBoolean("doAfter", additionalData.doAfter);
                                        additionalData.doOnEmptyResponseFromId = bannerObject.optInt("doOnEmptyResponseFromId", additionalData.doOnEmptyResponseFromId);
                                        additionalData.isMidrollPoint = bannerObject.optBoolean("isMidrollPoint", additionalData.isMidrollPoint);
                                        // The incoming request's delay wins, and the banner's
                                        // value is read only when the incoming delay is negative.
                                        float allowCloseDelay = settings.allowCloseDelay;
                                        if (allowCloseDelay < 0.0f) {
                                            allowCloseDelay = (float) bannerObject.optDouble("allowCloseDelay", additionalData.allowCloseDelay);
                                        }
                                        additionalData.allowCloseDelay = allowCloseDelay;
                                        // Each Boolean works the same way: the incoming value
                                        // wins, and the banner fills in only when it is null. For
                                        // example, incoming null with banner false gives false,
                                        // while incoming true stays true whatever the banner says.
                                        Boolean allowClose = settings.allowClose;
                                        if (allowClose == null) {
                                            // A key absent from the banner leaves null rather than
                                            // false, so the unset state carries to the next hop.
                                            allowClose = bannerObject.has("allowClose") ? Boolean.valueOf(bannerObject.optBoolean("allowClose")) : null;
                                        }
                                        additionalData.allowClose = allowClose;
                                        Boolean hasPause = settings.hasPause;
                                        if (hasPause == null) {
                                            hasPause = bannerObject.has("hasPause") ? Boolean.valueOf(bannerObject.optBoolean("hasPause")) : null;
                                        }
                                        additionalData.hasPause = hasPause;
                                        Boolean allowSeek = settings.allowSeek;
                                        if (allowSeek == null) {
                                            allowSeek = bannerObject.has("allowSeek") ? Boolean.valueOf(bannerObject.optBoolean("allowSeek")) : null;
                                        }
                                        additionalData.allowSeek = allowSeek;
                                        Boolean allowSkip = settings.allowSkip;
                                        if (allowSkip == null) {
                                            allowSkip = bannerObject.has("allowSkip") ? Boolean.valueOf(bannerObject.optBoolean("allowSkip")) : null;
                                        }
                                        additionalData.allowSkip = allowSkip;
                                        Boolean allowTrackChange = settings.allowTrackChange;
                                        if (allowTrackChange == null) {
                                            allowTrackChange = bannerObject.has("allowTrackChange") ? Boolean.valueOf(bannerObject.optBoolean("allowTrackChange")) : null;
                                        }
                                        additionalData.allowTrackChange = allowTrackChange;
                                        Boolean openInBrowser = settings.openInBrowser;
                                        if (openInBrowser == null) {
                                            openInBrowser = bannerObject.has("openInBrowser") ? Boolean.valueOf(bannerObject.optBoolean("openInBrowser")) : null;
                                        }
                                        additionalData.openInBrowser = openInBrowser;
                                        Boolean directLink = settings.directLink;
                                        if (directLink == null) {
                                            directLink = bannerObject.has("directLink") ? Boolean.valueOf(bannerObject.optBoolean("directLink")) : null;
                                        }
                                        additionalData.directLink = directLink;
                                        Boolean allowReplay = settings.allowReplay;
                                        if (allowReplay == null) {
                                            allowReplay = bannerObject.has("allowReplay") ? Boolean.valueOf(bannerObject.optBoolean("allowReplay")) : null;
                                        }
                                        additionalData.allowReplay = allowReplay;
                                        // point is read only when the incoming value is negative
                                        // and the key exists. A negative banner value is reported
                                        // and stored as -1.0, so -3 becomes -1.0 while 12.5 is
                                        // kept.
                                        float point = settings.point;
                                        if (point < 0.0f && bannerObject.has("point")) {
                                            point = (float) bannerObject.optDouble("point");
                                            if (point < 0.0f) {
                                                k1_2.a("Bad value", "Wrong value -1.0 for point in additionalData object");
                                                point = -1.0f;
                                            }
                                        }
                                        additionalData.point = point;
                                        // pointP follows the same rule but must also be at most
                                        // 100, so 150 is reported and stored as -1.0.
                                        float pointP = settings.pointP;
                                        if (pointP < 0.0f && bannerObject.has("pointP")) {
                                            pointP = (float) bannerObject.optDouble("pointP");
                                            if (pointP < 0.0f || pointP > 100.0f) {
                                                k1_2.a("Bad value", "Wrong value -1.0 for pointP in additionalData object");
                                                pointP = -1.0f;
                                            }
                                        }
                                        additionalData.pointP = pointP;
                                        // The incoming impressions are copied into a new list,
                                        // which either becomes the new request's list or is
                                        // appended to one it already has, so impressions
                                        // accumulate across redirect hops.
                                        if (settings.impressions != null) {
                                            ArrayList settingsImpressions = settings.impressions;
                                            impressions = new ArrayList<>(settingsImpressions);
                                        }
                                        ArrayList ownImpressions = additionalData.impressions;
                                        if (ownImpressions == null) {
                                            additionalData.impressions = impressions;
                                        } else if (impressions != null) {
                                            ownImpressions.addAll(impressions);
                                        }
                                        // OM data is inherited from the incoming settings unless
                                        // the banner has an omdata object; in that case the parser
                                        // receives the inherited data together with the new
                                        // object.
                                        OmData omData = settings.omData;
                                        JSONObject omDataObject = bannerObject.optJSONObject("omdata");
                                        if (omDataObject != null) {
                                            omData = new OmDataParser(slot, settings.url, true, context).parse(omData, omDataObject);
                                        }
                                        additionalData.omData = omData;
                                        // serviceStatistics entries that are not objects, or that
                                        // parseToken turns into null, are skipped.
                                        JSONArray serviceStatistics = bannerObject.optJSONArray("serviceStatistics");
                                        Object statsParser = k1_2.d;
                                        if (serviceStatistics != null) {
                                            for (int i = 0; i < serviceStatistics.length(); i++) {
                                                JSONObject statObject = serviceStatistics.optJSONObject(i);
                                                if (statObject != null) {
                                                    TokenPair stat = ((StatsParser) statsParser).parseToken(statObject, -1.0F);
                                                    if (stat != null) {
                                                        additionalData.serviceStats.add(stat);
                                                    }
                                                }
                                            }
                                        }
                                        // The banner's own statistics go into the new request's
                                        // section, with its id as a string passed alongside.
                                        StatsParser sectionParser = (StatsParser) statsParser;
                                        String sectionId = String.valueOf(additionalData.id);
                                        sectionParser.parseSection(additionalData.section, bannerObject, sectionId, -1.0F);
                                    } else {
                                        k1_2.a("Required field", "No url in additionalData Id = " + id);
                                        additionalData = null;
                                    }
                                }
                                // Queued on the incoming settings; this method does not issue the
                                // follow-up request.
                                if (additionalData != null) {
                                    settings.additionalData.add(additionalData);
                                }
                            } else {
                                // Any other first banner is parsed directly with this response's
                                // MRAID script; a null result leaves the adapter's adContent as it
                                // was.
                                BaseWidget banner = new BannerParser(settings, slot, context).parse(this.mraidScript, bannerObject);
                                if (banner != null) {
                                    adContentAdapter.adContent = banner;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for both branches; the VAST companion loop returns this same adapter early
        // when no companion yields a banner.
        return adContentAdapter;
    }
}
