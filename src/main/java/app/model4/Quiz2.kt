/*
 * Stores a course unit as a Realm row and exposes it through Course. Enum-valued fields are kept
 * as strings and parsed on every read, and a missing or unknown name gives null. The two item
 * lists are returned as the live RealmLists, so callers edit stored data directly. Several getters
 * read the same field, so changing that field changes each of them.
 */
package app.model4

import course.model.ActionType
import course.model.CompletionStatus
import course.model.ContentType
import course.model.Course
import course.model.Labelled
import course.model.Policy
import course.model.UnitKind
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import course.model.AvailabilityDelay
import course.model.DetailsHolder
import course.model.Outline
import course.model.Question
import course.model.Reply

/**
 * A course unit (schema CourseUnitDb). The fields carry the names of the unit's JSON; nullable
 * fields mean unset, and the getters pass them through without defaults.
 */
open class Quiz2 : RealmObject(), Course {
    /**
     * Primary key, so the Realm holds at most one row per id.
     */
    @PrimaryKey
    override var id: Int = 0
    override var name: String? = null
    var typeInternal: String? = null
    var typeActual: String? = null
    var questionsDecrypted: RealmList<Unit> = RealmList()
    var hasBeenShuffled: Boolean = false
    var options: UserProfile? = null
    var sequental: Boolean? = null
    var completion: String? = null
    var mobileCompatible: Boolean? = null
    var offlineCompatible: Boolean? = null
    var status: String? = null
    var compatibility: TextValue? = null
    var maxTimeAllowed: Int? = null
    var timeLimitAction: String? = null
    var completionThreshold: Float? = null
    var unitContentId: String? = null
    var temporary: Boolean? = null
    var divider: Boolean? = null
    var dividerId: Int? = null
    var delayAvailability: ScoreEntry? = null
    var sample: Boolean? = null
    var dataInternal: String? = null
    var completionStatusName: String? = null
    var completionDate: String? = null
    var completionTimestamp: Long? = null
    var completionScore: Float? = null
    var attemptsSoFar: Int? = null
    var questions: String? = null
    var marketplaceCourse: Boolean? = null
    var file: String? = null
    var questionsPlaintext: RealmList<Unit> = RealmList()
    var extraParams: QuestionBank? = null
    var assignment: CourseLink? = null
    var ilt: MultiSession? = null

    override val unitKind get() = runCatching { UnitKind.valueOf(typeInternal ?: "") }.getOrNull()

    override val declaredType get() = runCatching { ContentType.valueOf(typeActual ?: "") }.getOrNull()

    override val actionType get() = runCatching { ActionType.valueOf(completion ?: "") }.getOrNull()

    /**
     * This round-trips only while CompletionStatus.toString returns the constant name.
     */
    override var completionStatus: CompletionStatus?
        get() = runCatching { CompletionStatus.valueOf(completionStatusName ?: "") }.getOrNull()
        set(value) {
            // Stores the enum's toString. Setting null clears the name, and the getter then
            // returns null.
            completionStatusName = value?.toString()
        }

    override val source get() = dataInternal

    override val policy: Policy? get() = options

    override val fileName get() = file

    override val summary get() = questions

    override val availabilityDelay get() = delayAvailability

    /**
     * The unchecked cast cannot fail here because generic types are erased. The returned list is
     * the stored RealmList, so adding or removing items changes the row and needs a write
     * transaction on a managed object.
     */
    override val itemList: MutableList<course.model.Unit> get() = questionsDecrypted as MutableList<course.model.Unit>

    override val modernItemList: MutableList<course.model.Unit> get() = questionsPlaintext as MutableList<course.model.Unit>

    override fun setShuffleEnabled(enabled: Boolean) {
        hasBeenShuffled = enabled
    }

    override val attemptCount get() = attemptsSoFar

    override val completionMessageText get() = unitContentId

    /**
     * isShowScore and isExcluded both report divider, so both are null until it is set.
     */
    override val isShowScore get() = divider

    override fun isExcluded() = divider

    /**
     * Only temporary set to true gives false; null or false gives true.
     */
    override fun isComplete() = temporary != true

    override val timeLimitValue get() = maxTimeAllowed

    override val timeLimit get() = maxTimeAllowed

    override val link: Labelled? get() = compatibility

    /**
     * An unset time limit reads as 0 seconds here, while timeLimit and timeLimitValue return null
     * for it.
     */
    override fun getDurationSeconds(): Int = maxTimeAllowed ?: 0

    /**
     * If options or its mandatory value is null, the result is null. A value of 1 gives true, and
     * any other number, such as 0 or 2, gives false.
     */
    override fun isMandatory(): Boolean? = options?.mandatory?.let { it == 1 }

    override fun getAttemptStatus(): CompletionStatus? = completionStatus

    /**
     * toInt drops the fraction toward zero, so a threshold of 79.9 gives 79, and null stays null.
     */
    override fun getPassingScore(): Int? = completionThreshold?.toInt()
}
