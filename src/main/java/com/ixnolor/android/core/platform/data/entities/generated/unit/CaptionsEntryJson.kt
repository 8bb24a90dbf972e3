/*
 * Describes one captions file of a video unit: url, format, label, id, the video unit's id, and
 * both a lang and a language string.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class CaptionsEntryJson {
    @JvmField var url: String? = null
    @JvmField var lang: String? = null
    @JvmField var label: String? = null
    @JvmField var id: Int? = null
    @JvmField var language: String? = null
    @JvmField var videoUnitId: String? = null
    @JvmField var format: String? = null
}
