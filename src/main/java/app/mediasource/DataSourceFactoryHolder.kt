/*
 * Holds the manifest, segment and optional HLS variant data source factories for one source; the
 * fields are mutable so an offline source can swap in cache-backed factories.
 */
package app.mediasource

import androidx.media3.datasource.DataSource

data class DataSourceFactoryHolder(
        var manifestDataSourceFactory: DataSource.Factory,
        var dataDataSourceFactory: DataSource.Factory,
        var variantDataSourceFactory: DataSource.Factory?
)
