/*
 * Content types a unit can declare. Course.declaredType holds one, and a null or unknown value
 * there means the type is inferred.
 */
package course.model

enum class ContentType {
    unknown,
    webpage,
    iframe,
    iframe_online_only,
    video,
    audio,
    audio_legacy,
    test,
    survey,
    document,
    unit,
    vimeo,
    youtube,
    wistia,
    instructor,
    scorm,
    tincan,
    slideshare,
    prezi,
    google_doc,
    assignment,
    image,
    h5p
}
