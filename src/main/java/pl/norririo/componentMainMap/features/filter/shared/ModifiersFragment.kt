/*
 * Keeps a filter screen's modifier selection across view recreation: subclasses supply storage,
 * defaults and view binding, while this base restores the stored snapshot, stores the current
 * selection on save, and clears it on destroy.
 */
package pl.norririo.componentMainMap.features.filter.shared

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

abstract class ModifiersFragment : Fragment() {

    @CallSuper
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        retainInstance = true
        loadModifiersToStartWith()
    }

    private fun loadModifiersToStartWith() {
        val savedModifiers = getSnapshot()
        // An empty snapshot, such as after onDestroy cleared it, falls back to the defaults.
        loadForModifiers(savedModifiers.ifEmpty { getDefaults() })
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        saveSnapshot(gatherModifiers())
        super.onSaveInstanceState(outState)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Clearing here makes the next new instance start from getDefaults instead of an old
        // selection.
        saveSnapshot(emptyList())
    }

    protected abstract fun getSnapshot(): List<ItemModifier>

    protected abstract fun saveSnapshot(snapshot: List<ItemModifier>)

    protected abstract fun getDefaults(): List<ItemModifier>

    protected abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)

    protected abstract fun gatherModifiers(): List<ItemModifier>

}
