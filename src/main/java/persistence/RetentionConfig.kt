/*
 * Holds event retention limits: an age limit, a per-type entry cap, and a table list that the
 * constructor computes from AdErrorData.tables instead of taking it as an argument.
 */
package persistence

class RetentionConfig {
    val ageLimit: Long
    val maximumEntriesPerType: Int
    val tablesUsedToFindSessions: List<*>
    constructor(ageLimit: Long, maximumEntriesPerType: Int) {
        tablesUsedToFindSessions = Nc.o_2.k1(
            AdErrorData.tables,
            1
        )
        this.ageLimit = ageLimit
        this.maximumEntriesPerType = maximumEntriesPerType
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetentionConfig) return false
        // All three fields take part in equality, so configs with the same two arguments compare
        // equal only when their derived table lists are also equal.
        return this.ageLimit == other.ageLimit && this.maximumEntriesPerType == other.maximumEntriesPerType && this.tablesUsedToFindSessions == other.tablesUsedToFindSessions
    }

    override fun hashCode(): Int {
        return ((this.ageLimit.hashCode() * 31 + this.maximumEntriesPerType) * 31 + this.tablesUsedToFindSessions.hashCode())
    }

    override fun toString(): String {
        return "RetentionConfig(ageLimit=" + se.a_2.j(this.ageLimit) + ", maximumEntriesPerType=" + this.maximumEntriesPerType + ", tablesUsedToFindSessions=" + this.tablesUsedToFindSessions + ")"
    }
}
