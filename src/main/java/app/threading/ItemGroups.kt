/*
 * Holds two optional lists of recipients, named recipients and groups.
 */
package app.threading

import app.sharing.Recipient

interface ItemGroups {

    val recipients: List<Recipient>?

    val groups: List<Recipient>?
}
