/*
 * Fills in the element lists for the class descriptors of the four serializers in this package.
 * Each serializer passes one of the companion instances as its builderAction, and invoke adds that
 * class's element names and descriptors when the descriptor is built. The element names follow the
 * model properties, not the JSON keys the serializers read. Deserialization reads the JSON tree
 * directly and does not walk these elements.
 */
package app.elbedor

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.serializer
import app.control.model.AssetItem
import app.control.model.Container
import app.control.model.ContainerTemplate
import app.control.model.NavMenu
import app.control.model.Page
import app.control.model.PageTemplate

/**
 * Builder actions for the class descriptors of the serializers in this package.
 * [variant] selects which class is described.
 */
class DescriptorBuilder(private val variant: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    /**
     * One shared instance per described class; the number passed in is the only thing that selects
     * the branch in invoke.
     */
    companion object {
        val CONTAINER_BUILDER = DescriptorBuilder(0)
        val ASSET_BUILDER = DescriptorBuilder(1)
        val MENU_BUILDER = DescriptorBuilder(2)
        val PAGE_BUILDER = DescriptorBuilder(3)
    }

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        // One empty annotation list is reused for every element. Every element is added with
        // isOptional false.
        val emptyList = emptyList<Annotation>()
        when (variant) {
            // Variant 0 lists the elements in the same order as the arguments ContainerSerializer
            // passes to the Container constructor.
            0 -> {
                builder.element("title", serializer<String>().descriptor, emptyList, false)
                builder.element("template", serializer<ContainerTemplate>().descriptor, emptyList, false)
                builder.element("isViewAll", serializer<Boolean>().descriptor, emptyList, false)
                builder.element("items", serializer<List<AssetItem>>().descriptor, emptyList, false)
                builder.element("query", serializer<String>().descriptor, emptyList, false)
                builder.element("recommendationId", serializer<String>().descriptor, emptyList, false)
                builder.element("isLive", serializer<Boolean>().descriptor, emptyList, false)
            }
            1 -> {
                // The asset type is described as a String here, although AssetItemSerializer fills
                // it with an AssetType2 value.
                builder.element("type", serializer<String>().descriptor, emptyList, false)
                builder.element("id", serializer<String>().descriptor, emptyList, false)
                builder.element("title", serializer<String>().descriptor, emptyList, false)
                builder.element("imageUrl", serializer<String>().descriptor, emptyList, false)
            }
            2 -> {
                builder.element("title", serializer<String>().descriptor, emptyList, false)
                builder.element("icon", serializer<String>().descriptor, emptyList, false)
                // The page element takes its descriptor from the serializer looked up for Page, so
                // building this descriptor depends on that lookup succeeding.
                builder.element("page", serializer<Page>().descriptor, emptyList, false)
                builder.element("hiddenWhenUserAuthenticated", serializer<Boolean>().descriptor, emptyList, false)
                builder.element("requireAuthentication", serializer<Boolean>().descriptor, emptyList, false)
            }
            else -> {
                builder.element("id", serializer<String>().descriptor, emptyList, false)
                builder.element("title", serializer<String>().descriptor, emptyList, false)
                builder.element("template", serializer<PageTemplate>().descriptor, emptyList, false)
                builder.element("menuItems", serializer<List<NavMenu>>().descriptor, emptyList, false)
                builder.element("containerList", serializer<List<Container>>().descriptor, emptyList, false)
                builder.element("colorsMap", serializer<Map<String, Int>>().descriptor, emptyList, false)
            }
        }
    }
}
