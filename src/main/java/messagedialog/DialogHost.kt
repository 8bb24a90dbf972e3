package messagedialog

import app.ui.DialogHost as DialogController

/**
 * What a shown dialog keeps in its view model, so that it outlives view recreation: the presenter
 * that showed it (whose listeners hear its answers), its id, and whether it is being dismissed.
 */
interface DialogHost {
    var isDismissPending: Boolean
    var model: DialogController?
    var id: String
}
