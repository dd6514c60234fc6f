/*
 * Fills the RadioGroup inside root with one Material radio button per tile row, checks the one
 * matching selectedTile and reports later choices through a callback. Buttons are created once at
 * construction and kept in a TileRadioButtonMap, which translates between radio view ids and rows.
 */
package pl.norririo.android_map_engine.tile.selection

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RadioGroup
import androidx.core.view.setPadding
import com.google.android.material.radiobutton.MaterialRadioButton
import pl.norririo.android_map_engine.R
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.library.view_utils_library.dip

class MapTileSelection(
    private val root: ViewGroup,
    private val tiles: List<MapTileRow>,
    private val selectedTile: MapTileId
) {

    private val map: TileRadioButtonMap = createTileButtonsMap()

    fun render(onSelectionChange: (MapTileRow) -> Unit) {
        val group = setupTileGroup()
        map.allRadioButtons()
            .forEach {
                group.addView(it)
                // addView gives the button the group's default layout params, which extend
                // MarginLayoutParams, so the cast holds; width is then widened to fill the group.
                it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams)
                    .apply { width = MATCH_PARENT }
            }

        // Runs after the buttons are added, because RadioGroup assigns a generated view id to each
        // id-less child on addView and the lookup needs those ids; the listener comes afterwards
        // so this initial check does not fire onSelectionChange.
        checkSelectedTile(group)
        setupRadioChangeListener(group, onSelectionChange)
    }

    private fun setupRadioChangeListener(group: RadioGroup, onSelectionChange: (MapTileRow) -> Unit) {
        group.setOnCheckedChangeListener { _, radioId ->
            onSelectionChange(map.getTileByRadioId(radioId))
        }
    }

    private fun checkSelectedTile(group: RadioGroup) {
        group.check(map.getRadioIdByTileId(selectedTile))
    }

    private fun setupTileGroup(): RadioGroup {
        val tileGroup = root.findViewById<RadioGroup>(R.id.tile_radio_group)
        tileGroup.removeAllViews()
        return tileGroup
    }

    private fun createTileButtonsMap(): TileRadioButtonMap {
        return tiles.associateWith {
            it.asRadioButton()
        }.let { TileRadioButtonMap(it) }
    }

    private fun MapTileRow.asRadioButton(): MaterialRadioButton {
        val context = root.context
        return MaterialRadioButton(context, null)
            .apply {
                text = this@asRadioButton.text.getText(context)
                isChecked = this@asRadioButton.id == selectedTile
                setPadding(context.dip(10))
                // A null color leaves the button's default text color.
                textColor?.let(::setTextColor)
            }

    }
}
