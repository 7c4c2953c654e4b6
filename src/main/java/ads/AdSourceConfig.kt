package ads

/**
 * Extra advertising context an ad source may carry (passed through to the ad loader as is).
 */
interface AdSourceConfig
