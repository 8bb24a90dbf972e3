package playback.ui

/** The player's play state and progress for the controls (PlayerViewModelDefinition builds it from the scope's player). */
typealias PlayerViewModel = playerui.PlaybackViewModel
