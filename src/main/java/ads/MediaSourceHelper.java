/*
 * Builds an ExoPlayer media source for a URI. It infers a content-type code from the scheme and
 * the path, then returns an HLS source for HLS URIs and a progressive source for everything else.
 * Both paths share one default data source factory that carries a user agent. The HLS path builds
 * the source from the HLS factory's parts and filters playlists by stream keys. The progressive
 * path chooses a DRM session manager from the media item's DRM configuration.
 */
package ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;

import common.TextUtil;
import datasource.DefaultDataSourceFactory;
import extractor.DefaultExtractorsFactory;
import playlist.DefaultPlaylistParserFactory;
import playlist.FilteringPlaylistParserFactory;
import playlist.PlaylistParserFactory;
import progressive.ExtractorFactoryWrapper;
import source.BaseMediaSource;
import source.ProgressiveMediaSource;
import util.PlayerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

public final class MediaSourceHelper {
    public static BaseMediaSource createMediaSource(Context context, Uri uri) {
        // The user agent is derived from the context and a fixed application name, then passed to
        // the data source factory.
        String targetId = PlayerUtil.getUserAgent(context, "myTarget");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, targetId);

        // Only type 2 (HLS) gets its own source; every other type is played progressively
        int contentType = 4;
        String scheme = uri.getScheme();
        boolean isRtsp = false;
        // The scheme counts as RTSP only when it is exactly four characters that match "rtsp"
        // ignoring case; a null scheme skips the check.
        if (scheme != null && scheme.length() == 4) {
            isRtsp = true;
            for (int i = 0; i < 4; i++) {
                char expected = "rtsp".charAt(i);
                char actual = scheme.charAt(i);
                // ASCII letters are compared without regard to case
                if (expected != actual) {
                    // Setting bit 0x20 and subtracting 'a' maps any letter to 0..25, so a result
                    // of 26 or more rejects non-letters. For example, 'r' and 'R' both give 17 and
                    // match, while 'r' and 's' differ and fail.
                    char letterIndex = (char) ((expected | 0x20) - 97);
                    if (letterIndex >= '\u001a' || letterIndex != (char) ((actual | 0x20) - 97)) {
                        isRtsp = false;
                        break;
                    }
                }
            }
        }
        if (isRtsp) {
            contentType = 3;
        } else {
            // Without RTSP, the lower-cased path decides: ".mpd" gives 0 and ".m3u8" gives 2, and
            // a null path keeps the default 4.
            String path = uri.getPath();
            if (path != null) {
                String lowerPath = TextUtil.toLowerCase(path);
                if (lowerPath.endsWith(".mpd")) {
                    contentType = 0;
                } else if (lowerPath.endsWith(".m3u8")) {
                    contentType = 2;
                } else {
                    // A path that matches ISM_URL_PATTERN gives 0 or 2 when its second group
                    // contains the matching format marker, and 1 otherwise, including when the
                    // group is absent.
                    Matcher matcher = PlayerUtil.ISM_URL_PATTERN.matcher(lowerPath);
                    if (matcher.matches()) {
                        String extension = matcher.group(2);
                        if (extension != null) {
                            if (extension.contains("format=mpd-time-csf")) {
                                contentType = 0;
                            } else if (extension.contains("format=m3u8-aapl")) {
                                contentType = 2;
                            } else {
                                contentType = 1;
                            }
                        } else {
                            contentType = 1;
                        }
                    }
                }
            }
        }

        if (contentType == 2) {
            DefaultHlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(dataSourceFactory);
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(hlsDataSourceFactory);
            MediaItem mediaItem = MediaItem.fromUri(uri);

            MediaItem.PlaybackProperties mediaItemPlayback = mediaItem.b;
            // getClass() is called only so that a null value throws NullPointerException, so a
            // media item without playback properties fails here.
            mediaItemPlayback.getClass();
            DefaultPlaylistParserFactory defaultParserFactory = hlsFactory.b;
            PlaylistParserFactory streamKeyFilter = defaultParserFactory;
            // Keys on the media item take priority over the factory's own. For example, an item
            // with none and a factory with two uses the factory's two, and any non-empty key list
            // wraps the parser factory in a filtering one.
            List<StreamKey> streamKeys = !mediaItemPlayback.e.isEmpty() ? mediaItemPlayback.e : hlsFactory.h;
            if (!streamKeys.isEmpty()) {
                streamKeyFilter = new FilteringPlaylistParserFactory(defaultParserFactory, streamKeys);
            }

            // When the keys came from the factory, the item is rebuilt with an unmodifiable copy
            // of them, so the item and the playlist filter agree.
            boolean needsTagOverride = mediaItemPlayback.e.isEmpty() && !streamKeys.isEmpty();

            if (needsTagOverride) {
                MediaItem.Builder builder = new MediaItem.Builder(mediaItem);
                List<StreamKey> keyList = !streamKeys.isEmpty() ? Collections.unmodifiableList(new ArrayList<>(streamKeys)) : Collections.emptyList();
                builder.q = keyList;
                mediaItem = builder.build();
            }

            com.google.android.exoplayer2.source.hls.d_2 extractorFactory = hlsFactory.a;
            com.vk.api.sdk.k_2 urlProvider = hlsFactory.d;
            DrmSessionManager drmSessionManager = hlsFactory.e.b(mediaItem);
            com.google.android.exoplayer2.upstream.a_2 loadErrorPolicy = hlsFactory.f;

            hlsFactory.c.getClass();
            // The tracker receives the parser factory that may filter, so stream-key selection
            // applies to the playlists it parses.
            DefaultHlsPlaylistTracker playlistTracker = new DefaultHlsPlaylistTracker(hlsDataSourceFactory,
                loadErrorPolicy, streamKeyFilter);

            return new HlsMediaSource(mediaItem, hlsDataSourceFactory, extractorFactory, urlProvider,
                drmSessionManager, loadErrorPolicy, playlistTracker,
                hlsFactory.i, hlsFactory.g);
        }

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorFactoryWrapper progressiveExtractorFactory = new ExtractorFactoryWrapper(extractorsFactory);
        Object lock = new Object();
        com.google.android.exoplayer2.upstream.a_2 loadPolicy = new com.google.android.exoplayer2.upstream.a_2();
        MediaItem mediaItem = MediaItem.fromUri(uri);
        mediaItem.b.getClass();
        mediaItem.b.getClass();
        MediaItem.DrmConfiguration drmConfiguration = mediaItem.b.c;
        DrmSessionManager drmSessionManager;
        // A DRM manager is built only when the item has a DRM configuration and the SDK level is
        // at least 18; otherwise the static default manager is used.
        if (drmConfiguration != null && PlayerUtil.SDK_INT >= 18) {
            synchronized (lock) {
                drmSessionManager = null;
                if (!PlayerUtil.areEqual(drmConfiguration, null)) {
                    drmSessionManager = com.google.android.exoplayer2.drm.a_2.a(drmConfiguration);
                }
                drmSessionManager.getClass();
            }
        } else {
            drmSessionManager = DrmSessionManager.a;
        }
        // 1048576 is 1024 × 1024 bytes.
        return new ProgressiveMediaSource(
            mediaItem,
            dataSourceFactory,
            progressiveExtractorFactory,
            drmSessionManager,
            loadPolicy,
            1048576);
    }
}
