/*
 * Copies a BadgeInfo's name, description, image URL and issue timestamp into non-null strings,
 * turning any null into an empty string. Equality and hashing use only the title and the issue
 * timestamp.
 */
package app.badge

import app.gamification.BadgeInfo
import model.section.UnitSummary

class BadgeItemViewModel(badge: BadgeInfo) {
    var title: String
    var description: String
    var image: String
    var issuedOnTimeStamp: String

    init {
        val rawTitle = badge.name()
        val rawDescription = badge.description()
        val imageUrl = badge.imageUrl()
        val badgeIssuedOnTimeStamp = badge.issuedOnTimestamp()

        title = rawTitle ?: ""
        description = rawDescription ?: ""
        image = imageUrl ?: ""
        issuedOnTimeStamp = badgeIssuedOnTimeStamp ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if(other !is BadgeItemViewModel) return false
        // Description and image are ignored, so two badges with the same title and timestamp but
        // different images compare equal.
        return title == other.title && issuedOnTimeStamp == other.issuedOnTimeStamp
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Hashes the same two fields that equals compares, so equal items get equal hash codes.
        result = 31 * result + issuedOnTimeStamp.hashCode()
        return result
    }

    override fun toString(): String =
        "BadgeItemViewModel(title=$title, description=$description, image=$image, issuedOnTimeStamp=$issuedOnTimeStamp)"
}
