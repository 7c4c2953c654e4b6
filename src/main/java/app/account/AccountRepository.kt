package app.account

/** The account repository, as the classes that import it from this package name it. */
typealias AccountRepository = account.AccountRepository
