package app.model4

import course.model.LessonItem
import course.model.NamedEntity
import course.model.SessionFormat
import io.realm.RealmObject

/**
 * Every property is open and has a default, so Realm can create the object with no arguments and
 * override the accessors in its proxy.
 */
open class Lesson2(
    override var id: Int = 0,
    open var maxAttempts: Int? = null,
    open var minutes: Int? = null,
    open var percent: Int? = null,
    open var score: Int? = null,
    open var position: Int? = null,
    open var weight: Int? = null,
    open var type: String? = null,
    override var name: String? = null,
    open var imageUrl: String? = null,
    open var rank: Int? = null,
    open var progress: Int? = null,
    override var description: String? = null,
    open var owner: Owner? = null,
    open var note: String? = null,
    open var slug: String? = null,
    open var hint: String? = null,
    open var thumbnail: String? = null,
    open var locked: Boolean? = null,
    open var subtitle: String? = null,
    open var attempts: Int? = null,
) : RealmObject(), LessonItem {
    override fun readSlug(): String? = slug

    override fun readMinutes(): Int? = minutes

    override fun readAttempts(): Int? = attempts

    override fun readPosition(): Int? = position

    override fun readPercent(): Int? = percent

    override fun readRank(): Int? = rank

    override fun readMaxAttempts(): Int? = maxAttempts

    override fun readLocked(): Boolean? = locked

    override fun readImageUrl(): String? = imageUrl

    override fun readScore(): Int? = score

    override fun hintText(): String? = hint

    override fun readWeight(): Int? = weight

    override fun readProgress(): Int? = progress

    override fun getSubtitleText(): String? = subtitle

    override fun readNote(): String? = note

    override fun readThumbnail(): String? = thumbnail

    // Missing or unknown values yield null
    override fun parseType(): SessionFormat? = try {
        // A null type becomes an empty name, which valueOf rejects; names must match a constant
        // exactly, including case.
        SessionFormat.valueOf(type ?: "")
    } catch (e: Throwable) {
        null
    }

    /**
     * Owner implements NamedEntity, so the stored reference is returned without conversion.
     */
    override fun readOwner(): NamedEntity? = owner
}
