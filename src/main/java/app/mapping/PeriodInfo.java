/*
 * Describes one media period as an immutable value: its id, its start, end, duration and content
 * positions, and flags for whether it is final or an ad group and whether that ad was played or
 * skipped. The constructor rejects flag combinations that contradict each other. The copy methods
 * change one bound and keep every other field. equals and hashCode cover every field, so instances
 * compare by value.
 */
package app.mapping;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class PeriodInfo {
    public final long contentPositionUs;
    public final long durationUs;
    public final long endPositionUs;
    public final long startPositionUs;
    public final boolean isAdGroup;
    public final boolean isAdPlayed;
    public final boolean isAdSkipped;
    public final boolean isFinal;
    public final MediaSource.MediaPeriodId periodId;

    public PeriodInfo(MediaSource.MediaPeriodId periodId, long startPositionUs, long endPositionUs, long durationUs, long contentPositionUs, boolean isFinal, boolean isAdGroup, boolean isAdPlayed, boolean isAdSkipped) {
        // Played or skipped requires isAdGroup, and isFinal rules out all three ad flags; for
        // example, isFinal true with isAdGroup true throws IllegalArgumentException.
        Assertions.checkArgument(!isAdSkipped || isAdGroup);
        Assertions.checkArgument(!isAdPlayed || isAdGroup);
        Assertions.checkArgument(!isFinal || (!isAdGroup && !isAdPlayed && !isAdSkipped));
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.durationUs = durationUs;
        this.contentPositionUs = contentPositionUs;
        this.isFinal = isFinal;
        this.isAdGroup = isAdGroup;
        this.isAdPlayed = isAdPlayed;
        this.isAdSkipped = isAdSkipped;
    }

    public PeriodInfo copyWithEndPositionUs(long positionUs) {
        // Returns the same instance when the end is unchanged, avoiding an allocation.
        return positionUs == this.endPositionUs ? this : new PeriodInfo(this.periodId, this.startPositionUs, positionUs, this.durationUs, this.contentPositionUs, this.isFinal, this.isAdGroup, this.isAdPlayed, this.isAdSkipped);
    }

    public PeriodInfo copyWithStartPositionUs(long positionUs) {
        return positionUs == this.startPositionUs ? this : new PeriodInfo(this.periodId, positionUs, this.endPositionUs, this.durationUs, this.contentPositionUs, this.isFinal, this.isAdGroup, this.isAdPlayed, this.isAdSkipped);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof; because the class is final, the two
        // checks agree.
        if (obj == null || PeriodInfo.class != obj.getClass()) {
            return false;
        }
        PeriodInfo periodInfo = (PeriodInfo) obj;
        // periodId is compared null-safely through Util.areEqual.
        return this.startPositionUs == periodInfo.startPositionUs && this.endPositionUs == periodInfo.endPositionUs && this.durationUs == periodInfo.durationUs && this.contentPositionUs == periodInfo.contentPositionUs && this.isFinal == periodInfo.isFinal && this.isAdGroup == periodInfo.isAdGroup && this.isAdPlayed == periodInfo.isAdPlayed && this.isAdSkipped == periodInfo.isAdSkipped && Util.areEqual(this.periodId, periodInfo.periodId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Longs are cast to int, which keeps only their low 32 bits. periodId.hashCode() is called
        // directly, so hashing needs a non-null periodId even though equals tolerates null. The
        // seed 527 is 17 times 31.
        return ((((((((((((((((this.periodId.hashCode() + 527) * 31) + ((int) this.startPositionUs)) * 31) + ((int) this.endPositionUs)) * 31) + ((int) this.durationUs)) * 31) + ((int) this.contentPositionUs)) * 31) + (this.isFinal ? 1 : 0)) * 31) + (this.isAdGroup ? 1 : 0)) * 31) + (this.isAdPlayed ? 1 : 0)) * 31) + (this.isAdSkipped ? 1 : 0);
    }
}
