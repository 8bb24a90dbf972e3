package com.ixnolor.android.core.domain.entities.course

/** A file shared in a course. */
interface SharedFile
