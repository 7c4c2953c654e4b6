/*
 * Turns each restriction status from the app state tracker into a message and emits it as an
 * InitialBlock event. Each message is looked up in the string resource provider for its current
 * language. The when must cover every status kind, so a new kind needs a branch here.
 */
package app.main

private suspend fun MainViewModel.flowObserverJob() {
    // collect suspends while the flow is active, so this job runs until it is cancelled or the
    // flow ends.
    appStateTracker.getAppRestrictionStatus()
        .collect { status ->
            val userMessage = when (status) {
                is AppRestrictionStatus.Blocked -> if (status.violatingApps.size == 1) {
                    // With exactly one app, the message is the blocked-app text, a line break,
                    // then the app name directly followed by the active text, with no space added.
                    stringResourceProvider.getValueByKey(Constants.Dictionary.USE_BLOCKED_APP_MESSAGE, stringResourceProvider.language) +
                            System.lineSeparator() +
                            status.violatingApps.first().appName + stringResourceProvider.getValueByKey(
                        Constants.Dictionary.ACTIVE_MESSAGE,
                        stringResourceProvider.language,
                    )
                } else {
                    // Two or more apps give the multiple-apps text, a line break, then the names
                    // joined as "A, B". An empty list also lands here and leaves nothing after the
                    // break.
                    stringResourceProvider.getValueByKey(
                        Constants.Dictionary.USE_MULTIPLE_BLOCKED_APP_MESSAGE,
                        stringResourceProvider.language,
                    ) +
                            System.lineSeparator() +
                            status.violatingApps.joinToString(separator = ", ") { it.appName }
                }

                AppRestrictionStatus.DeviceSettingsError ->
                    stringResourceProvider.getValueByKey(
                        Constants.Dictionary.GET_DEVICE_INFO_ERROR,
                        stringResourceProvider.language,
                    )

                AppRestrictionStatus.InternalError ->
                    stringResourceProvider.getValueByKey(
                        Constants.Dictionary.SOMETHING_WENT_WRONG_TEXT,
                        stringResourceProvider.language,
                    )
            }
            emit(AppEvent.InitialBlock(userMessage))
        }
}
