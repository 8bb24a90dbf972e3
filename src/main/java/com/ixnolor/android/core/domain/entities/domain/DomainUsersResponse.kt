package com.ixnolor.android.core.domain.entities.domain

/** A page of the domain's users. */
interface DomainUsersResponse
