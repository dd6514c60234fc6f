/*
 * Holder contract: getObject takes the value, peekObject only reads it.
 */
package pl.norririo.library.architecture.lifecycledObject

interface LifecycledObject<T> {
    fun getObject(): T?
    fun peekObject(): T?
}
