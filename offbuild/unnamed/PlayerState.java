/*
 * Snapshot of a media player's state: timeline, current and loading period, track groups and
 * selection, metadata, play-when-ready flags and playback parameters. Each with method builds a
 * new snapshot that copies every field except the ones it replaces, and createInitial gives the
 * empty starting snapshot. getCurrentPositionUs extrapolates the position from a stored position
 * and the elapsedRealtime time it was stored, advancing at playbackParameters.speed only while
 * isPlayingOrBuffering holds.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class PlayerState {

    public static PlayerState createInitial(TrackSelector trackSelector) {

        // Starts with the empty timeline, the shared placeholder as both current and loading
        // period, requestedPositionMs at Long.MIN_VALUE + 1, zero duration and timing values, no
        // error and playWhenReady off.
        return new PlayerState(
            Timeline.EMPTY,
            PLACEHOLDER_PERIOD,
            -9223372036854775807L,
            0,
            1,
            null,
            false,
            TrackGroupArray.EMPTY,
            trackSelector,
            MetadataList.EMPTY,
            PLACEHOLDER_PERIOD,
            false,
            1,
            0,
            PlaybackParameters.DEFAULT,
            0,
            0,
            0,
            0,
            false);
    }

    public final Timeline timeline;

    public final PeriodId periodId;

    public final long requestedPositionMs;

    public final long durationMs;

    /**
     * Only code 3 lets the position advance in getCurrentPositionUs.
     */
    public final int playbackState;

    public final PlaybackException playbackError;

    public final boolean isPlaying;

    public final TrackGroupArray trackGroups;

    public final TrackSelector trackSelection;

    public final List metadataList;

    public final PeriodId loadingPeriodId;

    public final boolean playWhenReady;

    public final int playWhenReadyReason;

    /**
     * Any non-zero value makes isPlayingOrBuffering false, freezing the reported position.
     */
    public final int suppressionReason;

    public final PlaybackParameters playbackParameters;

    /**
     * Every with method copies this value unchanged.
     */
    public volatile long positionUpdateTimeMs;

    /**
     * Only withNewPeriod replaces this value.
     */
    public volatile long contentPositionUs;

    /**
     * Holds the last stored playback position: withNewPeriod puts positionUs here and
     * withUpdatedPosition the extrapolated position; getCurrentPositionUs uses it as the base.
     */
    public volatile long bufferedPositionUs;

    /**
     * Holds the SystemClock.elapsedRealtime() milliseconds at which bufferedPositionUs was stored;
     * it is written by withNewPeriod and withUpdatedPosition, and getCurrentPositionUs subtracts
     * it from the current clock.
     */
    public volatile long totalBufferedDurationUs;

    public final boolean isLoading;

    /**
     * Assigns each argument to its same-named field with no checks; callers must keep this exact
     * order, since several long arguments sit side by side and a swap would still compile.
     */
    public PlayerState(Timeline timeline, PeriodId periodId, long requestedPositionMs, long durationMs, int playbackState,
                       PlaybackException playbackError, boolean isPlaying, TrackGroupArray trackGroups, TrackSelector trackSelection,
                       List metadataList, PeriodId loadingPeriodId,
                       boolean playWhenReady, int playWhenReadyReason, int suppressionReason,
                       PlaybackParameters playbackParameters, long positionUpdateTimeMs, long contentPositionUs, long bufferedPositionUs,
                       long totalBufferedDurationUs, boolean isLoading) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionMs = requestedPositionMs;
        this.durationMs = durationMs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isPlaying = isPlaying;
        this.trackGroups = trackGroups;
        this.trackSelection = trackSelection;
        this.metadataList = metadataList;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyReason = playWhenReadyReason;
        this.suppressionReason = suppressionReason;
        this.playbackParameters = playbackParameters;
        this.positionUpdateTimeMs = positionUpdateTimeMs;
        this.contentPositionUs = contentPositionUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.isLoading = isLoading;
    }

    /**
     * Return a new PlayerState which is copied from the current one and changed to a new PeriodId
     */
    public final PlayerState withNewPeriod(PeriodId periodId, long positionUs, long requestedPositionMs, long durationMs, long contentPositionUs, TrackGroupArray trackGroups, TrackSelector trackSelection, List metadataList) {
        // positionUs becomes bufferedPositionUs and the current elapsedRealtime becomes
        // totalBufferedDurationUs, so extrapolation restarts from the new period's position.
        return new PlayerState(this.timeline, periodId, requestedPositionMs, durationMs, this.playbackState, this.playbackError, this.isPlaying, trackGroups, trackSelection, metadataList, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyReason, this.suppressionReason, this.playbackParameters, this.positionUpdateTimeMs, contentPositionUs, positionUs, SystemClock.elapsedRealtime(), this.isLoading);
    }

    /**
     * Return a new PlaybackState which is copied from the current one but with receiving timeline.
     */
    public final PlayerState withTimeline(Timeline timeline) {
        // The position base and its time are carried over, so extrapolation continues undisturbed
        // across a timeline change.
        return new PlayerState(timeline, this.periodId, this.requestedPositionMs, this.durationMs, this.playbackState, this.playbackError, this.isPlaying, this.trackGroups, this.trackSelection, this.metadataList, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyReason, this.suppressionReason, this.playbackParameters, this.positionUpdateTimeMs, this.contentPositionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.isLoading);
    }

    /**
     * Create a new PlaybackState which is copied from the current one but with receiving playback error
     */
    public final PlayerState withPlaybackError(PlaybackException playbackError) {
        return new PlayerState(timeline,
                periodId, requestedPositionMs, durationMs, playbackState, playbackError,
                isPlaying, trackGroups, trackSelection, metadataList, loadingPeriodId,
                playWhenReady, playWhenReadyReason, suppressionReason, playbackParameters, positionUpdateTimeMs,
                contentPositionUs, bufferedPositionUs, totalBufferedDurationUs, isLoading);
    }

    /**
     * Create a new PlaybackState which is copied from the current one but with receiving state
     */
    public final PlayerState withPlaybackState(int state) {
        // Changing the state can start or stop extrapolation, since isPlayingOrBuffering tests for
        // code 3; the stored base is not refreshed here.
        return new PlayerState(timeline,
                periodId, requestedPositionMs, durationMs, state, playbackError,
                isPlaying, trackGroups, trackSelection, metadataList, loadingPeriodId,
                playWhenReady, playWhenReadyReason, suppressionReason, playbackParameters, positionUpdateTimeMs,
                contentPositionUs, bufferedPositionUs, totalBufferedDurationUs, isLoading);
    }

    /**
     * Create a new PlaybackState which is copied from the current one but with receiving state reason
     */
    public final PlayerState withPlaybackState(int playWhenReadyReason, int suppressionReason, boolean playWhenReady) {
        // The parameters come in the order reason, suppression, flag, and each is stored in its
        // own field; as in withPlaybackState(int), the position base is kept.
        return new PlayerState(timeline,
                periodId, requestedPositionMs, durationMs, playbackState, playbackError,
                isPlaying, trackGroups, trackSelection, metadataList, loadingPeriodId,
                playWhenReady, playWhenReadyReason, suppressionReason, playbackParameters, positionUpdateTimeMs,
                contentPositionUs, bufferedPositionUs, totalBufferedDurationUs, isLoading);
    }

    /**
     * Create a new PlaybackState which is copied from the current one but with the current position stored
     */
    public final PlayerState withUpdatedPosition() {
        // Stores the extrapolated position as the new base and resets the base time to now, so
        // later reads continue from this point without counting the elapsed time twice.
        return new PlayerState(this.timeline,
                periodId, requestedPositionMs, durationMs, playbackState, playbackError,
                isPlaying, trackGroups, trackSelection, metadataList,
                loadingPeriodId, playWhenReady, playWhenReadyReason, suppressionReason, playbackParameters,
                positionUpdateTimeMs, contentPositionUs, getCurrentPositionUs(), SystemClock.elapsedRealtime(), isLoading);
    }

    /**
     * Create a new PlaybackState which is copied from the current one but with receiving loading period id
     */
    public final PlayerState withPeriodId(PeriodId loadingPeriodId) {
        // Only loadingPeriodId changes; periodId stays the current one.
        return new PlayerState(timeline,
                periodId, requestedPositionMs, durationMs, playbackState, playbackError,
                isPlaying, trackGroups, trackSelection, metadataList, loadingPeriodId,
                playWhenReady, playWhenReadyReason, suppressionReason, playbackParameters, positionUpdateTimeMs,
                contentPositionUs, bufferedPositionUs, totalBufferedDurationUs, isLoading);
    }

    /**
     * Get the current position, advanced by the time elapsed since the last update while playing.
     */
    public final long getCurrentPositionUs() {
        // When not playing, the stored position is returned as is, with no time added.
        if (!isPlayingOrBuffering()) {
            return bufferedPositionUs;
        }
        long positionUs;
        long positionUpdateTime;
        // Re-read until both volatile values belong to the same update.
        do {
            // Time is read before position and checked again afterwards; if a write landed in
            // between, the pair is read again.
            positionUpdateTime = totalBufferedDurationUs;
            positionUs = bufferedPositionUs;
        } while (positionUpdateTime != totalBufferedDurationUs);
        long elapsedTimeMs = SystemClock.elapsedRealtime() - positionUpdateTime;
        // Example: a stored position of 5000 ms after usToMs, with 500 ms elapsed at speed 2.0,
        // adds 1000 ms and gives 6000 ms before msToUs.
        return Registry.msToUs(Registry.usToMs(positionUs) + (long) (elapsedTimeMs * playbackParameters.speed));
    }

    public final boolean isPlayingOrBuffering() {
        // True only when the state is 3, playWhenReady is set and nothing suppresses playback.
        return playbackState == 3 && playWhenReady && suppressionReason == 0;
    }

    // Placeholder period id used by the initial state.
    public static final PeriodId PLACEHOLDER_PERIOD = new PeriodId(new Object());
}
