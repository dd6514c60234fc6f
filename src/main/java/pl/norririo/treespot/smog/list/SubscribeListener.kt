/*
 * Reports the outcome of a subscription sync to its caller.
 */
package pl.norririo.treespot.smog.list

interface SubscribeListener {
    fun onSuccess()
    fun onError()
}
