package app.mapping

/** The catalog search's course filter (CallbackAdapter's query kind: the courses whose name or description holds the query). */
typealias QueryResultMapper = CallbackAdapter
