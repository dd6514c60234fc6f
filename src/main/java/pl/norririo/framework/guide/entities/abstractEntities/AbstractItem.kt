/*
 * Declares an abstract base for guide items that gathers identity, location, address, contact,
 * date, planner and category fields as constructor properties. Every property has a default, so a
 * subclass can be built with named arguments and leave any field out. Only id is forwarded to
 * AbstractSimpleItem, and the remaining override properties implement members of the supertypes.
 */
package pl.norririo.framework.guide.entities.abstractEntities

import com.google.android.gms.maps.model.LatLng
import java.util.Date
import pl.norririo.framework.core_treespot_framework.entities.NameItem
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

/**
 * Defaults stand in for missing data: position is the point (0.0, 0.0) rather than null even
 * though it is nullable, categoryType starts as CategoryType.ERROR, ids are 0, and strings and
 * lists are empty. Only createdByUserId is neither open nor override, so subclasses cannot
 * override it.
 */
abstract class AbstractItem(override var id: Int = 0,
                            override var categoryId: Int = 0,
                            open var parentId: Int = 0,
                            override var position: LatLng? = LatLng(0.0, 0.0),
                            override var postalCode: String = "",
                            open var www: String = "",
                            open var email: String = "",
                            override var recommended: Int = 0,
                            override var name: String = "",
                            override var address: String = "",
                            override var city: String = "",
                            override var postCity: String = "",
                            open var dateExpire: Date? = null,
                            open var dateModify: Date? = null,
                            open var dateAdd: Date? = null,
                            open var phone: List<String> = emptyList(),
                            open var description: String = "",
                            open var categoryType: CategoryType = CategoryType.ERROR,
                            var createdByUserId: Int = 0,
                            open var isInPlanner: Boolean = false,
                            open var dateEnd: Date? = null,
                            open var dateStart: Date? = null,
                            open var objectId: Int = 0,
                            open var categoriesIds: List<ItemCategory> = emptyList(),
                            open var facebook: String? = null,
                            open var instagram: String? = null

) :
        AbstractSimpleItem(id), NameItem {

}
