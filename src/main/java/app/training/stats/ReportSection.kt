package app.training.stats

interface ReportSection {
    val title: String
    val settings: SsoSettings
    /**
     * Exposed as a read-only List, so callers can't add or remove items.
     */
    val items: List<Named>
}
