package pl.norririo.framework.core_treespot_framework.extensions

// A phone number's digits only: "+48 62 735-00-00" -> "48627350000"
fun String.convertToNumber(): String = filter { it.isDigit() }
