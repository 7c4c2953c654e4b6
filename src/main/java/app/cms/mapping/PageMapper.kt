/*
 * Converts a CMS page model into the domain Page by mapping its template one to one, turning its
 * menu items into TopNavigationMenu entries, and turning its containers into domain Containers.
 * Containers are filtered first. Each remaining container then gets a layout template, and its
 * asset items become domain media objects whose images come from AssetItemMapper.buildImageUrl.
 * The id, title, content text and color map pass through unchanged.
 */
package app.cms.mapping

import app1001.common.domain.model.Category
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Image
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.cms.TopNavigationMenu
import app.control.model.AssetItem
import app.control.model.ContainerTemplate
import app.control.model.Page2

class PageMapper(
    val containerToDomainMapper: AssetMapper,
) {

    /**
     * Builds the whole page tree in one call. Each menu item's target page is converted by calling
     * toPage again, so nested menu pages are fully mapped before this page's containers are
     * processed.
     */
    fun toPage(page: Page2): Page {
        // This when is used as an expression and has no else branch. It must therefore name every
        // Page2.Template constant, and adding a constant fails compilation until a mapping is
        // added here.
        val pageTemplate = when (page.template) {
            Page2.Template.MODULAR -> Page.Template.MODULAR
            Page2.Template.FILTER -> Page.Template.FILTER
            Page2.Template.MY_CONTENT -> Page.Template.MY_CONTENT
            Page2.Template.EPG -> Page.Template.EPG
            Page2.Template.SEARCH -> Page.Template.SEARCH
            Page2.Template.SHOW_DETAIL -> Page.Template.SHOW_DETAIL
            Page2.Template.MOVIE_DETAIL -> Page.Template.MOVIE_DETAIL
            Page2.Template.PROGRAM_DETAIL -> Page.Template.PROGRAM_DETAIL
            Page2.Template.PROFILE -> Page.Template.PROFILE
            Page2.Template.CATEGORY -> Page.Template.CATEGORY
            Page2.Template.VIEW_ALL -> Page.Template.VIEW_ALL
            Page2.Template.SIGN_IN -> Page.Template.SIGN_IN
            Page2.Template.DOWNLOADS -> Page.Template.DOWNLOADS
            Page2.Template.MORE -> Page.Template.MORE
            Page2.Template.MORE_SETTINGS -> Page.Template.MORE_SETTINGS
            Page2.Template.LANGUAGE_SELECTOR -> Page.Template.LANGUAGE_SELECTOR
            Page2.Template.TERMS_AND_COND -> Page.Template.TERMS_AND_COND
            Page2.Template.HELP -> Page.Template.HELP
            Page2.Template.SUBSCRIPTION -> Page.Template.SUBSCRIPTION
            Page2.Template.EMPTY -> Page.Template.EMPTY
        }
        // The menu keeps the source order, and an empty menuItems list gives an empty menu.
        val navigationMenu = page.menuItems.map {
            TopNavigationMenu(
                title = it.title,
                icon = it.icon,
                page = toPage(it.page),
                hiddenWhenUserAuthenticated = it.hiddenWhenUserAuthenticated,
                requireAuthentication = it.requireAuthentication,
            )
        }
        // A container survives if it has a query and no preloaded items, uses CONTINUE_WATCHING,
        // or has a non-empty recommendationId. For example, a container with query "x", three
        // items, another template and an empty recommendationId is dropped. The same container
        // with no items is kept.
        val containers = page.containerList
            // Keep containers filled by a query, continue watching rows and recommendation rows
            .filter { container ->
                if ((container.query.isNotEmpty() && container.items.isEmpty()) ||
                    container.template == ContainerTemplate.CONTINUE_WATCHING ||
                    container.recommendationId.isNotEmpty()
                ) {
                    true
                } else {
                    false
                }
            }
            .map {
                // Several source templates collapse onto the same domain layout, so a domain
                // template cannot be traced back to a single source template.
                val containerTemplate = when (it.template) {
                    ContainerTemplate.HERO -> Container.Template.Hero()
                    ContainerTemplate.CONTINUE_WATCHING ->
                        Container.Template.Carousel(Container.ItemType.ContinueWatching)

                    ContainerTemplate.PORTRAIT_CAROUSEL ->
                        Container.Template.Carousel(Container.ItemType.Portrait)

                    ContainerTemplate.WIDE_LANDSCAPE_CAROUSEL ->
                        Container.Template.Carousel(Container.ItemType.Wide)

                    // All three ALL_ variants become a category carousel, whatever their
                    // orientation.
                    ContainerTemplate.ALL_CAROUSEL,
                    ContainerTemplate.ALL_LANDSCAPE_CAROUSEL,
                    ContainerTemplate.ALL_PORTRAIT_CAROUSEL,
                    ->
                        Container.Template.Carousel(Container.ItemType.Category)

                    ContainerTemplate.PORTRAIT_GRID -> Container.Template.Grid(Container.ItemType.Portrait)
                    ContainerTemplate.WIDE_LANDSCAPE_GRID ->
                        Container.Template.Grid(Container.ItemType.Wide)

                    // MY_CONTENT reuses the portrait grid of PORTRAIT_GRID, and SEARCH_RESULTS
                    // reuses the wide grid of WIDE_LANDSCAPE_GRID.
                    ContainerTemplate.MY_CONTENT -> Container.Template.Grid(Container.ItemType.Portrait)
                    ContainerTemplate.SEARCH_RESULTS -> Container.Template.Grid(Container.ItemType.Wide)
                }
                // Only id, title and image come from the asset. Every item gets exactly one
                // poster, hasValidId and isAvailable set to true, and empty descriptions. A
                // container kept because of its query has no items, so this gives it an empty
                // list.
                val items = it.items.map { assetItem ->
                    when (assetItem.type) {
                        AssetItem.Type.EPISODE ->
                            Episode(
                                id = assetItem.id,
                                title = assetItem.title,
                                poster = listOf(Image(url = AssetItemMapper.buildImageUrl(assetItem.imageUrl))),
                                hasValidId = true,
                                description = "",
                                longDescription = "",
                                isAvailable = true,
                            )
                        AssetItem.Type.MOVIE ->
                            Movie(
                                id = assetItem.id,
                                title = assetItem.title,
                                poster = listOf(Image(url = AssetItemMapper.buildImageUrl(assetItem.imageUrl))),
                                hasValidId = true,
                                description = "",
                                longDescription = "",
                                isAvailable = true,
                            )
                        // Every category is given Category.Type.MOVIE, because the asset carries
                        // no type of its own to copy here.
                        AssetItem.Type.CATEGORY ->
                            Category(
                                id = assetItem.id,
                                title = assetItem.title,
                                poster = listOf(Image(url = AssetItemMapper.buildImageUrl(assetItem.imageUrl))),
                                hasValidId = true,
                                description = "",
                                isAvailable = true,
                                type = Category.Type.MOVIE,
                            )
                        AssetItem.Type.SHOW ->
                            Show(
                                id = assetItem.id,
                                title = assetItem.title,
                                poster = listOf(Image(url = AssetItemMapper.buildImageUrl(assetItem.imageUrl))),
                                hasValidId = true,
                                description = "",
                                longDescription = "",
                                isAvailable = true,
                            )
                        // Season and Category are built without a longDescription argument, unlike
                        // Episode, Movie and Show.
                        AssetItem.Type.SEASON ->
                            Season(
                                id = assetItem.id,
                                title = assetItem.title,
                                poster = listOf(Image(url = AssetItemMapper.buildImageUrl(assetItem.imageUrl))),
                                hasValidId = true,
                                description = "",
                                isAvailable = true,
                            )
                    }
                }
                // The view-all flag, query, recommendationId and live-content flag are copied
                // unchanged. A container therefore keeps the query or recommendation key that let
                // it pass the filter.
                Container(
                    title = it.title,
                    template = containerTemplate,
                    viewAll = it.isViewAll,
                    items = items,
                    query = it.query,
                    recommendationId = it.recommendationId,
                    isLiveContent = it.isLiveContent,
                )
            }
        // Containers keep the filtered source order, and colorsMap is handed over as mapColors.
        return Page(
            id = page.id,
            title = page.title,
            contentText = page.contentText,
            template = pageTemplate,
            menu = navigationMenu,
            containers = containers,
            mapColors = page.colorsMap,
        )
    }

}
