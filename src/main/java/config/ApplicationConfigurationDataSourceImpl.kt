package config

/** The configuration data source is the DataStore-backed [app.prefs.AppConfigRepository]. */
typealias ApplicationConfigurationDataSourceImpl = app.prefs.AppConfigRepository
