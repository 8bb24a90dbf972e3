package app.login

import app.download.DownloadInfo

/*
 * The login screen's reading of the app's build settings (DownloadInfo): the preset domain is its
 * description (empty when the user types one), and the custom-domain flag means that branches have
 * domains of their own. This build presets no branch and offers SSO and password reset.
 */

fun DownloadInfo.defaultDomain(): String = description

fun DownloadInfo.hasPresetDomain(): Boolean = description.isNotEmpty()

fun DownloadInfo.isDomainEditable(): Boolean = !hasPresetDomain()

fun DownloadInfo.usesBranchDomains(): Boolean = isFinishedFlag

fun DownloadInfo.hasPresetBranch(): Boolean = false

fun DownloadInfo.isSsoAutoLogin(): Boolean = false

fun DownloadInfo.loginSettings(): LoginSettings = LoginSettings(enableSsoLogin = true, enableForgotPassword = true)

fun DownloadInfo.ssoOptions(): SsoOptions = SsoOptions(isEnabled = loginSettings().enableSsoLogin)

class LoginSettings(val enableSsoLogin: Boolean, val enableForgotPassword: Boolean)

class SsoOptions(val isEnabled: Boolean)
