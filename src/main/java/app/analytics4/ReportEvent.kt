package app.analytics4

 /** Holds the information about an specific event
 * */
 data class ReportEvent(val name: String,
                     val properties: MutableMap<String, String?>?,
                     val exception: Throwable?) {

    /**
     * Labels the output Event(...) instead of the data class name.
     */
    override fun toString(): String =
        "Event(name=$name, properties=$properties, exception=$exception)"
}
