package analytics

/** The store of one-time analytics events (first launch, first watch, main screen). */
typealias LocalAnalyticsDataSourceHelper = datasource.AnalyticsDataSourceHelper
