/*
 * Wraps an SQLiteDatabase. Two Transaction objects are equal exactly when their wrapped database
 * objects are equal.
 */
package persistence

import android.database.sqlite.SQLiteDatabase

class Transaction(val db: SQLiteDatabase) {
    override fun equals(other: Any?): Boolean {
        if (other !is Transaction) return false
        return this.db == other.db
    }

    override fun hashCode(): Int {
        return db.hashCode()
    }

    override fun toString(): String {
        return "Transaction(db=" + this.db + ")"
    }
}
