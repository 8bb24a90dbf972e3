/*
 * Records how a user has dealt with one survey: display, dismissal, timing, attempts, submission
 * and in-progress state.
 */
package surveys;

import java.io.Serializable;

public class UserInteraction implements Serializable {
    public SyncStatus syncStatus;
    public long lastUpdated;
    public boolean shown;
    public boolean dismissed;
    // Timing
    public long startTime;
    public long endTime;
    public int maxAttempts;
    public int attempts = 0;
    public boolean active;
    public boolean submitted;
    public String surveyToken;
    /**
     * In-progress survey state.
     */
    public SurveyState surveyState;
    /**
     * Position relative to the original survey object; -1 until set.
     */
    public int lastPosition;
    public int currentPage;

    /**
     * Starts active, unshown, unsubmitted and not available to sync, with fresh survey state. The
     * value -1 marks lastPosition and currentPage as unset.
     */
    public UserInteraction(int maxAttempts) {
        this.maxAttempts = maxAttempts;
        this.submitted = false;
        this.shown = false;
        this.syncStatus = SyncStatus.NOT_AVAILABLE;
        this.active = true;
        this.surveyState = new SurveyState();
        this.lastPosition = -1;
        this.currentPage = -1;
    }
}
