/*
 * Pairs ErrorLog checks with the target they apply to (one name, a pattern or a name collection)
 * and an additional check; each secondary constructor sets only one target and leaves the others
 * null.
 */
package app.check

import matching.NamePattern
import naming.Name
import validation.AdditionalCheck

class CheckSet(
    val name: Name?,
    val pattern: NamePattern?,
    val nameList: Collection<Name>?,
    val additionalChecks: AdditionalCheck,
    vararg val checks: ErrorLog
) {
    /**
     * Uses AdItemStateMap.forName as the additional check when none is given.
     */
    constructor(name: Name, checks: Array<ErrorLog>) : this(name, checks, AdItemStateMap.forName)

    constructor(name: Name, checks: Array<ErrorLog>, additionalChecks: AdditionalCheck) :
            this(name, null, null, additionalChecks, *checks)

    /**
     * For a set of names, the default additional check is AdItemStateMap.forNameList instead.
     */
    constructor(nameList: Set<Name>, checks: Array<ErrorLog>) : this(nameList, checks, AdItemStateMap.forNameList)

    constructor(nameList: Collection<Name>, checks: Array<ErrorLog>, additionalChecks: AdditionalCheck) :
            this(null, null, nameList, additionalChecks, *checks)
}
