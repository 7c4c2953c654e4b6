package app.auth

/** The account repository, as the classes of this package name it. */
typealias AccountRepository = account.AccountRepository
