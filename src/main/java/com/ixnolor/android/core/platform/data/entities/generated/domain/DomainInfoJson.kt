/*
 * Reads a domain's url, name, branches and single sign-on settings from JSON and presents them
 * through ReportSection and SsoSettings. The interface getters turn missing values into non-null
 * ones: a missing name gives an empty title, missing branches an empty item list, a missing
 * provider AuthProvider.NONE and a missing endpoint an empty string.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.training.stats.AuthProvider
import app.training.stats.Named
import app.training.stats.ReportSection
import app.training.stats.SsoSettings
import com.squareup.moshi.Json

class DomainInfoJson : ReportSection {
    @JvmField var url: String? = null
    @JvmField var name: String? = null
    @JvmField var branches: MutableList<BranchJson>? = null
    /**
     * The JSON key is "settings", so the property name can change freely but the annotation must
     * stay.
     */
    @JvmField @Json(name = "settings") var sso: DomainSsoJson? = null

    override val title: String get() = name ?: ""
    override val settings: SsoSettings? get() = sso
    override val items: List<Named> get() = branches ?: emptyList()
}

/** A domain's single sign-on: its provider (by name), whether it is on and the sign-in page. */
class DomainSsoJson : SsoSettings {
    @JvmField @Json(name = "provider") var providerName: AuthProvider? = null
    @JvmField @Json(name = "enabled") var enabled: Boolean? = null
    @JvmField @Json(name = "endpoint") var endpointUrl: String? = null

    override val provider: AuthProvider get() = providerName ?: AuthProvider.NONE
    override val isEnabled: Boolean? get() = enabled
    override val endpoint: String get() = endpointUrl ?: ""
}
