/*
 * Sync states of a user interaction, which starts as NOT_AVAILABLE.
 */
package surveys;

public enum SyncStatus {
    READY_TO_SEND,
    NOT_AVAILABLE,
    SYNCED
}
