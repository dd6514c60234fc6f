package pl.norririo.treespot.commonModel.model

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.model.poi.RoutePoi
import routing.response.AttributesDTO

/** A route as it is saved and listed: its identity, photo, trace, description and attributes. */
class RouteInformation(
    val identifier: RouteIdentity,
    val photo: Photo?,
    val trace: RouteTrace,
    val description: String,
    val attributes: AttributesDTO,
    val hazards: List<RoutePoi>,
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean = (other as? RouteInformation)?.identifier == identifier
}
