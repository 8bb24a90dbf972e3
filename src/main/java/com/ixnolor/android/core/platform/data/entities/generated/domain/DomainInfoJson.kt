package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.training.stats.Named
import app.training.stats.ReportSection

class DomainInfoJson : ReportSection {
    @JvmField var url: String? = null
    @JvmField var name: String? = null
    @JvmField var branches: MutableList<BranchJson>? = null

    override val title: String get() = name ?: ""
    override var settings: SsoSettingsJson? = null
    override val items: List<Named> get() = branches ?: emptyList()
}
