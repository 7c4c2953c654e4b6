package app.subscription.actions

/** The handler of the manage-subscription screen's actions (ManageSubscriptionScreen takes it). */
interface ManageSubscriptionActions
