package pl.norririo.treespot.smog.map

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.treespot.smog.R

/** The stations on a map: its layout holds [SmogMapFragment], which loads them and draws their markers. */
class SmogMapActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smog_map)
    }
}
