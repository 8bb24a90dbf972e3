/*
 * Lets this package use app.json.JsonProvider by its short name.
 */
package json

typealias JsonProvider = app.json.JsonProvider
