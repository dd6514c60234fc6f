/*
 * Creation and last-change dates of an item; either may be absent.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import java.util.Date

interface Dated {
    val dateAdd: Date?
    val dateModify: Date?
}
