/*
 * Serializable CMS page model in which every field has a default, so Page() alone is a valid blank
 * page. The nested Template enum turns a template string into a screen kind and falls back to
 * EMPTY for unknown input.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.EMPTY,
    val contentText: String = "",
    val navigationMenus: List<TopNavigationMenu> = emptyList(),
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
    val entitledPage:EntitledPage? = null
) {
    enum class Template{
        MODULAR, FILTER, MY_CONTENT, EPG,
        SEARCH, SHOW_DETAIL, MOVIE_DETAIL, PROGRAM_DETAIL,
        PROFILE, CATEGORY, VIEW_ALL, SIGN_IN, DOWNLOADS,
        MORE, MORE_SETTINGS, PLAYER, LANGUAGE_SELECTOR, TERMS_AND_COND, HELP,SUBSCRIPTION, EMPTY;
        companion object{
            /**
             * Matching is exact and case-sensitive: "modular-ui" gives MODULAR and "more-section"
             * gives MORE_SETTINGS, but "Epg" or any unlisted string gives EMPTY. PLAYER has no
             * string mapped to it.
             */
            fun get(template: String) = when(template){
                "language-selector" -> LANGUAGE_SELECTOR
                "my-content" -> MY_CONTENT
                "show-detail" -> SHOW_DETAIL
                "filter" -> FILTER
                "search" -> SEARCH
                "modular-ui" -> MODULAR
                "more-section" -> MORE_SETTINGS
                "profile" -> PROFILE
                "epg" -> EPG
                "help" -> HELP
                "more" -> MORE
                "category" -> CATEGORY
                "terms" -> TERMS_AND_COND
                "subscription" -> SUBSCRIPTION
                "movie-detail" -> MOVIE_DETAIL
                "view-all" -> VIEW_ALL
                "downloads" -> DOWNLOADS
                "program-detail" -> PROGRAM_DETAIL
                "sign-in" -> SIGN_IN
                else -> EMPTY
            }
        }
    }

    companion object{
        /**
         * Shared blank page built only from defaults: empty strings and collections,
         * Template.EMPTY and a null entitledPage.
         */
        val EMPTY = Page()
    }
}
