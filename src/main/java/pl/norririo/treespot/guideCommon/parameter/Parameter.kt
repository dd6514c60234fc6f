package pl.norririo.treespot.guideCommon.parameter

// A parameter that items may have (the guide database's item_param), with its name in the language read.
// An enum parameter's value is the id of one of its options.
data class Parameter(
    val id: Int,
    val name: String,
    val type: Type,
    val group: ParameterGroup?,
    val options: Map<Int, String> = emptyMap()
) {
    enum class Type { INT, STRING, ENUM, BOOLEAN }
}
