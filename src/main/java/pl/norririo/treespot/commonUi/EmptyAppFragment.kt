/*
 * Fragment with no view of its own that only prints a marker line when it is created.
 */
package pl.norririo.treespot.commonUi

import android.os.Bundle
import androidx.fragment.app.Fragment

class EmptyAppFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("EMPTY APP")
    }
}
