/*
 * Turns a ShareSettings object into a flat list of recipient rows and describes each row for
 * display. buildList emits optional all-users and system-admins rows, then, for each non-empty
 * recipient list, a header row with a negative id and the list size followed by one row per
 * recipient. resolveName later fills in the empty names of those negative-id rows. Rows compare by
 * stableId.
 */
package app.messages.recipients

import android.content.Context
import app.sharing.Recipient
import app.sharing.RecipientType
import app.sharing.ShareSettings
import com.ixnolor.android.application.R
import java.util.UUID

/**
 * Private, so rows come only from the Recipient constructor or buildList. items is the count used
 * in header names and is 0 for other rows.
 */
class RecipientItemViewModel private constructor(
    id: Int,
    name: String,
    avatar: String?,
    type: RecipientType,
    val items: Int = 0
) {

    /**
     * Users show their role and the other named types their name, while unknown gets "". A null id
     * becomes 0 and a null type becomes unknown.
     */
    internal constructor(recipient: Recipient) : this(
        recipient.id ?: 0,
        when(recipient.type ?: RecipientType.unknown) {
            RecipientType.unknown -> ""
            RecipientType.course, RecipientType.group, RecipientType.branch ->
                recipient.name ?: ""
            RecipientType.user -> recipient.role ?: ""
            RecipientType.all_users, RecipientType.system_admins ->
                recipient.name ?: ""
        },
        recipient.address,
        recipient.type ?: RecipientType.unknown
    ) {
        // Runs after init, so uniqueKey can differ from stableId. A user with a null id gets
        // stableId "user-0" but a random uniqueKey, while id 7 gives "user-7" for both.
        uniqueKey = if (recipient.id != null && recipient.type != null && recipient.type != RecipientType.unknown) {
            "${recipient.type?.name}-${recipient.id}"
        } else {
            UUID.randomUUID().toString()
        }
    }

    /**
     * Initializers and init run in source order, so init overwrites these defaults.
     */
    internal var id = -1
        private set
    internal var type = RecipientType.unknown
        private set
    internal var name = ""
        private set
    internal var avatarUrl: String? = null

    internal var uniqueKey = ""
        private set

    internal var stableId = ""
        private set

    internal var avatarRes: Int
        private set // 0 for None

    internal var avatarMode: Int
        private set

    init {
        this.id = id
        this.name = name
        this.avatarUrl = avatar
        this.type = type
        // Unknown-typed rows, including every buildList header, get a random key, so no two of
        // them compare equal, even when rebuilt from the same settings.
        uniqueKey = if (this.type != RecipientType.unknown) {
            "${this.type.name}-$id"
        } else {
            UUID.randomUUID().toString()
        }
        // Keeps the key computed here even if a secondary constructor replaces uniqueKey afterwards
        stableId = uniqueKey

        avatarRes = when(type) {
            RecipientType.unknown, RecipientType.course, RecipientType.user -> 0
            RecipientType.group -> R.drawable.ic_messages_avatar_group
            RecipientType.branch -> R.drawable.ic_messages_avatar_branch
            RecipientType.all_users -> R.drawable.ic_messages_avatar_all_users
            RecipientType.system_admins -> R.drawable.ic_messages_avatar_admins
        }

        // The types without a drawable get 2 with an avatar string and 1 when it is null or empty;
        // the others show their drawable (3).
        avatarMode = when(type) {
            RecipientType.unknown, RecipientType.course, RecipientType.user -> if(avatar.isNullOrEmpty()) 1 else 2
            else -> 3
        }
    }

    /**
     * Matches on id alone, so any row with id -1 to -6 is renamed whatever its type. Ids -3 to -6
     * append the count: items 4 gives the users string plus " (4)".
     */
    internal fun resolveName(context: Context) {
        name = when {
            id == -1 -> context.getString(R.string.message_recipients_all_users)
            id == -2 -> context.getString(R.string.message_recipients_system_admins)
            id == -3 -> "${context.getString(R.string.message_recipients_users)} ($items)"
            id == -4 -> "${context.getString(R.string.message_recipients_courses)} ($items)"
            id == -5 -> "${context.getString(R.string.message_recipients_groups)} ($items)"
            id == -6 -> "${context.getString(R.string.message_recipients_branches)} ($items)"
            else -> name
        }
    }


    override fun toString(): String {
        return "RecipientItemViewModel(id=$id, name=$name, avatar=$avatarUrl, type=$type, items=$items)"
    }

    /**
     * Two rows with the same type and id are equal even if their names or avatars differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RecipientItemViewModel) {
            return false
        }
        return stableId == other.stableId
    }

    override fun hashCode(): Int {
        return stableId.hashCode()
    }

    internal companion object {

        fun buildList(settings: ShareSettings): MutableList<RecipientItemViewModel> {
            val buffer = mutableListOf<RecipientItemViewModel>()

            // Nullable flags count only when true.
            if (settings.isLocked == true) {
                buffer.add(
                    RecipientItemViewModel(
                        -1,
                        "",
                        null,
                        RecipientType.all_users,
                        0
                    )
                )
            }

            if (settings.isNotifyOnShare == true) {
                buffer.add(
                    RecipientItemViewModel(
                        -2,
                        "",
                        null,
                        RecipientType.system_admins,
                        0
                    )
                )
            }

            var item = settings.commenters
            // A non-null but empty list adds neither a header nor any rows.
            if (item != null) {
                if (item.isNotEmpty()) {
                    buffer.add(
                        RecipientItemViewModel(
                            -3,
                            "",
                            null,
                            RecipientType.unknown,
                            item.size
                        )
                    )
                }
                // Sets each Recipient's type in place before wrapping, which changes objects held
                // by settings. Commenters become users, owners courses, viewers groups and editors
                // branches.
                buffer.addAll(
                    item.mapIndexed { _, i -> i.type = RecipientType.user; RecipientItemViewModel(i) }
                )
            }

            item = settings.owners
            if (item != null && item.isNotEmpty()) {
                buffer.add(
                    RecipientItemViewModel(
                        -4,
                        "",
                        null,
                        RecipientType.unknown,
                        item.size
                    )
                )
                buffer.addAll(
                    item.mapIndexed { _, i -> i.type = RecipientType.course; RecipientItemViewModel(i) }
                )
            }

            item = settings.viewers
            if (item != null && item.isNotEmpty()) {
                buffer.add(
                    RecipientItemViewModel(
                        -5,
                        "",
                        null,
                        RecipientType.unknown,
                        item.size
                    )
                )
                buffer.addAll(
                    item.mapIndexed { _, i -> i.type = RecipientType.group; RecipientItemViewModel(i) }
                )
            }

            item = settings.editors
            if (item != null && item.isNotEmpty()) {
                buffer.add(
                    RecipientItemViewModel(
                        -6,
                        "",
                        null,
                        RecipientType.unknown,
                        item.size
                    )
                )
                buffer.addAll(
                    item.mapIndexed { _, i -> i.type = RecipientType.branch; RecipientItemViewModel(i) }
                )
            }
            // Example: isLocked true plus two commenters gives [all users -1, header -3 with items
            // 2, user, user].
            return buffer
        }
    }
}
