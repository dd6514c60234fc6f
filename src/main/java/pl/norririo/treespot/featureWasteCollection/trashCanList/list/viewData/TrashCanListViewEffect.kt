/*
 * One-off location outcomes the list screen reacts to, kept apart from its state.
 */
package pl.norririo.treespot.featureWasteCollection.trashCanList.list.viewData

internal sealed class TrashCanListViewEffect {
    object NoPermission : TrashCanListViewEffect()
    object LocationDisabled : TrashCanListViewEffect()
    object NoLocation : TrashCanListViewEffect()
}
