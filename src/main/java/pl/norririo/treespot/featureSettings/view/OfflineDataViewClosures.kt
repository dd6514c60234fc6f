package pl.norririo.treespot.featureSettings.view

import android.view.View

// The panel's default end of an animation: nothing more to do
internal object OfflineDataViewAnimateFromToClosure : () -> Unit {
    override fun invoke() = Unit
}

// While loading, a click on the panel does nothing
internal object OfflineDataViewSetLoadingClosure : (View) -> Unit {
    override fun invoke(view: View) = Unit
}

// After an error, a click on the panel does nothing
internal object OfflineDataViewSetErrorClosure : (View) -> Unit {
    override fun invoke(view: View) = Unit
}
