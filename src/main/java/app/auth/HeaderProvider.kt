/*
 * Builds the HTTP header map for API requests. It holds JSON accept and content-type headers, a
 * User-Agent naming the edition and installed app version, and an optional Authorization header
 * chosen by the auth type. Session auth reads the stored username and session id from the login
 * repository. A single-header lookup rebuilds the whole map each time.
 */
package app.auth

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.download.DownloadInfo
import app.login.LoginRepository
import app.services.HeadersProvider
import app.util2.Base64Utils

class HeaderProvider(
    val context: Context,
    val config: DownloadInfo,
    val userCredentials: LoginRepository
) : HeadersProvider {
    override fun buildHeaders(authType: HeadersProvider.AuthType?): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json; charset=UTF-8"
        val pm = context.packageManager
        var buildStr = ""
        try {
            val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
            val version: String? = packageInfo.versionName
            var code = 0L
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                code = packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                code = packageInfo.versionCode.toLong()
            }
            // Example: versionName "2.1 Debug" with code 57 gives "2.1 Debug - 57", and stripping
            // " Debug" leaves "2.1 - 57". If the lookup throws, buildStr stays empty and the
            // User-Agent ends in "- ".
            buildStr = "$version - $code"
            buildStr = buildStr.replace(" Debug", "")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        headers["User-Agent"] =
            (if (!config.isProEdition) "LearnHub Android - " else "LearnHubPro Android - ") + buildStr

        // A null authType is not None, so it reaches the checks below. It matches neither branch,
        // so no Authorization header is added.
        if (authType != HeadersProvider.AuthType.None) {
            if (authType is HeadersProvider.AuthType.Basic) {
                headers["Authorization"] = "Basic ${
                    Base64Utils.encodeBase64("${authType.username}:${authType.password}")
                        .replace("\n", "")
                }"
            } else if(authType == HeadersProvider.AuthType.Session){
                // Session auth encodes the username with an empty password. A missing username
                // encodes just ":".
                headers["Authorization"] = "Basic ${
                    Base64Utils.encodeBase64("${userCredentials.getUsername() ?: ""}:")
                        .replace("\n", "")
                }"
                userCredentials.getSessionId()?.let {
                    if (it.isNotEmpty())
                        headers["PHPSESSID"] = it
                }
            }
        }
        return headers
    }

    override fun getHeader(authType: HeadersProvider.AuthType?, header: HeadersProvider.HeaderName): String? {
        // The key is the enum constant's name, so a lookup only hits when that name is spelled
        // exactly like a key set above.
        return buildHeaders(authType)[header.name]
    }
}
