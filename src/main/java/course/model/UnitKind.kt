/*
 * A unit's kind as the server names it, as held by Course.unitKind.
 */
package course.model

enum class UnitKind {
    Unknown,
    Webpage,
    IFrame,
    Video,
    Audio,
    Test,
    Survey,
    Document,
    Unit,
    Vimeo,
    YouTube,
    Ilt,
    Scorm,
    Assignment,
    Image;
}
