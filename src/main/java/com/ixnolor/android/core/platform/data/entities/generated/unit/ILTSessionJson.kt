/*
 * Describes one ILT session: name, start and end dates, location, capacity and enrolled count, a
 * registered flag, a type and a url.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class ILTSessionJson {
    @JvmField var id: Int? = null
    @JvmField var name: String? = null
    @JvmField var date: String? = null
    @JvmField var location: String? = null
    @JvmField var capacity: Int? = null
    @JvmField var enrolled: Int? = null
    @JvmField var registered: Boolean? = null
    @JvmField var endDate: String? = null
    @JvmField var type: String? = null
    @JvmField var url: String? = null
}
