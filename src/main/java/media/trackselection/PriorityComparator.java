/*
 * Orders DownloadSession objects so that unpaused sessions come before paused ones, and among
 * unpaused ones fewer attempts come first. Both constants behave identically, because the switch
 * has only a default branch.
 */
package media.trackselection;

import app.download.DownloadSession;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {

    public static final PriorityComparator BY_TRACK_INFO;
    public static final PriorityComparator BY_READINESS;

    static {
        BY_TRACK_INFO = new PriorityComparator(0);
        BY_READINESS = new PriorityComparator(1);
    }

    @Override
    public final int compare(Object first, Object second) {
        final int mode = this.mode;
        switch (mode) {
            default: {
                final DownloadSession taskOne = (DownloadSession) first;
                final DownloadSession taskTwo = (DownloadSession) second;
                final boolean leftPaused = taskOne.isPaused();
                final boolean rightUnpaused = !taskTwo.isPaused();
                final boolean cond1 = leftPaused && rightUnpaused;
                // Traced: unpaused with 2 attempts against unpaused with 5 makes cond3 true and
                // gives -1. Two paused sessions give 0 whatever their attempt counts, and equal
                // counts on two unpaused sessions also give 0.
                final boolean cond2 = !taskTwo.isPaused() && taskOne.getAttemptCount() > taskTwo.getAttemptCount();
                final boolean cond3 = !taskOne.isPaused() && (taskTwo.isPaused() || taskOne.getAttemptCount() < taskTwo.getAttemptCount());
                int result = 0;
                if (cond1 || cond2) {
                    result = 1;
                } else if (cond3) {
                    result = -1;
                }
                return result;
            }
        }
    }

    public final int mode;

    public PriorityComparator(final int modeValue){
        super();
        mode = modeValue;
    }
}
