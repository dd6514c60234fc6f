package pl.norririo.framework.guide.repository

import pl.norririo.framework.guide.converters.CategoryConverter
import pl.norririo.framework.guide.entities.ItemCategory

// Reads the categories of the guide database
class CategoryRepository : ItemRepository<ItemCategory>(CategoryConverter())
