package library.admistad.pl.map_library.Cloud

import android.view.View
import android.view.ViewGroup

/** A view shown over the map in [container], pointing with its bottom centre at a point of the screen. */
abstract class AbsCloudView<V : View>(protected val container: ViewGroup) {

    abstract fun createView(): V

    fun showView(x: Int, y: Int): Cloud<V> = Cloud(createView(), container).also {
        container.addView(it.view)
        it.moveTo(x, y)
    }

    class Cloud<V : View>(val view: V, private val container: ViewGroup) {

        fun moveTo(x: Int, y: Int) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            view.translationX = x - view.measuredWidth / 2f
            view.translationY = (y - view.measuredHeight).toFloat()
        }

        fun remove() {
            container.removeView(view)
        }
    }
}
