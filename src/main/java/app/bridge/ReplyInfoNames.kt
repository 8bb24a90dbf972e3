package app.bridge

import app.threading.ReplyInfo

// A reply draft's values under the names DiscussionsFacade sends a new reply with: the post it
// answers is the topic, and its text is the content.

fun ReplyInfo.getLastId() = lastId

fun ReplyInfo.getTopicId() = parentId

fun ReplyInfo.getContent() = label

fun ReplyInfo.getLabel() = label
