package app.content

import app.attempts.attemptLimit
import app.mapper.toQuizJsonDefault
import app.mapper.toQuestionJson
import app.model4.Quiz2
import app.platform2.ConfigHolder
import app.platform2.Platform2
import app.settings.FeatureFlags
import app.util2.Base64Utils
import app.mapper.toUnit
import course.model.AnswerSet
import course.model.CompletionStatus
import course.model.ContentType
import course.model.Course
import course.model.QuestionType
import course.model.ReleaseCondition
import course.model.Unit
import course.model.UnitKind
import io.realm.RealmObject
import java.util.regex.Pattern
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/*
 * Content type inference and type-specific checks for course units.
 */

fun Course.inferType(): ContentType {
    // Video units with a source resolve to their hosting provider
    val effectiveKind = when {
        this.unitKind == null -> null
        this.unitKind == UnitKind.Video && !this.source.isNullOrEmpty() -> {
            // A video with a source and no policy counts as YouTube. A null, empty or "youtube"
            // provider does too, "vimeo" gives Vimeo, and any other provider keeps it a plain
            // Video.
            if (this.policy == null) {
                UnitKind.YouTube
            } else {
                val provider = this.policy?.provider
                when {
                    provider == null || provider == "youtube" || provider.isEmpty() -> UnitKind.YouTube
                    provider == "vimeo" -> UnitKind.Vimeo
                    else -> this.unitKind
                }
            }
        }
        else -> this.unitKind
    }

    // A null unitKind ends here as unknown, so the when below only sees non-null kinds.
    val kind = effectiveKind ?: return ContentType.unknown
    return when (kind) {
        UnitKind.Unit -> {
            // Modern SCORM check: if modernContent enabled and packagePath present
            if (ConfigHolder.instance.config.isModernContentEnabled && kind == UnitKind.Unit && !policy?.packagePath.isNullOrEmpty()) {
                ContentType.scorm
            } else {
                resolveContentType(kind)
            }
        }
        UnitKind.YouTube -> ContentType.youtube
        UnitKind.Vimeo -> ContentType.vimeo
        UnitKind.Audio -> ContentType.audio
        UnitKind.Video -> ContentType.video
        UnitKind.Document -> {
            // File-provider check: document with file name and provider "file"
            val docProvider = policy?.provider
            if (kind == UnitKind.Document &&
                docProvider != null && docProvider == "file" &&
                !fileName.isNullOrEmpty()) {
                ContentType.document
            } else {
                resolveContentType(kind)
            }
        }
        UnitKind.Test -> ContentType.test
        UnitKind.Survey -> ContentType.survey
        UnitKind.Image -> ContentType.image
        UnitKind.Ilt -> ContentType.instructor
        UnitKind.Scorm -> {
            // TinCan packages are identified by the provider
            val provider = policy?.provider?.lowercase() ?: ""
            if (provider == "tincan") ContentType.tincan else ContentType.scorm
        }
        UnitKind.Assignment -> ContentType.assignment
        UnitKind.Webpage -> {
            val resolved = resolveContentType(kind)
            if (resolved == ContentType.document) ContentType.webpage else resolved
        }
        UnitKind.IFrame -> {
            // Check for iframe_online_only: empty source with URL in policy
            if (getTrimmedSource().isEmpty()) {
                val url = policy?.url
                if (!url.isNullOrEmpty()) {
                    ContentType.iframe_online_only
                } else {
                    val resolved = resolveContentType(kind)
                    if (resolved == ContentType.document) ContentType.iframe else resolved
                }
            } else {
                val resolved = resolveContentType(kind)
                if (resolved == ContentType.document) ContentType.iframe else resolved
            }
        }
        UnitKind.Unknown -> ContentType.unknown
    }
}

/**
 * The first pattern that matches wins, so the order of these checks decides the type. For example,
 * an iframe pointing at file/audio/ is audio_legacy even if it also names slideshare. When nothing
 * matches, Unit, Document and Webpage map to their own types and every other kind, null included,
 * becomes iframe.
 */
fun Course.resolveContentType(kind: UnitKind?): ContentType {
    val html = getTrimmedSource()
    // With no source, only a Google Docs or Drive URL in the policy gives a type. Everything else
    // is unknown, so an IFrame unit with neither a source nor a policy URL infers as unknown.
    if (html.isEmpty()) {
        val policyUrl = policy?.url
        if (policyUrl?.isNotEmpty() == true) {
            val googlePattern = Pattern.compile(".*(docs|drive).google.com/.*?")
            if (googlePattern.matcher(policyUrl).find()) {
                return ContentType.google_doc
            }
        }
        return ContentType.unknown
    }

    //Detect legacy audio embeds
    val audioPattern = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"']file/audio/")
    if (audioPattern.matcher(html).find()) return ContentType.audio_legacy

    //Detect SlideShare iframes
    val slideSharePattern = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"'].*slideshare.net/.*?[\"'].*?>")
    if (slideSharePattern.matcher(html).find()) return ContentType.slideshare

    //Detect Prezi iframes
    val preziPattern = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"'].*prezi\\.com/(embed|view)/.*?[\"'].*?>")
    if (preziPattern.matcher(html).find()) return ContentType.prezi

    //Detect Google Docs iframes
    val googlePattern = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"'].*(docs|drive).google.com/.*?[\"'].*?>")
    if (googlePattern.matcher(html).find()) return ContentType.google_doc

    //Detect Google Docs data-url links
    val googleDataUrlPattern = Pattern.compile("(?s)<a.+?data-url=\\s*?[\"'].*(docs|drive).google.com/.*?[\"'].*?>")
    if (googleDataUrlPattern.matcher(html).find()) return ContentType.google_doc

    // Detect Vimeo video links
    val vimeoPattern = "\"(https?:)?//(?:www\\.|player\\.)?vimeo.com/(?:channels/(?:\\w+/)?|groups/([^/]*)/videos/|album/(\\d+)/video/|video/|)(\\d+)(?:$|/|\\?)*"
    if (Base64Utils.extractGroup(html, vimeoPattern, 3) != null) return ContentType.vimeo

    //Detect Wistia iframes
    val wistiaPattern = Pattern.compile("(?s)<iframe.+?src=\\s*[\"'](http:|https)?//(.+)?(wistia\\.com|wi\\.st)/(medias|embed)/.*[\"'].*?>")
    if (wistiaPattern.matcher(html).find()) return ContentType.wistia

    //Detect H5P iframes
    val h5pPattern = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"'].*?//h5p\\.org/h5p/embed/.*?[\"'].*?>")
    if (h5pPattern.matcher(html).find()) return ContentType.h5p

    // Fall back on the unit kind
    return when (kind) {
        UnitKind.Unit -> ContentType.unit
        UnitKind.Document -> ContentType.document
        UnitKind.Webpage -> ContentType.webpage
        else -> ContentType.iframe
    }
}

/**
 * Whether a test or survey may be taken again.
 * Other content types always may.
 */
fun Course.canRetake(ignoreCompletion: Boolean): Boolean {
    // Only tests and surveys are restricted. Every other type may always be retaken.
    if (contentType != ContentType.test && contentType != ContentType.survey) {
        return true
    }
    val (isLimited, attemptsLeft) = attemptLimit()
    // Once a limited unit has no attempts left, the answer is false whatever the policy says.
    if (!isLimited || attemptsLeft > 0) {
        val condition = policy?.retakeCondition
        // ignoreCompletion only matters when no retake condition is set. A missing allowRetake
        // counts as false.
        val allowed = if (condition == null) {
            if (ignoreCompletion) {
                policy?.allowRetake ?: false
            } else {
                (policy?.allowRetake ?: false) && completionStatus != CompletionStatus.completed
            }
        } else {
            when (condition) {
                // never still allows a new attempt while the unit is neither completed nor failed.
                // failed allows one unless it is completed.
                ReleaseCondition.never ->
                    completionStatus != CompletionStatus.completed && completionStatus != CompletionStatus.failed
                ReleaseCondition.always -> true
                ReleaseCondition.failed -> completionStatus != CompletionStatus.completed
            }
        }
        if (allowed) {
            return true
        }
    }
    return false
}

/**
 * The processed source, or the raw source when processing yields nothing.
 */
fun Course.getTrimmedSource(): String {
    // A null source gives "". If decoding yields an empty string, the raw source is returned
    // unchanged.
    val source = this.source ?: return ""
    val decoded = Base64Utils.decodeBase64(source)
    return if (decoded.isEmpty()) source else decoded
}

/**
 * The question items in use, depending on the feature flags.
 */
fun Course.activeItems(): List<Unit>? {
    // The flag is read from FeatureFlags in the Koin container of Platform2.koinApp() on every
    // call, not from ConfigHolder as elsewhere in this file.
    val featureFlags = object : KoinComponent {
        val flags: FeatureFlags by inject()

        override fun getKoin(): Koin = Platform2.koinApp().koin
    }.flags
    return if (featureFlags.isModernContentEnabled) modernItemList else itemList
}

/**
 * The declared content type, or the inferred one when none is declared.
 */
val Course.contentType: ContentType
    get() {
        val declared = declaredType
        // A declared type of unknown is treated as undeclared. This is recomputed on each access,
        // with no caching here.
        if (declared != null && declared != ContentType.unknown) {
            return declared
        }
        return inferType()
    }

fun Course.duplicate(): Course {
    // Copy the unit, then give the copy its own copies of the questions
    val copy = toQuizJsonDefault(this)

    // The receiver must be a Quiz2, or this cast throws ClassCastException. Questions are copied
    // from itemList, not from activeItems().
    val duplicateQuestions = (this as Quiz2).itemList.map { question ->
        question.toQuestionJson(null)
    }

    copy.replaceItems(duplicateQuestions)
    return copy
}

val Course.hasRandomOrder: Boolean
    get() = (activeItems() ?: emptyList()).any { it.questionType == QuestionType.Random }

/**
 * itemList is cleared before the new items are added, so newItems must not be itemList itself.
 * Null clears the list.
 */
fun Course.replaceItems(newItems: List<Unit>?) {
    itemList.clear()
    (newItems ?: emptyList()).forEach { itemList.add(it) }
}

fun Course.normalizeItems() {
    // If quiz is randomized, shuffle items first
    var sourceItems = activeItems() ?: emptyList()
    if (policy?.isRandomized == true) {
        // When the modern flag is on, this writes the shuffled modern list into itemList.
        sourceItems = sourceItems.shuffled()
        replaceItems(sourceItems)
    }

    // Shuffle ordered answer sets, and multiple-choice ones in tests that allow it
    val isMultipleOneShuffled = policy?.isMultipleOneAllowed == true && contentType == ContentType.test

    // Answer sets are shuffled in place and each item is returned as is. A null answers list is
    // replaced by an empty one.
    val normalizedItems = sourceItems.map { item ->
        val shouldShuffleAnswers = item.questionType == QuestionType.Order ||
            (item.questionType == QuestionType.MultipleOne && isMultipleOneShuffled)

        if (shouldShuffleAnswers) {
            val answerSet = item.answerSet
            if (answerSet != null) {
                val shuffledAnswers = answerSet.answers().shuffled()
                answerSet.setAnswers(shuffledAnswers)
            }
        }

        item
    }

    // Replace items with normalized list
    replaceItems(normalizedItems)

    // This runs even when nothing was shuffled.
    setShuffleEnabled(true)
}

fun Course.collectSubItems(): List<AnswerSet> {
    // Units without a shared answer set are skipped.
    return (activeItems() ?: emptyList()).mapNotNull { unit ->
        unit.sharedAnswerSet
    }
}

/**
 * Content types that support progress tracking when modernContent is disabled.
 */
@JvmField
val progressTrackedTypes = listOf(
    ContentType.video,
    ContentType.audio,
    ContentType.audio_legacy,
    ContentType.document,
    ContentType.scorm
)

/**
 * Content types that support completion tracking.
 * Used when modernContent is enabled.
 */
@JvmField
val completionTrackedTypes = listOf(
    ContentType.video,
    ContentType.audio,
    ContentType.audio_legacy,
    ContentType.document,
    ContentType.scorm
)

/**
 * This matches scorableTypes except that it also includes assignment.
 */
@JvmField
val gradableTypes = listOf(
    ContentType.webpage,
    ContentType.image,
    ContentType.video,
    ContentType.audio,
    ContentType.audio_legacy,
    ContentType.test,
    ContentType.survey,
    ContentType.document,
    ContentType.unit,
    ContentType.scorm,
    ContentType.assignment
)

@JvmField
val scorableTypes = listOf(
    ContentType.webpage,
    ContentType.image,
    ContentType.video,
    ContentType.audio,
    ContentType.audio_legacy,
    ContentType.test,
    ContentType.survey,
    ContentType.document,
    ContentType.unit,
    ContentType.scorm
)

/**
 * Content types that are SCORM packages.
 */
@JvmField
val scormTypes = listOf(
    ContentType.scorm
)

/**
 * This currently holds only scorm, the same as scormTypes.
 */
@JvmField
val launchableTypes = listOf(
    ContentType.scorm
)

/**
 * Content types that lock navigation, together with SCORM packages.
 */
@JvmField
val unitLikeTypes = listOf(
    ContentType.webpage,
    ContentType.unit,
    ContentType.image
)

/**
 * Content types that are hosted on video platforms (YouTube/Vimeo).
 */
@JvmField
val videoHostTypes = listOf(
    ContentType.youtube,
    ContentType.vimeo
)

/**
 * Content types that are Vimeo-hosted.
 */
@JvmField
val vimeoOnlyTypes = listOf(
    ContentType.vimeo
)

/**
 * scorm appears here as well as among gradable and scorable types.
 */
@JvmField
val instructorGradedTypes = listOf(
    ContentType.scorm,
    ContentType.assignment,
    ContentType.instructor
)

@JvmField
val assessableTypes = listOf(
    ContentType.video,
    ContentType.audio,
    ContentType.audio_legacy,
    ContentType.test,
    ContentType.survey,
    ContentType.unit,
    ContentType.vimeo,
    ContentType.youtube,
    ContentType.assignment,
    ContentType.image
)

/**
 * All supported content types.
 * Accepted when modernContent is disabled.
 */
@JvmField
val allTypes = listOf(
    ContentType.webpage,
    ContentType.iframe,
    ContentType.iframe_online_only,
    ContentType.image,
    ContentType.video,
    ContentType.audio,
    ContentType.audio_legacy,
    ContentType.test,
    ContentType.survey,
    ContentType.document,
    ContentType.unit,
    ContentType.vimeo,
    ContentType.youtube,
    ContentType.wistia,
    ContentType.h5p,
    ContentType.slideshare,
    ContentType.prezi,
    ContentType.scorm,
    ContentType.google_doc,
    ContentType.assignment,
    ContentType.instructor
)

/**
 * Content types accepted when modernContent is enabled.
 */
@JvmField
val displayableTypes = listOf(
    ContentType.webpage,
    ContentType.iframe,
    ContentType.iframe_online_only,
    ContentType.image,
    ContentType.video,
    ContentType.audio,
    ContentType.audio_legacy,
    ContentType.test,
    ContentType.survey,
    ContentType.document,
    ContentType.unit,
    ContentType.vimeo,
    ContentType.youtube,
    ContentType.wistia,
    ContentType.h5p,
    ContentType.slideshare,
    ContentType.prezi,
    ContentType.scorm,
    ContentType.google_doc
)

/**
 * Unit kinds whose blank units are hidden from the learner.
 */
@JvmField
val contentKinds = listOf(
    UnitKind.Unknown,
    UnitKind.IFrame,
    UnitKind.Document,
    UnitKind.Unit,
    UnitKind.Webpage,
    UnitKind.Scorm
)

/**
 * Check if a unit should be visible to the learner.
 * Blank units of the kinds in [contentKinds] are filtered out.
 */
fun Course.isVisibleToLearner(): Boolean {
    // A null unitKind is treated as Unknown, which is in contentKinds, so a blank unit without a
    // kind is hidden.
    val shouldFilter = isBlank() && contentKinds.contains(unitKind ?: UnitKind.Unknown)
    return !shouldFilter
}

/**
 * Whether this content type can be sequenced in navigation.
 */
fun Course.isSequenceable(): Boolean {
    // Check if content kind is accepted based on modernContent setting
    val acceptableKinds = if (ConfigHolder.instance.config.isModernContentEnabled) {
        // Compared with allTypes, this omits assignment and instructor.
        displayableTypes
    } else {
        allTypes
    }
    if (!acceptableKinds.contains(contentType)) {
        return false
    }

    // For tests/surveys, also check accepted question types when modernContent is enabled
    if ((contentType == ContentType.test || contentType == ContentType.survey) &&
        ConfigHolder.instance.config.isModernContentEnabled) {
        val allowedQuestionTypes = if (contentType == ContentType.survey) {
            QuestionTypes.surveyAllowed
        } else {
            QuestionTypes.standard
        }

        // Check all questions - if any has invalid type, don't accept
        for (question in activeItems() ?: emptyList()) {
            if (question.questionType == null || allowedQuestionTypes.none { it == question.questionType }) {
                return false
            }
        }
    }

    return true
}

/**
 * Whether navigation is locked by this content.
 */
fun Course.isNavigationLocked(): Boolean {
    return scormTypes.contains(contentType) || unitLikeTypes.contains(contentType)
}

/**
 * Whether this unit can have progress or score assigned.
 */
fun Course.isUnitAssessable(): Boolean {
    // Blank units are assessable
    return if (contentType == ContentType.unit && isBlank()) {
        true
    } else {
        // This local shadows the top-level assessableTypes. Only the two tracked-type lists are
        // consulted here.
        val assessableTypes = if (ConfigHolder.instance.config.isModernContentEnabled) {
            completionTrackedTypes
        } else {
            progressTrackedTypes
        }

        assessableTypes.contains(contentType)
    }
}

/**
 * Whether this content has an external video source.
 */
fun Course.isVideoHosted(): Boolean {
    return videoHostTypes.contains(contentType)
}

/**
 * Whether this is a blank unit (no meaningful content).
 */
fun Course.isBlank(): Boolean {
    val statementSource = source?.length ?: 0

    // Tests and surveys are blank when they have no items
    if (contentType == ContentType.test || contentType == ContentType.survey) {
        return (activeItems() ?: emptyList()).isEmpty()
    }

    // With modern content, SCORM units are never blank
    if (ConfigHolder.instance.config.isModernContentEnabled && contentType == ContentType.scorm) {
        return false
    }

    // Instructor-led training (ILT) with max attempts is not blank
    if (contentType == ContentType.instructor && maxAttemptsValue != null) {
        return false
    }

    // Google Docs units with a URL are not blank
    val url = policy?.url
    if (contentType == ContentType.google_doc && url?.isNotEmpty() == true) {
        return false
    }

    // File-provider documents with a file name are not blank
    if (contentType == ContentType.document && policy?.provider == "file") {
        val fileName = this.fileName
        if (!fileName.isNullOrEmpty()) {
            return false
        }
    }

    // Iframe with URL in policy
    if (contentType == ContentType.iframe_online_only) {
        val contentUrl = policy?.url
        if (!contentUrl.isNullOrEmpty()) {
            return false
        }
    }

    // The raw source length decides, so any non-empty source, whitespace included, is not blank.
    return statementSource == 0
}

/**
 * Whether this unit is only a placeholder for content not yet loaded.
 */
fun Course.isPlaceholder(): Boolean {
    val quiz = this as? Quiz2
    // Placeholder status applies when the unit is not a Quiz2 or k0_2.za returns true for it, and
    // only if a kind is set. A kind-less unit, or a Quiz2 for which k0_2.za is false, is always a
    // placeholder.
    if ((quiz == null || RealmObject.isValid(quiz)) && unitKind != null) {
        // Only tests and surveys without a summary can be placeholders here. Under modern content
        // they also need an empty modern item list.
        if ((unitKind == UnitKind.Survey || unitKind == UnitKind.Test) && summary == null) {
            if (!ConfigHolder.instance.config.isModernContentEnabled) return true
            val items = this.modernItemList
            if (items.isNullOrEmpty()) return true
        }
        return false
    }
    return true
}

/**
 * Whether this unit is hidden from the learner.
 */
fun Course.isHiddenFromLearner(): Boolean {
    val isHidden = availabilityDelay?.isHidden
    // This is true only for a blank unit whose isHidden is explicitly false. A missing
    // availabilityDelay or isHidden gives false.
    return isBlank() && isHidden != null && !isHidden
}

/**
 * The checks and type lists above, called as an object (ContentTypes.getContentType(unit), also from Java).
 */
object ContentTypes {
    @JvmStatic fun getContentType(course: Course) = course.contentType
    @JvmStatic fun contentType(course: Course) = course.contentType
    @JvmStatic fun inferType(course: Course) = course.inferType()
    @JvmStatic fun getTrimmedSource(course: Course) = course.getTrimmedSource()
    @JvmStatic fun getContents(course: Course) = course.activeItems()
    @JvmStatic fun duplicate(course: Course) = course.duplicate()
    @JvmStatic fun hasRandomOrder(course: Course) = course.hasRandomOrder
    @JvmStatic fun replaceItems(course: Course, newItems: List<Unit>?) = course.replaceItems(newItems)
    /** The unit's items become the decoded question (a composite one keeps its parts as its items). */
    @JvmStatic fun replaceItems(unit: Course, unitDetails: com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionJson?) =
        unit.replaceItems(unitDetails?.let { listOf(DecodedQuestion(it)) })
    @JvmStatic fun isVisibleToLearner(course: Course) = course.isVisibleToLearner()
    @JvmStatic fun isHiddenFromLearner(course: Course) = course.isHiddenFromLearner()
    @JvmStatic fun isSequenceable(course: Course) = course.isSequenceable()
    @JvmStatic fun isNavigationLocked(course: Course) = course.isNavigationLocked()
    @JvmStatic fun isUnitAssessable(course: Course) = course.isUnitAssessable()
    @JvmStatic fun isVideoHosted(course: Course) = course.isVideoHosted()
    @JvmStatic fun isBlank(course: Course) = course.isBlank()
    @JvmStatic fun isPlaceholder(course: Course) = course.isPlaceholder()
    @JvmField val types = allTypes
    @JvmField val gradableTypes = app.content.gradableTypes
    @JvmField val scorableTypes = app.content.scorableTypes
    @JvmField val vimeoOnlyTypes = app.content.vimeoOnlyTypes
    @JvmField val instructorGradedTypes = app.content.instructorGradedTypes

    /** Units whose looked-up address expires (Vimeo's), so a cached one is looked up again after a while. */
    @JvmField val refreshableTypes = app.content.vimeoOnlyTypes

    /** The server's unit as it arrives, before it is stored (the repository's Java steps read it): through its app form. */
    @JvmStatic fun inferType(unit: com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson) =
        unit.toUnit().inferType()
    @JvmStatic fun isVisibleToLearner(unit: com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson) =
        unit.toUnit().isVisibleToLearner()
}
