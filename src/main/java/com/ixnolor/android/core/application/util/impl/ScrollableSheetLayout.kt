package com.ixnolor.android.core.application.util.impl

/** The sheet layout whose direct children include its scroll view. */
typealias ScrollableSheetLayout = DefaultSheetView
