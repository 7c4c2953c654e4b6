/*
 * Templates are read and written by their constant names, so renaming a constant changes which
 * JSON value selects that kind of screen.
 */
package app.control.model

import kotlinx.serialization.Serializable

/** The kind of screen a CMS page is; EMPTY for an unknown or missing template. */
@Serializable
enum class PageTemplate {
    EMPTY,
    MODULAR,
    FILTER,
    MY_CONTENT,
    EPG,
    SEARCH,
    SHOW_DETAIL,
    MOVIE_DETAIL,
    PROGRAM_DETAIL,
    PROFILE,
    CATEGORY,
    VIEW_ALL,
    DOWNLOADS,
    MORE,
    MORE_SETTINGS,
    HELP,
    LANGUAGE_SELECTOR,
    SIGN_IN,
    TERMS_AND_COND,
}
