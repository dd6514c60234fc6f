package pl.norririo.treespot.guideCommon.parameter

// One parameter of one item, its value written as it is shown.
data class ParameterValue(
    val parameter: Parameter,
    val value: String
)
