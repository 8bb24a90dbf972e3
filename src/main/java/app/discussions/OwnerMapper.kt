package app.discussions

import app.threading.Discussion
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson
import data.repository.DiscussionRepository
import io.reactivex.rxjava3.functions.Function
import tabs.CallbackAdapter

/** The step that saves a discussion fetched from the server and hands it on (kind 16). */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun OwnerMapper(repository: DiscussionRepository, kind: Int): Function<DiscussionJson, Nullable<Discussion>> =
    CallbackAdapter(repository, kind) as Function<DiscussionJson, Nullable<Discussion>>
