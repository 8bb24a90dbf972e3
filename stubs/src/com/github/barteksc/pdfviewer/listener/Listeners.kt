// Stand-in for com.github.barteksc:android-pdf-viewer's listener interfaces (the library is not served here).
package com.github.barteksc.pdfviewer.listener

import android.view.MotionEvent

fun interface OnLoadCompleteListener { fun loadComplete(nbPages: Int) }

fun interface OnPageChangeListener { fun onPageChanged(page: Int, pageCount: Int) }

fun interface OnTapListener { fun onTap(e: MotionEvent?): Boolean }
