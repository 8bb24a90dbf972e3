/*
 * Collects unrelated helpers in one class and its companion object. One group copies profile and
 * course records into their JSON counterparts, skipping any key named in an exclusion list.
 * Another group works on Kotlin reflection types: nullability, intersections, abbreviations and
 * accessor names. The rest are precondition checks, rounding, string and stream helpers, plus
 * Android glue for the main thread, view backgrounds, screen recording, in-app review and bug
 * reporting. The companion members are static and keep no shared state apart from the lazily
 * created instance. The nullability helpers recurse into each other: withNullability calls
 * withNullabilityChecked, which calls simplifyIntersection, which calls withNullability for each
 * nullable component.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mapper

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.discussion2.ByDateComparator
import app.discussion2.ByIdComparator
import app.discussion2.ByReplyCountComparator
import app.download2.DispatchRunnable
import app.gamification.realm.BadgeRealm as BadgeJson
import app.gamification.realm.GamificationRealm as GamificationJson
import app.model4.AssignmentJson
import app.model4.AvailabilityDelayJson
import app.model4.CompatibilityJson
import app.model4.Quiz2 as CourseJson
import app.model4.ExtraContentJson
import app.model4.ExtraParamsJson
import app.model4.IltInfoJson
import app.model4.IltJson
import app.model4.Rating
import app.model4.Reference
import app.model4.SessionJson
import app.model4.SessionRecurrenceJson
import app.model4.SubSessionJson
import app.model4.SubmissionJson
import app.model4.Unit as UnitQuestionJson
import app.unit.UnitState
import course.model.Counts
import app.model4.Quiz2 as Course
import app.model4.Reference as NamedEntity
import course.model.Unit as CourseUnit
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.internal.storage.cache.db.userAttribute.UserAttributeCacheManager
import com.instabug.library.internal.video.InternalAutoScreenRecorderHelper
import com.instabug.library.internal.video.ScreenRecordingContract
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildQuestionJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionJson
import messaging.MessageSender
import app.user.realm.ProfileRealm as Profile
import app.user.realm.UserProfilePermissionsDb as PermissionJson
import app.user.realm.ProfileRealm as UserJson
import app.model3.GradeRecord as CourseProgressJson
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.updateUndispatchedCompletion
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import navigation.FragmentDescriptor
import androidx.fragment.app.FragmentManager
import app.discussion.model.DiscussionSummary
import com.google.common.collect.Iterators
import io.realm.DynamicRealm
import io.realm.RealmMigration
import kotlin.reflect.jvm.internal.impl.builtins.CompanionObjectMapping
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import kotlin.reflect.jvm.internal.impl.types.AbbreviatedType
import kotlin.reflect.jvm.internal.impl.types.SpecialTypesKt
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory

/**
 * The instance side implements three interfaces. It throws on descriptor errors, forwards every
 * screen-recording call to the InternalAutoScreenRecorderHelper singleton, and leaves Realm
 * migrations empty. The class has no fields, so all instances behave the same.
 */
class ModelMapper() : ErrorReporter, ScreenRecordingContract, RealmMigration {

    constructor(ignored: Boolean) : this()

    /**
     * Throws IllegalStateException rather than recording the problem, so any visibility that
     * cannot be inferred while descriptors are deserialized aborts that work. The message includes
     * the descriptor's toString.
     */
    override fun reportCannotInferVisibility(descriptor: CallableMemberDescriptor) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    /**
     * A null value does nothing. Any other string, including an empty one, is passed to
     * UserAttributeCacheManager.delete.
     */
    fun apply(value: String?) {
        if (value != null) {
            UserAttributeCacheManager.delete(value)
        }
    }

    /**
     * Throws IllegalStateException, like reportCannotInferVisibility. The message names the class
     * and lists the supertypes that could not be resolved.
     */
    override fun reportIncompleteHierarchy(
        descriptor: ClassDescriptor,
        unresolvedSuperClasses: List<String>,
    ) {
        throw IllegalStateException(
            "Incomplete hierarchy for class ${descriptor.name}, unresolved classes $unresolvedSuperClasses"
        )
    }

    /**
     * Each recording method fetches the helper through getInstance() on every call and keeps no
     * reference, so this class holds no recording state of its own.
     */
    override fun clear() {
        InternalAutoScreenRecorderHelper.getInstance().clear()
    }

    override fun delete() {
        InternalAutoScreenRecorderHelper.getInstance().delete()
    }

    override fun getAutoScreenRecordingFileUri(): Uri? {
        return InternalAutoScreenRecorderHelper.getInstance().autoScreenRecordingFileUri
    }

    override fun isEnabled(): Boolean {
        return InternalAutoScreenRecorderHelper.getInstance().isEnabled
    }

    fun b(priority: Int, tag: String) = priority

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {}

    companion object {
        /**
         * Filled lazily by getInstance(). It is a different object from defaultInstance and
         * sharedInstance, which are created eagerly when the companion loads.
         */
        @JvmField
        var instance: ModelMapper? = null

        @JvmField
        val defaultInstance = ModelMapper()

        @JvmStatic
        fun getInstance(): ModelMapper {
            // The check runs on every call and has no synchronization. Code that assigns instance
            // directly changes what later calls return.
            if (instance == null) {
                instance = ModelMapper()
            }
            return instance!!
        }

        @JvmField
        val firstComparator: Comparator<DiscussionSummary> = ByDateComparator<DiscussionSummary>()

        @JvmField
        val secondComparator: Comparator<DiscussionSummary> = ByReplyCountComparator<DiscussionSummary>()

        @JvmField
        val thirdComparator: Comparator<DiscussionSummary> = ByIdComparator<DiscussionSummary>()

        /**
         * recentOrder, activityOrder and fallbackOrder are aliases. They refer to the same
         * comparator objects as firstComparator, secondComparator and thirdComparator.
         */
        @JvmField
        val recentOrder = firstComparator

        @JvmField
        val activityOrder = secondComparator

        @JvmField
        val fallbackOrder = thirdComparator

        @JvmField
        val sharedInstance: ModelMapper = ModelMapper()

        /**
         * Counts the states whose locked flag is false. An empty list gives 0.
         */
        @JvmStatic
        fun countEnabled(states: List<UnitState>) = states.count { !it.locked }

        /**
         * Scales value by the ratio of the two range spans, then rounds with roundToInt(Float).
         * The source span is endInclusive - start and the target span is last - first, and no
         * offset from target.first is added. Example: source 0..10, value 5, target 0..100 gives 5
         * / 10 * 100 = 50.0, then 50. If the source span is 0, the float division yields infinity
         * or NaN. NaN makes roundToInt throw; infinity is rounded to Int.MAX_VALUE or
         * Int.MIN_VALUE by Math.round.
         */
        @JvmStatic
        fun mapToRange(
            source: IntRange,
            value: Int,
            target: IntRange,
        ) = roundToInt(value.toFloat() / (source.endInclusive - source.start) * (target.last - target.first))

        /**
         * NaN is rejected up front, and values outside the Int range are clamped before
         * Math.round. Without the clamp, Math.round's Long result would wrap when converted with
         * toInt(). Example: 3.0e9 returns Int.MAX_VALUE; 2.5 returns 3 and -2.5 returns -2,
         * because Math.round rounds halves upward.
         */
        @JvmStatic
        fun roundToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (value > Int.MAX_VALUE) {
                Int.MAX_VALUE
            } else if (value < Int.MIN_VALUE) {
                Int.MIN_VALUE
            } else {
                Math.round(value).toInt()
            }
        }

        /**
         * Math.round(Float) already returns an Int and saturates at the Int bounds, so only NaN
         * needs a check here.
         */
        @JvmStatic
        fun roundToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Widens to Double first, so rounding uses Math.round(Double) and yields a Long. NaN still
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun roundToLong(value: Float): Long {
            val asDouble = value.toDouble()
            if (asDouble.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(asDouble)
        }

        /**
         * True only for 1 and 2; every other value, including 0 and negatives, gives false.
         */
        @JvmStatic
        fun isValidState(state: Int) = state == 1 || state == 2

        /**
         * True for every receiver except 3.
         */
        @JvmStatic
        fun Int.isNotSpecialKind(): Boolean = this != 3

        /**
         * Searches the supertypes in declared order, skipping Any and Any?, and takes only the
         * first class or enum class it finds. Interfaces never become the candidate. If that
         * class's static scope is a LazyJavaStaticClassScope, it is returned; otherwise the search
         * repeats from that class upward. The result is null as soon as a level has no class
         * supertype.
         */
        @JvmStatic
        fun findDeclaringSuperclass(classDescriptor: ClassDescriptor): LazyJavaStaticClassScope? {
            var superClass: ClassDescriptor? = null
            for (supertype in classDescriptor.defaultType.constructor.supertypes) {
                if (KotlinBuiltIns.isAnyOrNullableAny(supertype)) {
                    continue
                }
                val descriptor = supertype.constructor.declarationDescriptor
                if (DescriptorUtils.isClassOrEnumClass(descriptor)) {
                    superClass = descriptor as ClassDescriptor
                    break
                }
            }
            if (superClass == null) {
                return null
            }
            // The safe cast yields null for any other scope type, and the elvis then recurses one
            // level higher instead of failing.
            return superClass.staticScope as? LazyJavaStaticClassScope ?: findDeclaringSuperclass(superClass)
        }

        /**
         * Returns true for null and for a zero-length sequence. `sequence?.isNotEmpty()` is null
         * for null input, and null is not equal to true.
         */
        @JvmStatic
        fun isNullOrEmpty(sequence: CharSequence?) = sequence?.isNotEmpty() != true

        /**
         * An enum class is never reported as final, even when its modality is FINAL.
         */
        @JvmStatic
        fun isFinalClass(classDescriptor: ClassDescriptor): Boolean = classDescriptor.modality == Modality.FINAL &&
            classDescriptor.kind != ClassKind.ENUM_CLASS

        /**
         * True only when the descriptor is a companion object and its outer class's id is in
         * CompanionObjectMapping.INSTANCE.classIds. A descriptor without a class id gives a null
         * outer id, which is not in the set, so the result is false.
         */
        @JvmStatic
        fun isSpecialCollectionClass(mapping: CompanionObjectMapping, classDescriptor: ClassDescriptor): Boolean {
            if (DescriptorUtils.isCompanionObject(classDescriptor)) {
                val classId = DescriptorUtilsKt.getClassId(classDescriptor)
                if (classId?.outerClassId in CompanionObjectMapping.INSTANCE.classIds) {
                    return true
                }
            }
            return false
        }

        /**
         * In ASCII mode only 'A' to 'Z' count as upper case. Otherwise Char.isUpperCase applies,
         * which also accepts non-ASCII capitals. An index outside the string throws.
         */
        @JvmStatic
        fun isUpperAt(string: String, index: Int, isAscii: Boolean): Boolean {
            val char = string[index]
            return if (isAscii) char in 'A'..'Z' else char.isUpperCase()
        }

        /**
         * Tries three steps in order and keeps the first non-null result: SpecialTypesKt's
         * definitely-not-null conversion, then simplifyIntersection, then
         * makeNullableAsSpecified(false). The nullable flag reaches only the first step; both
         * fallbacks produce a non-null form.
         */
        @JvmStatic
        fun withNullabilityChecked(type: UnwrappedType, nullable: Boolean) = SpecialTypesKt.makeDefinitelyNotNullOrNotNull(type, nullable) ?:
            simplifyIntersection(type) ?: type.makeNullableAsSpecified(false)

        /**
         * With the default false, this is the not-null conversion that simplifyIntersection
         * applies to each nullable component.
         */
        @JvmStatic
        fun withNullability(type: UnwrappedType, nullable: Boolean = false) = withNullabilityChecked(type, nullable)

        /**
         * Handles only intersection types; any other constructor returns null right away, which
         * lets callers fall through to their next option. Each nullable component is made not-null
         * through withNullability, and the flag records whether anything changed. Example: an
         * intersection of A? and B becomes A & B. If no component was nullable, the result is null
         * rather than an identical new type.
         */
        @JvmStatic
        fun simplifyIntersection(type: KotlinType): SimpleType? {
            val constructor = type.constructor as? IntersectionTypeConstructor ?: return null
            var isNeedRecomputing = false
            val newTypes = constructor.supertypes.map { entry ->
                if (TypeUtils.isNullableType(entry)) {
                    isNeedRecomputing = true
                    withNullability(entry.unwrap())
                } else {
                    entry
                }
            }
            // A LinkedHashSet keeps the components in their original order and merges any that
            // become equal once made not-null. The alternative type is also made not-null, so it
            // matches the new component set.
            val newConstructor = if (isNeedRecomputing) {
                var alternative = constructor.alternativeType
                if (alternative != null && TypeUtils.isNullableType(alternative)) {
                    alternative = withNullability(alternative.unwrap())
                }
                IntersectionTypeConstructor(LinkedHashSet(newTypes)).setAlternative(alternative)
            } else {
                null
            }

            return newConstructor?.createType()
        }

        /**
         * The same three-step fallback as withNullabilityChecked, but the first step uses the
         * SimpleType-specific conversion. The nullable flag again reaches only that first step.
         */
        @JvmStatic
        fun withNullabilityAbbreviated(type: SimpleType, nullable: Boolean) = SpecialTypesKt.makeSimpleTypeDefinitelyNotNullOrNotNull(type, nullable) ?:
            simplifyIntersection(type) ?: type.makeNullableAsSpecified(false)

        /**
         * Drains the iterator into a new ArrayList with Guava's Iterators.addAll. The iterator is
         * exhausted afterwards, and null elements are kept.
         */
        @JvmStatic
        fun toArrayList(iterator: Iterator<Any?>) = ArrayList<Any?>().also { destination ->
            Iterators.addAll(destination, iterator)
        }

        /**
         * Declared to return Nothing: it always throws DefinitionOverrideException, naming the
         * existing bean definition and the path.
         */
        @JvmStatic
        fun reportDuplicateDefinition(definition: InstanceFactory<*>, path: String): Nothing =
            throw DefinitionOverrideException("Already existing definition for ${definition.beanDefinition} at $path")

        /**
         * Calls convertAccessorName with the prefix "set". When readStartsWithIs is true, the
         * remainder is re-prefixed with "is": "setEnabled" becomes "isEnabled". Otherwise the
         * remainder is decapitalized: "setFoo" becomes "foo".
         */
        @JvmStatic
        fun toSetterName(methodName: Name, readStartsWithIs: Boolean): Name? {
            var result = convertAccessorName(methodName, "set", true, if (readStartsWithIs) "is" else null)
            return result
        }

        @JvmStatic
        fun convertAccessorName(
            methodName: Name,
            prefix: String,
            startsWithUppercase: Boolean = true,
            setter: String? = null,
        ): Name? {
            // Special names (such as those in angle brackets) have no identifier to convert, so
            // they return null.
            if (methodName.isSpecial) return null

            val name = methodName.identifier
            // The name must be longer than the prefix, and the character after the prefix must not
            // be 'a' to 'z'. So "setup" and the bare "set" both give null, while "set_x" and
            // "setFoo" continue.
            if (name.startsWith(prefix) && name.length != prefix.length && name[prefix.length] !in 'a'..'z') {
                // When a replacement prefix is given, it swaps in for the old prefix and returns
                // at once, skipping decapitalization. When no replacement is given and
                // startsWithUppercase is false, the original name is returned unchanged.
                if (setter != null) {
                    return Name.identifier(setter + name.removePrefix(prefix))
                } else if (!startsWithUppercase) {
                    return methodName
                }

                var string = name.removePrefix(prefix)
                // A run of leading capitals is lower-cased except its last letter, which begins
                // the next word. Example "URLValue": the first non-capital is 'a' at index 4, so
                // substring(0, 3) = "URL" becomes "url", followed by "Value", giving "urlValue".
                // An all-capital remainder such as "URL" has no such index and becomes "url"
                // entirely.
                if (string.isNotEmpty() && isUpperAt(string, 0, true)) {
                    if (string.length != 1 && isUpperAt(string, 1, true)) {
                        val index =
                            (string.indices).firstOrNull { !isUpperAt(string, it, true) }
                        string = if (index == null) {
                            string.toLowerCaseAscii(true)
                        } else {
                            string.substring(0, index - 1).toLowerCaseAscii(true) + string.substring(index - 1)
                        }
                    } else if (string.isNotEmpty()) {
                        val char = string[0]
                        if (char in 'A'..'Z') {
                            string = char.lowercaseChar() + string.substring(1)
                        }
                    }
                }
                // The result is returned only if it is a valid identifier. Otherwise the method
                // falls through and returns null.
                if (Name.isValidIdentifier(string)) {
                    return Name.identifier(string)
                }
            }
            return null
        }

        /**
         * In ASCII mode only 'A' to 'Z' change, so the result is the same on every device.
         * Otherwise the default locale's lowercasing applies, and that can differ between locales.
         */
        @JvmStatic
        fun String.toLowerCaseAscii(asciiOnly: Boolean): String {
            if (asciiOnly) {
                val builder = StringBuilder(length)
                for (char in this) {
                    builder.append(if (char in 'A'..'Z') char.lowercaseChar() else char)
                }
                return builder.toString()
            }
            return lowercase(Locale.getDefault())
        }

        /**
         * The two-character pairs are replaced before the lone characters. This way "a\r\nb"
         * becomes "a<br/>b" rather than getting two breaks. Backticks become plain apostrophes.
         */
        @JvmStatic
        fun String.toHtmlLineBreaks() = replace("\r\n", "<br/>").replace("\n\r", "<br/>").replace("\r", "<br/>")
            .replace("\n", "<br/>").replace("`", "'")

        /** The HTML text loader's name for [toHtmlLineBreaks]. */
        @JvmStatic
        fun replaceNewlinesWithBr(rawValue: String) = rawValue.toHtmlLineBreaks()

        /** The HTML text loader's name for [roundToInt] of a Float. */
        @JvmStatic
        fun roundFloatToInt(rawValue: Float) = roundToInt(rawValue)

        /**
         * Looks up the fragment that owns the view through FragmentManager.findFragment. The elvis
         * raises IllegalStateException with the view in the message if the result is null.
         */
        @JvmStatic
        fun getFragmentOf(view: View): Fragment = FragmentManager.findFragment<Fragment>(view) ?: error("View $view does not have a Fragment set")

        /**
         * fields lists keys to leave out, not keys to copy. A null list copies everything.
         * Matching is exact string comparison, and the keys mix naming styles (for example
         * "name_formatted" next to "courseProgress"), so an excluded key must be spelled exactly
         * as written here.
         */
        @JvmStatic
        fun toUserJson(profile: Profile, fields: List<String>?) = UserJson().also { json ->
            if (fields == null || !fields.contains("id")) {
                json.id = profile.id
            }
            if (fields == null || !fields.contains("name")) {
                json.name = profile.name
            }
            if (fields == null || !fields.contains("surname")) {
                json.surname = profile.surname
            }
            if (fields == null || !fields.contains("name_formatted")) {
                json.nameFormatted = profile.nameFormatted
            }
            if (fields == null || !fields.contains("email")) {
                json.email = profile.email
            }
            if (fields == null || !fields.contains("description")) {
                json.description = profile.description
            }
            if (fields == null || !fields.contains("gamification")) {
                // A null gamification on the profile leaves the JSON field null. Otherwise points,
                // level, rank, streak and each badge are copied into new objects.
                json.gamification = profile.gamification?.let { gamification ->
                    GamificationJson().also { gamificationJson ->
                        gamificationJson.points = gamification.points
                        gamificationJson.level = gamification.level
                        gamificationJson.rank = gamification.rank
                        gamificationJson.streakDays = gamification.streakDays
                        val badges = gamification.badges?.map { badge ->
                            BadgeJson().also { badgeJson ->
                                badgeJson.name = badge.name
                                badgeJson.slug = badge.slug
                                badgeJson.imageUrl = badge.imageUrl
                                badgeJson.iconUrl = badge.iconUrl
                                badgeJson.description = badge.description
                                badgeJson.code = badge.code
                            }
                        }?.toList()
                        // The target's list is cleared and refilled instead of replaced, so the
                        // JSON object keeps its own list instance. A profile with null badges
                        // leaves the list empty.
                        gamificationJson.badges.clear()
                        if (badges != null) {
                            gamificationJson.badges.addAll(badges.map { it as BadgeJson })
                        }
                    }
                }
            }
            if (fields == null || !fields.contains("avatar")) {
                json.avatar = profile.avatar
            }
            if (fields == null || !fields.contains("courseProgress")) {
                // Only the four grade values are carried over. A null progress leaves the field
                // null.
                json.courseProgress = profile.courseProgress?.let { progress ->
                    CourseProgressJson().also { progressJson ->
                        progressJson.finalGrade = progress.finalGrade
                        progressJson.midtermGrade = progress.midtermGrade
                        progressJson.quizGrade = progress.quizGrade
                        progressJson.examGrade = progress.examGrade
                    }
                }
            }
            if (fields == null || !fields.contains("certifications_count")) {
                json.certificationsCount = profile.certificationsCount
            }
            if (fields == null || !fields.contains("date_format")) {
                json.dateFormat = profile.dateFormat
            }
            if (fields == null || !fields.contains("login_key")) {
                json.loginKey = profile.loginKey
            }
            if (fields == null || !fields.contains("system_time")) {
                json.systemTime = profile.systemTime
            }
            if (fields == null || !fields.contains("permissions")) {
                // Each permission flag is copied one by one into a new permissions object. A
                // missing permissions record stays null.
                json.permissions = profile.permissions?.let { permissions ->
                    PermissionJson().also { permissionJson ->
                        permissionJson.assessments = permissions.assessments
                        permissionJson.courses = permissions.courses
                        permissionJson.discussions = permissions.discussions
                        permissionJson.documents = permissions.documents
                        permissionJson.faq = permissions.faq
                        permissionJson.ilt = permissions.ilt
                        permissionJson.instructor = permissions.instructor
                        permissionJson.lessons = permissions.lessons
                        permissionJson.questionbank = permissions.questionbank
                        permissionJson.quiz = permissions.quiz
                        permissionJson.scos = permissions.scos
                        permissionJson.supervisor = permissions.supervisor
                        permissionJson.userProfile = permissions.userProfile
                    }
                }
            }
            if (fields == null || !fields.contains("terms")) {
                json.terms = profile.terms
            }
            if (fields == null || !fields.contains("terms_accepted")) {
                json.termsAccepted = profile.termsAccepted
            }
        }

        /**
         * Same exclusion rule as toUserJson: every key found in fields is skipped, and null copies
         * all. The enum-like fields typeInternal, typeActual, completion, submission status and
         * session types are stored with toString(). Nested records are rebuilt level by level, and
         * a null at any level leaves that JSON field null.
         */
        @JvmStatic
        fun toQuizJson(course: Course, fields: List<String>?): CourseJson {
            val json = CourseJson()
            if (fields == null || !fields.contains("id")) {
                json.id = course.id
            }
            if (fields == null || !fields.contains("name")) {
                json.name = course.name
            }
            if (fields == null || !fields.contains("typeInternal")) {
                json.typeInternal = course.typeInternal.toString()
            }
            if (fields == null || !fields.contains("typeActual")) {
                json.typeActual = course.typeActual.toString()
            }
            if (fields == null || !fields.contains("_questionsDecrypted")) {
                // The source's decrypted question list is used without a null check, unlike
                // questionsPlaintext below. Each question is converted with toQuestionJson(null).
                val questions = course.questionsDecrypted.map { it.toQuestionJson(null) }.toList()
                // Clear-then-add keeps the JSON object's own list instance, the same pattern used
                // for badges, sessions and sub-sessions.
                json.questionsDecrypted.clear()
                json.questionsDecrypted.addAll(questions.map { it as UnitQuestionJson })
            }
            if (fields == null || !fields.contains("hasBeenShuffled")) {
                json.hasBeenShuffled = course.hasBeenShuffled
            }
            if (fields == null || !fields.contains("options")) {
                json.options = course.options?.let { copyOptions(it) }
            }
            if (fields == null || !fields.contains("sequental")) {
                json.sequental = course.sequental
            }
            if (fields == null || !fields.contains("completion")) {
                json.completion = course.completion.toString()
            }
            if (fields == null || !fields.contains("mobile_compatible")) {
                json.mobileCompatible = course.mobileCompatible
            }
            if (fields == null || !fields.contains("offline_compatible")) {
                json.offlineCompatible = course.offlineCompatible
            }
            if (fields == null || !fields.contains("status")) {
                json.status = course.status
            }
            if (fields == null || !fields.contains("compatibility")) {
                json.compatibility = course.compatibility?.let { compatibility ->
                    CompatibilityJson().also { it.type = compatibility.type }
                }
            }
            if (fields == null || !fields.contains("maxtimeallowed")) {
                json.maxTimeAllowed = course.maxTimeAllowed
            }
            if (fields == null || !fields.contains("timelimitaction")) {
                json.timeLimitAction = course.timeLimitAction
            }
            if (fields == null || !fields.contains("completion_threshold")) {
                json.completionThreshold = course.completionThreshold
            }
            if (fields == null || !fields.contains("unit_content_id")) {
                json.unitContentId = course.unitContentId
            }
            if (fields == null || !fields.contains("temporary")) {
                json.temporary = course.temporary
            }
            if (fields == null || !fields.contains("divider")) {
                json.divider = course.divider
            }
            if (fields == null || !fields.contains("divider_id")) {
                json.dividerId = course.dividerId
            }
            if (fields == null || !fields.contains("delay_availability")) {
                json.delayAvailability = course.delayAvailability?.let { delay ->
                    AvailabilityDelayJson().also {
                        it.amount = delay.amount
                        it.period = delay.period
                    }
                }
            }
            if (fields == null || !fields.contains("sample")) {
                json.sample = course.sample
            }
            if (fields == null || !fields.contains("dataInternal")) {
                json.dataInternal = course.dataInternal
            }
            if (fields == null || !fields.contains("completion_status")) {
                json.completionStatus = course.completionStatus
            }
            if (fields == null || !fields.contains("completion_date")) {
                json.completionDate = course.completionDate
            }
            if (fields == null || !fields.contains("completion_timestamp")) {
                json.completionTimestamp = course.completionTimestamp
            }
            if (fields == null || !fields.contains("completion_score")) {
                json.completionScore = course.completionScore
            }
            if (fields == null || !fields.contains("attempts_so_far")) {
                json.attemptsSoFar = course.attemptsSoFar
            }
            if (fields == null || !fields.contains("questions")) {
                json.questions = course.questions
            }
            if (fields == null || !fields.contains("marketplace_course")) {
                json.marketplaceCourse = course.marketplaceCourse
            }
            if (fields == null || !fields.contains("file")) {
                json.file = course.file
            }
            if (fields == null || !fields.contains("questions_plaintext")) {
                // Because the plaintext list may be null, the target list is cleared either way.
                // It stays empty when there is nothing to copy.
                val questions = course.questionsPlaintext?.map { it.toQuestionJson(null) }?.toList()
                json.questionsPlaintext.clear()
                if (questions != null) {
                    json.questionsPlaintext.addAll(questions.map { it as UnitQuestionJson })
                }
            }
            if (fields == null || !fields.contains("extra_params")) {
                // Rebuilt three levels deep: extra params, then content, then content settings.
                // The settings go through copyModule.
                json.extraParams = course.extraParams?.let { extraParams ->
                    ExtraParamsJson().also { paramsJson ->
                        paramsJson.content = extraParams.content?.let { content ->
                            ExtraContentJson().also { contentJson ->
                                contentJson.url = content.url
                                contentJson.title = content.title
                                contentJson.width = content.width
                                contentJson.height = content.height
                                contentJson.mode = content.mode
                                contentJson.version = content.version
                                contentJson.entryPoint = content.entryPoint
                                contentJson.language = content.language
                                contentJson.format = content.format
                                contentJson.settings = content.settings?.let { copyModule(it) }
                            }
                        }
                    }
                }
            }
            if (fields == null || !fields.contains("assignment")) {
                // The assignment's start and end times are copied even when the submission is
                // null. The submission file goes through copyCourseItem.
                json.assignment = course.assignment?.let { assignment ->
                    AssignmentJson().also { assignmentJson ->
                        assignmentJson.submission = assignment.submission?.let { submission ->
                            SubmissionJson().also { submissionJson ->
                                submissionJson.status = submission.status.toString()
                                submissionJson.text = submission.text
                                submissionJson.file = submission.file?.let { copyCourseItem(it) }
                            }
                        }
                        assignmentJson.startTime = assignment.startTime
                        assignmentJson.endTime = assignment.endTime
                    }
                }
            }
            if (fields == null || !fields.contains("ilt")) {
                // Both the session instructor and the sub-session owner go through copyOwner.
                // Sub-session lists are filled inside each session before the sessions themselves
                // are added to the ILT list.
                json.ilt = course.ilt?.let { ilt ->
                    IltJson().also { iltJson ->
                        iltJson.info = ilt.info?.let { info ->
                            IltInfoJson().also { infoJson ->
                                infoJson.type = info.type
                                infoJson.endTime = info.endTime
                                infoJson.startTime = info.startTime
                            }
                        }
                        val sessions = ilt.sessions?.map { session ->
                            SessionJson().also { sessionJson ->
                                sessionJson.id = session.id
                                sessionJson.name = session.name
                                sessionJson.startDate = session.startDate
                                sessionJson.recurrence = session.recurrence?.let { recurrence ->
                                    SessionRecurrenceJson().also {
                                        it.frequency = recurrence.frequency
                                        it.interval = recurrence.interval
                                    }
                                }
                                sessionJson.duration = session.duration
                                sessionJson.location = session.location
                                sessionJson.capacity = session.capacity
                                sessionJson.enrolledCount = session.enrolledCount
                                sessionJson.instructorId = session.instructorId
                                sessionJson.description = session.description
                                sessionJson.sessionType = session.sessionType.toString()
                                sessionJson.url = session.url
                                sessionJson.instructor = session.instructor?.let { copyOwner(it) }
                                val subSessions = session.subSessions?.map { subSession ->
                                    SubSessionJson().also { subSessionJson ->
                                        subSessionJson.id = subSession.id
                                        subSessionJson.parentId = subSession.parentId
                                        subSessionJson.startTime = subSession.startTime
                                        subSessionJson.endTime = subSession.endTime
                                        subSessionJson.timezone = subSession.timezone
                                        subSessionJson.location = subSession.location
                                        subSessionJson.instructorId = subSession.instructorId
                                        subSessionJson.sessionType = subSession.sessionType.toString()
                                        subSessionJson.name = subSession.name
                                        subSessionJson.startDate = subSession.startDate
                                        subSessionJson.capacity = subSession.capacity
                                        subSessionJson.enrolledCount = subSession.enrolledCount
                                        subSessionJson.description = subSession.description
                                        subSessionJson.owner = subSession.owner?.let { copyOwner(it) }
                                        subSessionJson.duration = subSession.duration
                                        subSessionJson.url = subSession.url
                                        subSessionJson.status = subSession.status
                                        subSessionJson.enrolled = subSession.enrolled
                                        subSessionJson.completed = subSession.completed
                                        subSessionJson.grade = subSession.grade
                                        subSessionJson.attendance = subSession.attendance
                                        subSessionJson.title = subSession.title
                                        subSessionJson.color = subSession.color
                                        subSessionJson.seatsLeft = subSession.seatsLeft
                                    }
                                }?.toList()
                                sessionJson.subSessions.clear()
                                if (subSessions != null) {
                                    sessionJson.subSessions.addAll(subSessions.map { it as SubSessionJson })
                                }
                            }
                        }?.toList()
                        iltJson.sessions.clear()
                        if (sessions != null) {
                            iltJson.sessions.addAll(sessions.map { it as SessionJson })
                        }
                    }
                }
            }
            return json
        }

        /**
         * Passes null as the exclusion list, so every field is copied whatever fields and index
         * hold. toQuizJsonDefault behaves the same way.
         */
        @JvmStatic
        fun toQuizJsonSimple(course: Course, fields: List<String>?, index: Int) = toQuizJson(course, null)

        @JvmStatic
        fun toQuizJsonDefault(course: Course, fields: List<String>?, index: Int) = toQuizJson(course, null)

        /**
         * Copies every field with no exclusion check. Answer lists are turned into text by
         * answersText and options by optionsText. Each child question gets the same treatment
         * except for weight, which is not copied.
         */
        @JvmStatic
        fun toQuestionJson(question: CourseUnit, fields: List<String>?, index: Int): QuestionJson {
            val json = QuestionJson()
            json.id = question.id
            json.text = question.text
            json.title = question.title
            json.type = question.type
            json.answers = question.answers?.let { answersText(it) }
            json.correctAnswers = question.correctAnswers?.let { answersText(it) }
            json.givenAnswers = question.givenAnswers?.let { answersText(it) }
            json.points = question.points
            json.weight = question.weight
            json.options = question.options?.let { optionsText(it) }
            json.order = question.order
            val children = question.children?.map { child ->
                ChildQuestionJson().also { childJson ->
                    childJson.id = child.id
                    childJson.text = child.text
                    childJson.title = child.title
                    childJson.type = child.type
                    childJson.answers = child.answers?.let { answersText(it) }
                    childJson.correctAnswers = child.correctAnswers?.let { answersText(it) }
                    childJson.givenAnswers = child.givenAnswers?.let { answersText(it) }
                    childJson.points = child.points
                    childJson.options = child.options?.let { optionsText(it) }
                    childJson.order = child.order
                }
            }?.toList()
            // The existing list is cleared and then replaced. The children field ends up null when
            // the source has no children, and a fresh mutable list otherwise.
            json.children?.clear()
            json.children = children?.map { it as ChildQuestionJson }?.toMutableList()
            return json
        }

        /**
         * Copies the fixed set of sender fields; fields and index do not affect the result.
         */
        @JvmStatic
        fun toMessageSenderJson(sender: MessageSender, fields: List<String>?, index: Int) = MessageSenderJson().also { json ->
            json.id = sender.id
            json.nameFormatted = sender.nameFormatted
            json.login = sender.login
            json.userType = sender.userType
            json.avatar = sender.avatar
        }

        /**
         * Copies score, label and weight from the counts into a new Rating.
         */
        @JvmStatic
        fun toGroupJson(counts: Counts, fields: List<String>?, index: Int) = Rating().also {
            it.score = counts.score
            it.label = counts.label
            it.weight = counts.weight
        }

        /**
         * Copies only the id and name into a new Reference.
         */
        @JvmStatic
        fun toCourseJson(entity: NamedEntity, fields: List<String>?, index: Int) = Reference().also {
            it.id = entity.id
            it.name = entity.name
        }

        /**
         * Null and empty strings return "" without hashing. Any other string is hashed as UTF-8
         * bytes with MD5, and the 16-byte digest is written as 32 lowercase hex characters. null
         * is returned only when one of the two caught exceptions occurs; the stack trace is
         * printed and not rethrown.
         */
        @JvmStatic
        fun String?.md5Hex(): String? {
            if (isNullOrEmpty()) {
                return ""
            }
            try {
                val bytes = toByteArray(Charsets.UTF_8)
                val digest = MessageDigest.getInstance("MD5")
                val messageDigest = digest.digest(bytes)
                val hexString = StringBuilder()
                for (aMessageDigest in messageDigest) {
                    // Bytes are signed, so masking with 0xFF maps them to 0..255 before
                    // formatting. Example: byte -1 becomes 255, written "ff".
                    val byteAsHexString = aMessageDigest.toInt() and 0xFF
                    // Integer.toHexString drops leading zeros, so values below 16 get a "0"
                    // prefix. Example: 10 becomes "0a", keeping every byte at two characters.
                    if (byteAsHexString < 0x10) {
                        hexString.append("0").append(Integer.toHexString(byteAsHexString))
                    } else {
                        hexString.append(Integer.toHexString(byteAsHexString))
                    }
                }
                return hexString.toString()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Error types are returned unchanged rather than wrapped. Any other type is paired with
         * the given abbreviation in a new AbbreviatedType.
         */
        @JvmStatic
        fun SimpleType.makeAbbreviatedType(abbreviated: SimpleType): SimpleType {
            return when {
                KotlinTypeKt.isError(this) -> this
                else -> AbbreviatedType(this, abbreviated)
            }
        }

        /**
         * Strips one trailing separator, then joins with "/". Example: File("/data/") and "x" give
         * "/data/x", without a doubled slash.
         */
        @JvmStatic
        fun File.resolveChild(component: String) = File(path.removeSuffix(File.separator) + "/" + component)

        /**
         * Upper-cases the first character only if it is ASCII 'a' to 'z'. Empty strings and
         * strings starting with any other character, including non-ASCII lowercase letters, come
         * back unchanged.
         */
        @JvmStatic
        fun String.capitalizeWord() = if (!this.isEmpty() &&
            this[0] in 'a'..'z'
        ) {
            this[0].uppercaseChar() + substring(1)
        } else this

        /**
         * Throws IllegalArgumentException whose message is errorMessage.toString(), so a null
         * message becomes the text "null".
         */
        @JvmStatic
        fun checkArgument(expr: Boolean, errorMessage: Any?) {
            if (!expr) {
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        /**
         * Zero passes; only negative values throw, and this overload throws without a message. The
         * value is returned, so the check can be used inline.
         */
        @JvmStatic
        fun checkNotNegative(n: Int): Int {
            if (n < 0) {
                throw IllegalArgumentException()
            }
            return n
        }

        @JvmStatic
        fun checkNotNegative(n: Int, errorMessage: String): Int = n.also { if (it < 0) throw IllegalArgumentException(errorMessage) }

        /**
         * Throws NullPointerException with errorMessage's string form, and otherwise returns the
         * object typed as non-null Any.
         */
        @JvmStatic
        fun checkNotNullWith(obj: Any?, errorMessage: Any?): Any {
            if (obj == null) {
                throw NullPointerException(errorMessage.toString())
            }
            return obj
        }

        /**
         * Throws IllegalStateException through check; the message lambda is only called when the
         * check fails.
         */
        @JvmStatic
        fun checkState(expr: Boolean, errorMessage: String) {
            check(expr, { errorMessage })
        }

        /**
         * Reads until read returns a negative count, writing exactly the number of bytes each read
         * reports, and returns the running total as a Long. Neither stream is flushed or closed
         * here; the caller owns both. IOExceptions from either stream propagate.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.copyStream(output: OutputStream, bufferSize: Int): Long {
            var bytesCopied: Long = 0
            val buffer = ByteArray(bufferSize)
            var bytes: Int = read(buffer)
            while (bytes >= 0) {
                output.write(buffer, 0, bytes)
                bytesCopied += bytes
                bytes = this.read(buffer)
            }
            return bytesCopied
        }

        /**
         * A new main-looper Handler is created on each call. The block always runs later from the
         * main queue, even when the caller is already on the main thread.
         */
        @JvmStatic
        fun postOnMainThread(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(DispatchRunnable(block, 1))
        }

        /**
         * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable
         * returns normally, so the caller decides whether to handle it.
         */
        @JvmStatic
        fun Throwable.rethrowFatal() {
            if (this is VirtualMachineError) throw this
            if (this is ThreadDeath) throw this
            if (this is LinkageError) throw this
        }

        /**
         * Only a lower-case first character changes; anything else is kept as is. An empty string
         * is returned unchanged.
         */
        @JvmStatic
        fun String.capitalizeFirst(locale: Locale = Locale.getDefault()): String {
            if (isEmpty()) {
                return this
            }

            val first = this[0]
            val modifiedFirst =
                if (Character.isLowerCase(first)) {
                    val uppercase = first.toString().uppercase(locale)
                    // Upper-casing can expand one character into several; for example 'ß' gives
                    // "SS". The first character is then kept in upper case and the rest lowered,
                    // giving "Ss". The single character listed in the comparison keeps the whole
                    // upper-case form.
                    if (uppercase.length > 1) {
                        if (first == '\u0149') {
                            uppercase
                        } else {
                            uppercase[0] + uppercase.substring(1).lowercase(Locale.ROOT)
                        }
                    } else {
                        val firstAsTitleCase = Character.toTitleCase(first).toString()

                        // If the locale's upper case matches the root locale's, the title-case
                        // form is used, which differs for some digraph letters. Otherwise the
                        // locale-specific upper case wins; for example, the Turkish locale turns
                        // 'i' into a dotted capital I.
                        if (uppercase == first.toString().uppercase(Locale.ROOT)) {
                            firstAsTitleCase
                        } else {
                            uppercase
                        }
                    }
                } else {
                    first.toString()
                }
            return modifiedFirst + substring(1)
        }

        /**
         * The screen key is the descriptor id's name. The creator ignores the FragmentFactory
         * Cicerone passes in and builds the fragment from this descriptor's fragmentFactory()
         * whenever Cicerone asks for it.
         */
        @JvmStatic
        fun FragmentDescriptor.createNamedSource(): Screen {
            val name = id.name
            val source = Creator<FragmentFactory, Fragment> { fragmentFactory() }
            return FragmentScreen(name, true, source)
        }

        /**
         * Maps a coroutine state to a Result: CompletedExceptionally becomes a failure carrying
         * its cause, and any other value, including null, becomes a success. The continuation
         * parameter does not affect the result.
         */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun unwrapResult(state: Any?, continuation: Continuation<*>): Result<Any?> =
            if (state is kotlinx.coroutines.CompletedExceptionally) Result.failure(state.cause) else Result.success(state)

        // Resumes the delegate with the task's result, restoring the thread context when run undispatched.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        internal fun resume(task: kotlinx.coroutines.DispatchedTask<*>, delegate: Continuation<Any?>, undispatched: Boolean) {
            // The state is taken once. The result is then either the exceptional result read from
            // it or the successful value, never both.
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result: Result<Any?> = if (exception != null) Result.failure(exception) else Result.success(task.getSuccessfulResult<Any?>(state))
            // When undispatched is true, the delegate must be a DispatchedContinuation; the cast
            // throws otherwise. The thread-context elements are installed before resuming and
            // restored in finally, so the caller's context comes back even if resumeWith throws.
            if (undispatched) {
                val dispatched = delegate as kotlinx.coroutines.internal.DispatchedContinuation<Any?>
                val continuation = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = continuation.context
                val oldValue = threadcontext.prepareThreadContext(context, countOrElement)
                // When no thread-context elements were installed, no completion is looked up. The
                // finally block then restores the old context unconditionally.
                val completion = if (oldValue !== threadcontext.NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(context, oldValue) else null
                try {
                    dispatched.continuation.resumeWith(result)
                } finally {
                    if (completion == null || completion.clearThreadContext()) {
                        threadcontext.updateThreadContext(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result)
            }
        }

        /**
         * A null view does nothing. Only shape, gradient and plain color backgrounds are
         * recolored; a null background or any other drawable type is left as it is.
         */
        @JvmStatic
        fun setBackgroundColor(view: View?, color: Int) {
            if (view == null) {
                return
            }
            when (val background = view.background) {
                is ShapeDrawable -> background.paint.color = color
                is GradientDrawable -> background.setColor(color)
                is ColorDrawable -> background.color = color
            }
        }

        /**
         * A given transform always takes priority. Without one, null and CharSequence values go to
         * append(CharSequence), which by the Appendable contract writes "null" for null. A Char is
         * appended as a character, and any other value through its toString().
         */
        @JvmStatic
        @Throws(IOException::class)
        fun Appendable.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> append(transform(element))
                element == null || element is CharSequence -> append(element as CharSequence?)
                element is Char -> append(element)
                else -> append(element.toString())
            }
        }

        /**
         * First passes the package manager and the Play Core dialog wrapper activity's component
         * to enableComponent. Then it builds the ReviewManager from the application context,
         * falling back to the given context when that is null.
         */
        @JvmStatic
        fun createReviewManager(context: Context): com.google.android.play.core.review.ReviewManager {
            enableComponent(
                context.packageManager,
                ComponentName(context.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                1
            )
            val applicationContext = context.applicationContext
            return com.google.android.play.core.review.ReviewManagerFactory.create(applicationContext ?: context)
        }

        /**
         * Builds an explicit intent for Instabug's ReportingContainerActivity, with a process
         * extra and two flags added before it is returned.
         */
        @JvmStatic
        fun createReportingIntent(context: Context): Intent {
            val intent = Intent(context, ReportingContainerActivity::class.java)
            intent.putExtra("com.instabug.library.process", 167)
            intent.addFlags(65536)
            intent.addFlags(268435456)
            return intent
        }

        /**
         * Null-safe equality: reference identity is checked first, so two nulls are equal. A null
         * first argument with a non-null second gives false, and otherwise equals decides.
         */
        @JvmStatic
        fun equal(first: Any?, second: Any?) = first === second || first != null && first.equals(second)

    }
}
