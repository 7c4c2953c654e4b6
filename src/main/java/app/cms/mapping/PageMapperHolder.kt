/*
 * Wraps a single PageMapper instance, exposed as the property pageToDomainMapper.
 */
package app.cms.mapping

class PageMapperHolder(
    val pageToDomainMapper: PageMapper,
)
