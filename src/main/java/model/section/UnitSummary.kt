/*
 * Non-null text fields describing one unit within a section's list.
 */
package model.section

interface UnitSummary {
  fun title(): String
  fun type(): String
  fun status(): String
  fun url(): String
  fun description(): String
  fun iconUrl(): String
}
