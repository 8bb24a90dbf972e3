package enums

import app.discussion3.ForumPost

/** What a discussion post is: the topic itself or a post under it. */
enum class SourceType { TOPIC, POST }

/** A topic has source type 1 (see ForumPost's topic constructor); every other post is a POST. */
val ForumPost.sourceKind: SourceType
    get() = if (sourceType == 1) SourceType.TOPIC else SourceType.POST
