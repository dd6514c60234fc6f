package pl.norririo.framework.core_treespot_framework.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Shows the app's splash layout while the start tasks run, then hands on the launch extras.
abstract class AbstractSplashActivity : AppCompatActivity() {

    abstract val layoutId: Int

    abstract suspend fun initStartTasks(bundle: Bundle?)

    abstract suspend fun onFinished(extras: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        lifecycleScope.launch {
            initStartTasks(intent.extras)
            onFinished(intent.extras)
        }
    }
}
