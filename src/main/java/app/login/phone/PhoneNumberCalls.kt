package app.login.phone

import app.content.details.AccountFacade

/** Whether [phone] already has a password: the account check of the facade (mode 0). */
suspend fun AccountFacade.activateSession(phone: String): Result<Boolean> =
    process(phone).map { it == true }
