/*
 * Holds whether captions are available, false by default, and their entries.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class CaptionsJson {
    @JvmField var available: Boolean = false
    var entries: MutableList<CaptionsEntryJson>? = null
}
