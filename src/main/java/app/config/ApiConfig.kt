package app.config

import app.download.DialogConfig
import app.download.DownloadInfo

/**
 * Build-time settings; every getter returns a constant, so none of these values change while the
 * app runs, except the server's address: the settings `app.server.host` and `app.server.scheme`
 * (system properties) point it at another server, such as the stand-in on this machine.
 */
class ApiConfig : DownloadInfo {

    override val options: DialogConfig = DialogConfig(false, true, false)
    override val retryDelay: Int = 4
    override val retryCount: Int = 1

    override val name: String
        get() = "unit-content"

    override val timeout: Long
        get() = 10L

    override val isDebug: Boolean
        get() = false

    override val apiPath: String
        get() = "/api/v2mobile/"

    override val isFinishedFlag: Boolean
        get() = false

    override val description: String
        get() = ""

    override val progressPercent: Int
        get() = 10605

    override val source: String
        get() = System.getProperty("app.server.host") ?: "www.lms-portal.example"

    override val isCompleted: Boolean
        get() = true

    override val isWifiOnly: Boolean
        get() = true

    override val isProEdition: Boolean
        get() = false

    /**
     * Where an organisation's domain is looked up; the setting `app.server.domainMap` points it at
     * another server.
     */
    override val domainMapUrl: String
        get() = System.getProperty("app.server.domainMap") ?: "https://app.example/domainMap"

    /**
     * The scheme keeps its "://" separator, so it is a ready prefix rather than a bare protocol
     * name.
     */
    override val tag: String
        get() = System.getProperty("app.server.scheme") ?: "https://"

    /**
     * Seconds between the syncs a regained connection starts (ContentSyncManager): the setting `app.sync.interval`
     * (a system property, in seconds), else 15 minutes.
     */
    override val syncInterval: Long
        get() = System.getProperty("app.sync.interval")?.toLongOrNull() ?: 15 * 60L
}
