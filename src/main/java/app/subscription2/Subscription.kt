package app.subscription2

// The public constructor takes the flag first; the properties keep the action first.
data class Subscription private constructor(val action: (Any?) -> Unit, val removeAfterExecution: Boolean) {
    constructor(removeAfterExecution: Boolean, action: (Any?) -> Unit) : this(action, removeAfterExecution)
}
