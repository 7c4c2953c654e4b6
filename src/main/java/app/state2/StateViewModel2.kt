package app.state2

import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.content.details.RemoteConfigRouter
import app.login.state.PasswordViewModel

/** The password sign-in view model under the name the view-model graph registers. */
class StateViewModel2(
    loginRepository: AccountFacade,
    resetRepository: AccountActions,
    configRouter: RemoteConfigRouter,
) : PasswordViewModel(loginRepository, resetRepository, configRouter)
