/*
 * Wraps a content timeline that has exactly one period and one window, and attaches the given ad
 * playback state to every period it returns. The window's duration falls back to the content
 * duration held in that ad state.
 */
package app.exoplayer.ads;

import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ForwardingTimeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.util.Assertions;

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public final class AdPlaybackTimeline extends ForwardingTimeline {
    public final AdPlaybackState adPlaybackState;

    public AdPlaybackTimeline(Timeline contentTimeline, AdPlaybackState adPlaybackState) {
        super(contentTimeline);
        // Fails fast on multi-period or multi-window content, because a single ad state is
        // attached to the only period.
        Assertions.checkState(contentTimeline.getPeriodCount() == 1);
        Assertions.checkState(contentTimeline.getWindowCount() == 1);
        this.adPlaybackState = adPlaybackState;
    }

    @Override
    public Timeline.Period getPeriod(int windowIndex, Timeline.Period period, boolean setIds) {
        timeline.getPeriod(windowIndex, period, setIds);
        // Rebuilds the fetched period with its own id, uid, window index, duration, offset and
        // placeholder flag, swapping in this timeline's ad state.
        period.set(period.id, period.uid, period.windowIndex, period.durationUs, period.getPositionInWindowUs(), this.adPlaybackState, period.isPlaceholder);
        return period;
    }

    @Override
    public Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectUs) {
        Timeline.Window w = super.getWindow(windowIndex, window, defaultPositionProjectUs);
        // When the window reports this special duration value, the ad state's content duration is
        // used instead.
        if (w.durationUs == -9223372036854775807L) {
            w.durationUs = this.adPlaybackState.contentDurationUs;
        }

        return w;
    }
}
