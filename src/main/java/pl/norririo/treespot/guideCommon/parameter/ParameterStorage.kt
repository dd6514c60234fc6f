/*
 * Gives the parameters items may have, with an initialize step.
 */
package pl.norririo.treespot.guideCommon.parameter

interface ParameterStorage {
    suspend fun initialize()
    suspend fun getParams(): List<Parameter>
}
