/*
 * Lists the reasons a unit can be unsupported; it has one value.
 */
package unit

enum class UnsupportedUnitReason {
    DOCUMENT_UNIT_THAT_CANNOT_BE_VIEWED_ON_ANDROID
}
