package com.ixnolor.android.core.platform.data.entities.generated.domain

class BranchJson {
    @JvmField var branchId: Int? = null
    @JvmField var branchName: String? = null
    @JvmField var name: String? = null
    @JvmField var url: String? = null
}
