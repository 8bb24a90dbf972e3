package app.util3

import course.model.CaptionsEntry

/**
 * The player track id of a caption: its place in [captions] and its language, e.g. "caption-2-en".
 * The media source and the track selection both build it here, so they agree.
 */
fun captionTrackId(captions: List<CaptionsEntry>, entry: CaptionsEntry): String =
    "caption-${captions.indexOf(entry)}-${entry.lang ?: entry.language.orEmpty()}"
