package com.ixnolor.android.core.application.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that runs no predictive item animations, so a list replaced while it animates does not
 * ask for positions that are gone.
 */
class GridLayoutManagerWithoutPredictiveAnimations(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations() = false
}
