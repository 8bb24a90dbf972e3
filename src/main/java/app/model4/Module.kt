/*
 * Holds a module's text fields and its ordered lists of objectives and interactions in Realm, and
 * serves them through Syllabus, which turns any null text into an empty string.
 */
package app.model4

import course.model.ContentRef
import course.model.Resource
import course.model.Syllabus
import io.realm.RealmList
import io.realm.RealmObject

open class Module(
    open var name: String? = null,
    open var code: String? = null,
    open var subtitle: String? = null,
    open var description: String? = null,
    open var position: Int? = null,
    open var objectives: RealmList<Objective> = RealmList(),
    open var interactions: RealmList<Interaction> = RealmList(),
) : RealmObject(), Syllabus {
    override fun count(): Int? = position

    override fun title(): String = name.orEmpty()

    override fun goals(): String = code.orEmpty()

    override fun overview(): String = description.orEmpty()

    override fun notes(): String = subtitle.orEmpty()

    /**
     * Builds a new list on each call by casting every stored interaction to Resource; an empty
     * RealmList gives an empty list.
     */
    override fun resources(): List<Resource> = interactions.map { it as Resource }.toList()

    override fun contentRefs(): List<ContentRef> = objectives.map { it as ContentRef }.toList()
}
