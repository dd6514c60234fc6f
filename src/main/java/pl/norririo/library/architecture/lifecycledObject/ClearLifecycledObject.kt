package pl.norririo.library.architecture.lifecycledObject

class ClearLifecycledObject<T>(dataObject: T) : LifecycledObject<T> {

    private var mDataObject: T? = null

    init {
        mDataObject = dataObject
    }

    // Hands the object out once; later calls return null.
    override fun getObject(): T? {
        val dataToPass = mDataObject
        mDataObject = null
        return dataToPass
    }

    /**
     * Reads without clearing, so a following getObject still returns the value.
     */
    override fun peekObject(): T? {
        return mDataObject
    }
}
