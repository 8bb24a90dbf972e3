package app.model4

import course.model.ContentRef
import course.model.Resource
import course.model.Syllabus
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Objectives and interactions start empty and are never null.
 */
open class Module(
    open var name: String? = null,
    open var code: String? = null,
    open var subtitle: String? = null,
    open var description: String? = null,
    open var position: Int? = null,
    open var objectives: RealmList<Objective> = RealmList(),
    open var interactions: RealmList<Interaction> = RealmList(),
) : RealmObject(), Syllabus {
    override fun readCode(): String? = code

    override fun readDescription(): String? = description

    override fun readName(): String? = name

    override fun readPosition(): Int? = position

    /**
     * Both list readers copy into a new List, so later changes to the RealmList do not show up in
     * it.
     */
    override fun toInteractionList(): List<Resource> = interactions.map { it as Resource }.toList()

    override fun toObjectiveList(): List<ContentRef> = objectives.map { it as ContentRef }.toList()

    override fun readSubtitle(): String? = subtitle
}
