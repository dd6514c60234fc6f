/*
 * Carries the unresolved identifier, numeric or name, in its message.
 */
package pl.norririo.library.presentationUtils.text

class TextNotFoundException(val id: String) : Exception("Could not find text resource with id $id")
