package pl.norririo.treespot.ostrowwielkopolski.ui.guide.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Base fragment that keeps its instance across configuration changes and
 * restores item modifiers from a snapshot (or the defaults when the snapshot is empty).
 * The snapshot is saved in onSaveInstanceState() and cleared in onDestroy().
 */
abstract class ModifiersFragment : Fragment() {

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        retainInstance = true
        loadModifiersToStartWith()
    }

    private fun loadModifiersToStartWith() {
        val snapshot = getSnapshot()
        // An empty snapshot means a first start or a cleared one after onDestroy(), so the
        // defaults are loaded instead.
        loadForModifiers(modifiersToLoad = snapshot.ifEmpty { getDefaults() })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveSnapshot(snapshot = gatherModifiers())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because retainInstance is set, this does not run on configuration changes, so the
        // snapshot is cleared only when the fragment really goes away and the next instance starts
        // from defaults.
        saveSnapshot(snapshot = emptyList())
    }

    protected abstract fun getSnapshot(): List<ItemModifier>

    protected abstract fun gatherModifiers(): List<ItemModifier>

    protected abstract fun saveSnapshot(snapshot: List<ItemModifier>)

    protected abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)

    protected abstract fun getDefaults(): List<ItemModifier>
}
