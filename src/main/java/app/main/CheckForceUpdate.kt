/*
 * A MainEvent data class that wraps an AppInfo value.
 */
package app.main

import app1001.common.domain.model.device.AppInfo

data class CheckForceUpdate(val appInfo: AppInfo) : MainEvent
