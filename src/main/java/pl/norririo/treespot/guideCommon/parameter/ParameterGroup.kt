/*
 * Names a group of parameters and gives its sequence value.
 */
package pl.norririo.treespot.guideCommon.parameter

data class ParameterGroup(
    val id: Int,
    val name: String,
    val sequence: Int
)
