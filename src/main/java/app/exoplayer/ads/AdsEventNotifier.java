/*
 * Static notifier methods taking an ads-loader event listener plus an ad state, a load exception
 * or a data spec. Every method body is empty, so each call returns without touching its arguments.
 */
package app.exoplayer.ads;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class AdsEventNotifier {
    public static void notifyAdPlaybackState(AdsLoader.EventListener eventListener, AdPlaybackState adPlaybackState) {

    }

    public static void notifyAdPrepared(AdsLoader.EventListener eventListener) {

    }

    public static void notifyLoadCompleted(AdsLoader.EventListener eventListener) {

    }

    public static void notifyLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException adLoadException, DataSpec dataSpec) {

    }
}
