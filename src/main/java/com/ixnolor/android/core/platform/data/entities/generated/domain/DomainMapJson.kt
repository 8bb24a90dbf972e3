/*
 * Pairs a domain with a url; either field stays null when unset.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

class DomainMapJson {
    @JvmField var domain: String? = null
    @JvmField var url: String? = null
}
