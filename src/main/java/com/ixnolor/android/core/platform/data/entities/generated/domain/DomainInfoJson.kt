package com.ixnolor.android.core.platform.data.entities.generated.domain

class DomainInfoJson {
    @JvmField var url: String? = null
    @JvmField var name: String? = null
    @JvmField var branches: MutableList<BranchJson>? = null
}
