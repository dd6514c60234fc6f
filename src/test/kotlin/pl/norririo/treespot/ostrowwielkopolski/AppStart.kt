package pl.norririo.treespot.ostrowwielkopolski

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TestTreespotApplication.GuideServerRule
import stubs.server.SmogServer
import stubs.server.WasteCollectionServer

/**
 * The app's start (README, "Starting the app"), left out of the test run and run by
 *     mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * The guide server stand-in (stubs/server, handing the air-quality and waste-collection services' calls on to theirs) starts on 127.0.0.1 at a free port and the setting `treespot.baseUrl`
 * points the app at it. Robolectric creates App (as StartedApp, its providers first) and the manifest's launcher activity, the splash, which runs its
 * start tasks and opens the intro with the home screen. What that screen shows is printed and drawn to
 * target/app-start.png (texts, coloured backgrounds, pictures as grey boxes: Robolectric draws no pixels on Arm).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class AppStart {
    companion object {
        /**
         * This is a class rule, so one guide server serves the whole class and is running before
         * the test's App is created.
         */
        @ClassRule @JvmField val guide = GuideServerRule()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() = SmogServer().use { airQuality -> WasteCollectionServer().use { wasteCollection ->
        guide.server.otherService = { airQuality.answer(it) ?: wasteCollection.answer(it) }
        val screen = launchApp().window.decorView
        // The condition is never true, so this always runs the full 5 seconds while the main
        // looper advances.
        waitUntil(5_000) { false } // the home screen's content loads from the guide database meanwhile
        println(describe(screen).joinToString("\n", "--- The screen shows:\n", "\n---"))
        drawPicture(screen, File("target/app-start.png"))
    } }
}

/** Runs the main looper, its clock moving on, until [condition] holds or [millis] pass. */
fun waitUntil(millis: Long, condition: () -> Boolean) {
    // The deadline is wall-clock time, but each round also moves the looper's clock 100 ms, so the
    // app's clock runs ahead of real time.
    val end = System.currentTimeMillis() + millis
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The short real sleep gives background threads time to post their results to the main
        // looper.
        Thread.sleep(10)
    }
}

/** Launches the manifest's launcher activity and the activity it goes on to, as the system would; returns the latter. */
@Suppress("UNCHECKED_CAST")
fun launchApp(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // getLaunchIntentForPackage returns null, and this throws, if the manifest declares no
    // launcher activity.
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val first = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
    // The splash starts the next activity only after its start tasks finish, and 30 s bounds that
    // wait.
    waitUntil(30_000) { shadowOf(first).peekNextStartedActivity() != null }
    // nextStartedActivity takes the intent off the queue that peekNextStartedActivity only looked
    // at.
    val next = shadowOf(first).nextStartedActivity!!
    return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
}

/** The texts that the shown views hold, in drawing order. */
fun describe(view: View): List<String> = when {
    !view.isShown -> emptyList()
    // Null texts and whitespace-only texts are left out.
    view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
    view is ViewGroup -> (0 until view.childCount).flatMap { describe(view.getChildAt(it)) }
    else -> emptyList()
}

private fun drawPicture(root: View, file: File) {
    // The size is at least 1 because BufferedImage throws on a zero width or height, as on a view
    // that was never laid out.
    val image = BufferedImage(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
    val graphics = image.createGraphics()
    graphics.color = Color.WHITE
    graphics.fillRect(0, 0, image.width, image.height)
    fun draw(view: View, x: Int, y: Int) {
        // INVISIBLE and GONE views are both skipped, along with everything inside them.
        if (view.visibility != View.VISIBLE) return
        (view.background as? ColorDrawable)?.let { graphics.color = Color(it.color, true); graphics.fillRect(x, y, view.width, view.height) }
        if (view is ImageView) graphics.color = Color.LIGHT_GRAY.also { graphics.fillRect(x, y, view.width, view.height) }
        if (view is TextView && view.text.isNotEmpty()) {
            graphics.color = Color(view.currentTextColor, true)
            graphics.font = Font(Font.SANS_SERIF, Font.PLAIN, view.textSize.toInt().coerceAtLeast(8))
            // The clip is saved and restored so that text is cut to its own view's box without
            // clipping the views drawn after it.
            val clip = graphics.clip
            graphics.clipRect(x, y, view.width, view.height)
            // drawString takes the baseline, so adding the ascent puts the top of the text at the
            // padding.
            graphics.drawString(view.text.toString(), x + view.paddingLeft, y + view.paddingTop + graphics.fontMetrics.ascent)
            graphics.clip = clip
        }
        if (view is ViewGroup) (0 until view.childCount).map(view::getChildAt)
            .forEach { draw(it, x + it.left - view.scrollX, y + it.top - view.scrollY) }
    }
    draw(root, 0, 0)
    // parentFile is null for a bare file name.
    file.parentFile?.mkdirs()
    ImageIO.write(image, "png", file)
    println("Picture of the screen: ${file.absolutePath}")
}
