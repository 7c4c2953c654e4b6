package api

/** The Mika assets endpoints (mika/api/assets) are calls of the gateway client. */
typealias AssetsApi = app.rating.ApiClient
