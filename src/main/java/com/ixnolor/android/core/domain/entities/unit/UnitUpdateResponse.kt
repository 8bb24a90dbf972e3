package com.ixnolor.android.core.domain.entities.unit

/** The server's answer to one submitted unit update. */
interface UnitUpdateResponse
