package navigation

import androidx.navigation.NamedNavArgument
import app1001.common.domain.model.cms.Page

/** What a CMS page destination is registered with: its route and its navigation arguments. */
interface PageHelper {
    /** The route the page is registered at. */
    fun title(page: Page): String

    /** The arguments of that route. */
    fun meta(): List<NamedNavArgument>
}
