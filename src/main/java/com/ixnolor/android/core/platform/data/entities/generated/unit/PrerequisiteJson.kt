package com.ixnolor.android.core.platform.data.entities.generated.unit

import course.model.Prerequisite

/** A unit rule's prerequisite as the server sends it; read as a course.model.Prerequisite through its name. */
class PrerequisiteJson : Prerequisite {
    @JvmField var id: Int? = null
    @JvmField var name: String? = null
    @JvmField var type: String? = null

    /** The prerequisite's name. */
    override val label: String? get() = name

    /** The server's form carries no score or weight. */
    override val score: Int? get() = null
    override val weight: Int? get() = null
}
