package testing

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** An activity with the Material theme, to host the views under test. */
class HostActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it covers all views; Material widgets require a Material
        // theme.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        super.onCreate(savedInstanceState)
    }
}
