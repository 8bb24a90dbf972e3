/*
 * Holds a domain branch by id, name and url. Its Named describe() returns the url, not a name.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.training.stats.Named

class BranchJson : Named {
    @JvmField var branchId: Int? = null
    @JvmField var branchName: String? = null
    override var name: String? = null
    @JvmField var url: String? = null

    override fun describe(): String? = url
}
