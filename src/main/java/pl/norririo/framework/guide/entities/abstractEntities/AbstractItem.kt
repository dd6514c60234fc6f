package pl.norririo.framework.guide.entities.abstractEntities

import com.google.android.gms.maps.model.LatLng
import java.util.Date
import pl.norririo.framework.core_treespot_framework.entities.NameItem
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

abstract class AbstractItem(override var id: Int = 0,
                            override var categoryId: Int = 0,
                            var parentId: Int = 0,
                            override var position: LatLng? = LatLng(0.0, 0.0),
                            override var postalCode: String = "",
                            var www: String = "",
                            var email: String = "",
                            override var recommended: Int = 0,
                            override var name: String = "",
                            override var address: String = "",
                            override var city: String = "",
                            override var postCity: String = "",
                            var dateExpire: Date? = null,
                            var dateModify: Date? = null,
                            var dateAdd: Date? = null,
                            var phone: List<String> = emptyList(),
                            var description: String = "",
                            var categoryType: CategoryType = CategoryType.ERROR,
                            var createdByUserId: Int = 0,
                            var isInPlanner: Boolean = false,
                            var dateEnd: Date? = null,
                            var dateStart: Date? = null,
                            var objectId: Int = 0,
                            var categoriesIds: List<ItemCategory> = emptyList(),
                            var facebook: String? = null,
                            var instagram: String? = null

) :
        AbstractSimpleItem(id), NameItem {

}
