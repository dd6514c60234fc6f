package pl.norririo.treespot.treespotCommon.baseItem

// The contact details of an item.
interface Detailed {
    val www: Www
    val email: EmailAddress
    val numbers: PhoneNumbers
}
