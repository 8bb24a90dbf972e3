package network

/** The app's connectivity monitor under the name the unit list imports. */
typealias ConnectivityManager = app.network2.ConnectivityMonitor
