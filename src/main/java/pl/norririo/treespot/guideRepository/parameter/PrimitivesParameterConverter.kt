/*
 * Converts rows read through CursorPrimitivesReader into ParameterGroup and Parameter values.
 * convertToParam needs the groups and enum options to be loaded first, because it attaches them to
 * each parameter by id.
 */
package pl.norririo.treespot.guideRepository.parameter

import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.ParameterGroup
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

// Rows of item_param and item_param_group to parameters; a row of an unknown type is skipped.
internal object PrimitivesParameterConverter {

    /**
     * A row with a null id gives null, so the caller can skip it.
     */
    fun convertToGroup(reader: CursorPrimitivesReader): ParameterGroup? =
        reader.getNullableInt("id")?.let { id ->
            ParameterGroup(id, reader.getString("name"), reader.getInt("sequence"))
        }

    fun convertToParam(
        reader: CursorPrimitivesReader,
        groups: List<ParameterGroup>,
        enumOptions: List<CachedParameterStorage.EnumOption>
    ): Parameter? {
        // A row with a null id is skipped.
        val id = reader.getNullableInt("id") ?: return null
        // The type text is matched against Parameter.Type names ignoring case, so "enum" matches
        // ENUM; text that matches no name returns null.
        val type = Parameter.Type.values().firstOrNull { it.name.equals(reader.getString("type"), ignoreCase = true) }
            ?: return null
        // The group is null when this column is null or when no loaded group has that id.
        val groupId = reader.getNullableInt("item_param_group_id")
        // options maps option id to name for this parameter only; when two options share an id,
        // associate keeps the later one.
        return Parameter(
            id = id,
            name = reader.getString("name"),
            type = type,
            group = groups.firstOrNull { it.id == groupId },
            options = enumOptions.filter { it.paramId == id }.associate { it.id to it.name }
        )
    }
}
