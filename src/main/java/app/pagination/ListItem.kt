/*
 * A mutable pairing of a row's model with its integer view type.
 */
package app.pagination

class ListItem<Model> constructor(item: Model, type: Int) {

    var type: Int = type

    var item = item
}
