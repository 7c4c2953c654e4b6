/*
 * Function object that pops one entry from an EventDatabase, with a shared INSTANCE for reuse.
 */
package persistence

@Suppress("FunctionName")
class PopEntryFunction : Function1<EventDatabase, EventDatabaseEntry?> {
    override operator fun invoke(database: EventDatabase): EventDatabaseEntry? {
        return database.pop()
    }

    companion object {
        @kotlin.jvm.JvmField
        val INSTANCE = PopEntryFunction()
    }
}
