package app.platform2

/** USER_SESSION.SIGN_IN_SUCCESS: the messages are refreshed once for the new session. */
class RefreshMessagesAction(private val platform: Platform2) : (Map<String, String>?) -> Unit {
    override fun invoke(data: Map<String, String>?) = platform.refreshMessagesIfAllowed()
}

/** USER_SESSION.SIGN_OUT: the next sign-in refreshes the messages again. */
class ClearRefreshFlagAction(private val platform: Platform2) : (Map<String, String>?) -> Unit {
    override fun invoke(data: Map<String, String>?) = platform.clearRefreshFlag()
}

/** USER_SESSION.CLEAR_OFFLINE_DATA: the stored messages are dropped. */
class ResetMessagesAction(private val platform: Platform2) : (Map<String, String>?) -> Unit {
    override fun invoke(data: Map<String, String>?) = platform.resetMessages()
}
