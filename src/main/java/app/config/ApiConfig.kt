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

    override val contentFolder: String
        get() = "unit-content"

    override val timeout: Long
        get() = 10L

    override val isDebug: Boolean
        get() = false

    override val apiPath: String
        get() = "/api/v2mobile/"

    override val isCustomDomain: Boolean
        get() = false

    override val defaultDomain: String
        get() = ""

    override val versionCode: Int
        get() = 10605

    override val host: String
        get() = System.getProperty("app.server.host") ?: "www.lms-portal.example"

    override val isSslEnabled: Boolean
        get() = true

    override val isLoggingEnabled: Boolean
        get() = true

    /**
     * The scheme keeps its "://" separator, so it is a ready prefix rather than a bare protocol
     * name.
     */
    /**
     * Where an organisation's domain is looked up; the setting `app.server.domainMap` points it at
     * another server.
     */
    override val domainMapUrl: String
        get() = System.getProperty("app.server.domainMap") ?: "https://app.example/domainMap"

    override val scheme: String
        get() = System.getProperty("app.server.scheme") ?: "https://"
}
