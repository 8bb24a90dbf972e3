package com.ixnolor.android.core.application.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A list that runs no predictive item animations, so a list replaced while it animates does not
 * ask for positions that are gone.
 */
class LinearLayoutManagerWithoutPredictiveAnimations(context: Context?) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations() = false
}
