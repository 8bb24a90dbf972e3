/*
 * Wraps one optional SCORM string; it serves as a unit's scorm field and as an update's extra
 * field.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class ExtraJson {
    @JvmField var scorm: String? = null
}
