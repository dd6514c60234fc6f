package pl.norririo.library.coroutinePermission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

/**
 * Transparent activity that shows the system's request for the permissions it is started with
 * and tells [CoroutinePermissions] once the user has answered (or it closes without an answer).
 */
class PermissionActivity : Activity() {
    private var answered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When recreated, the request made before still delivers its answer here.
        if (savedInstanceState != null) return
        val permissions = intent.getStringArrayExtra(PERMISSIONS_KEY).orEmpty()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.isNotEmpty()) {
            requestPermissions(permissions, REQUEST_CODE)
        } else {
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        report()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) report()
    }

    private fun report() {
        if (!answered) CoroutinePermissions.instance.onAnswered()
        answered = true
    }

    internal companion object {
        private const val PERMISSIONS_KEY = "permissions"
        private const val REQUEST_CODE = 4127

        fun intent(context: Context, permissions: List<String>): Intent =
            Intent(context, PermissionActivity::class.java)
                .putExtra(PERMISSIONS_KEY, permissions.toTypedArray())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
