/*
 * Lists the fragment ids used for navigation. SessionPresenter pairs LOGIN, MAIN_TABS and
 * CLIENT_TOO_OLD with screen factories when it replaces fragments, and TermsLauncher pairs TERMS
 * when it pushes one.
 */
package app.screen.factories

import navigation.FragmentId

enum class Route : FragmentId {
    LOGIN,
    SSO_WEBVIEW,
    FORGOT_PASSWORD,
    MAIN_TABS,
    TERMS,
    CLIENT_TOO_OLD,
    COURSE_LIST,
    UNIFIED_SEARCH,
    MESSAGES,
    DISCUSSIONS,
    PROFILE,
    COURSE_DETAILS,
    COURSE_UNIT,
    TEST,
    MESSAGE_SINGLE,
    MESSAGE_SEND,
    MESSAGE_RECIPIENTS,
    DISCUSSION_EDIT,
    DISCUSSION_RECIPIENTS,
    DISCUSSION_SINGLE,
    DISCUSSION_COMMENT,
    ADMIN_VIEW,
    DOMAIN_USERS,
    DOMAIN_USER,
    SELF_CONTAINED_WEBVIEW,
    UNIFIED_FILE_VIEWER
}
