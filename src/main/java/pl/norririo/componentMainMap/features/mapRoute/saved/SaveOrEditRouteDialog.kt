/*
 * Shows a dialog for naming and describing a route, with the fields pre-filled from a given
 * MapRoute, and hands back a copy of that route as a new saved route. show builds the dialog,
 * binds its views, fills the fields and wires up the save button. Save checks the name with
 * validateName, builds the copy with createNewRoute, passes it to the listener and only then
 * dismisses the dialog.
 */
package pl.norririo.componentMainMap.features.mapRoute.saved

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.DialogSaveRouteBinding
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.library.kotlinUtils.id.id
import pl.norririo.library.view_utils_library.onClick
import kotlin.random.Random

class SaveOrEditRouteDialog(
    private val layoutRes: Int = R.layout.dialog_save_route
) {

    fun show(context: Context, mapRoute: MapRoute, listener: (MapRoute) -> Unit) {
        // Create a new dialog
        val dialog = Dialog(context)
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(layoutRes)
        // Binding must follow setContentView, because before that the root lookup has no views to
        // search.
        val binding = DialogSaveRouteBinding.bind(dialog.findViewById<ViewGroup>(R.id.save_route_dialog_root))
        dialog.show()
        mapRoute.id
        binding.routeName.setText(mapRoute.name)
        binding.routeDescription.setText(mapRoute.description)
        binding.saveButton.onClick {
            // A blank name such as "   " leaves the dialog open and sends nothing to the listener.
            if (!validateName(binding.routeName)) return@onClick
            val route =
                mapRoute.createNewRoute(MapRoute.Id.Saved(Random.id()), binding)
            listener(route)
            dialog.dismiss()
        }

    }

    private fun MapRoute.createNewRoute(id: MapRoute.Id, binding: DialogSaveRouteBinding): MapRoute {
        val actions =
            listOf(MapRouteAction.Navigate, MapRouteAction.DownloadGpx, MapRouteAction.Edit)
        return copy(
            id = id,
            name = binding.routeName.text.toString(),
            actions = actions,
            description = binding.routeDescription.text.toString()
        )
    }

    private fun validateName(routeName: TextInputEditText): Boolean = !routeName.text.isNullOrBlank()
}
