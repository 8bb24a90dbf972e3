package app.model4

import course.model.CourseDetails
import course.model.Syllabus
import io.realm.RealmObject

/**
 * Only note, hint, subtitle and module have setters through CourseDetails; the other fields are
 * set through their properties.
 */
open class Content(
    open var title: String? = null,
    open var summary: String? = null,
    open var subtitle: String? = null,
    open var note: String? = null,
    open var order: Int? = null,
    open var link: String? = null,
    open var hint: String? = null,
    open var kind: String? = null,
    open var published: Boolean? = null,
    open var module: Module? = null,
) : RealmObject(), CourseDetails {
    override fun readOrder(): Int? = order

    override fun readKind(): String? = kind

    override fun updateNote(note: String?) {
        this.note = note
    }

    override fun updateHint(hint: String?) {
        this.hint = hint
    }

    override fun readSubtitle(): String? = subtitle

    override fun readNote(): String? = note

    override fun readTitle(): String? = title

    override fun readPublished(): Boolean? = published

    override fun updateModule(module: Syllabus?) {
        // A non-null Syllabus that is not a Module throws ClassCastException here, unlike the safe
        // cast in Unit; null clears the field.
        this.module = module as Module?
    }

    override fun updateSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    override fun readModule(): Syllabus? = module

    override fun readHint(): String? = hint

    override fun readSummary(): String? = summary

    override fun readLink(): String? = link
}
