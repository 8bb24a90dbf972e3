package player

/** Where a media player is in its life: nothing loaded, loading, ready to play, played to the end, or failed. */
enum class PlayerState {
    IDLE,
    PREPARING,
    READY,
    ENDED,
    ERROR
}
