package app.plan.state

/** The plan selection was dismissed without choosing a plan. */
object PlanDismissed
