package app.api

/** The login screen's name for the SSO page's error codes. */
typealias SsoErrorCode = sso.SsoError
