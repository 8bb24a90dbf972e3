package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.training.stats.AuthProvider
import app.training.stats.SsoSettings

/** The domain's SSO settings in its domain info: the provider, whether SSO is on, and its sign-in page. */
class SsoSettingsJson : SsoSettings {
    override var provider: AuthProvider = AuthProvider.NONE
    override var isEnabled: Boolean? = null
    override var endpoint: String = ""
}
