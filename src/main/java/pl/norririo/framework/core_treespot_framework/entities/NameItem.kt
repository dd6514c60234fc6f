package pl.norririo.framework.core_treespot_framework.entities

// An item that is shown by its name and address.
interface NameItem {
    var name: String
    var address: String
    var city: String
    var postalCode: String
    var postCity: String
}
