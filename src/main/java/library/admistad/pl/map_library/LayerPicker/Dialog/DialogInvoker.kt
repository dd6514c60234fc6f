/*
 * Records whether the registered picker dialog was open when the lifecycle owner is destroyed. The
 * flag is stored in TileMemory so it outlives the owner. Call order is register(), then
 * registerDialog(). After recreation, maybeInvoke() runs a callback only if the stored flag is
 * true.
 */
package library.admistad.pl.map_library.LayerPicker.Dialog

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.afollestad.materialdialogs.MaterialDialog
import library.admistad.pl.map_library.LayerPicker.Tile.TileMemory

class DialogInvoker (val tileMemory: TileMemory): LifecycleObserver {

    private var dialog: Dialog?=null
    private var invokeFunction: (()->Unit)?=null

    fun register(lifecycleOwner: LifecycleOwner){
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun doOnDestroy(){
        // With no dialog registered, false is stored.
        tileMemory.dialogShowing = dialog?.isShowing ?: false
    }

    fun registerDialog(dialog: MaterialDialog) {
        this.dialog = dialog
    }

    fun maybeInvoke(function: ()->Unit) {
        // The flag is not cleared here, so it stays true until the next destroy overwrites it.
        if ( tileMemory.dialogShowing ) function.invoke()
    }



}
