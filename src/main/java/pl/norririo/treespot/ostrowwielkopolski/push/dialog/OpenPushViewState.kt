/*
 * Immutable dialog state: three display flags, all false by default, and an optional category.
 */
package pl.norririo.treespot.ostrowwielkopolski.push.dialog

import pl.norririo.treespot.coretreespotbridge.category.CategoryType

data class OpenPushViewState(
    val showLoading: Boolean = false,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val categoryType: CategoryType? = null
)
