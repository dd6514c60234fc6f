package pl.norririo.android_map_engine.cloud

/** Fills a cloud's views from the entity that it shows. */
interface CloudBinder<T> {
    fun bind(entity: T, cloudGroup: CloudGroup)
}
