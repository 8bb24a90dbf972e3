package sections

/**
 * One tab of a section page as its URL is built: [path] is the tab's part of the URL; a
 * [relative] path is prefixed with the page's first URL component ("course" and "files" give
 * "course-files"), in place.
 */
class SectionTabViewModel(
    @JvmField var path: String?,
    @JvmField val relative: Boolean
)
