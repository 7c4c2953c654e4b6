/*
 * MainEvent carrying the content provider metadata for a provider click.
 */
package app.main

import app1001.common.domain.model.isp.ContentProviderMetadata

data class HandleContentProviderClick(val contentProviderMetadata: ContentProviderMetadata) : MainEvent
