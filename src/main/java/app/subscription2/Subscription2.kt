package app.subscription2

/** The same one-shot-or-lasting subscription as [Subscription], under the name some callers use. */
typealias Subscription2 = Subscription
