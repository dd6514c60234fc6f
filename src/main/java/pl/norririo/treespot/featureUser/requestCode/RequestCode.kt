/*
 * Wraps a raw string code in a value class and moves it into and out of a Bundle through the
 * key-based extension functions.
 */
package pl.norririo.treespot.featureUser.requestCode

import android.os.Bundle

@JvmInline
value class RequestCode(val rawValue: String) {

    fun toBundle(bundle: Bundle): Bundle {
        bundle.putRequestCode(this)
        return bundle
    }

    companion object {
        fun inBundle(
            code: RequestCode?,
            bundle: Bundle = Bundle(),
        ): Bundle {
            // A null code leaves the bundle untouched but still returns it, so callers always get
            // a Bundle back.
            return code?.toBundle(bundle) ?: bundle
        }

        fun fromBundle(
            arguments: Bundle?,
        ): RequestCode? {
            return arguments?.getRequestCode()
        }
    }
}
