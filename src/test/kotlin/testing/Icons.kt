package testing

import org.robolectric.RuntimeEnvironment

/** The form that the vector drawable [icon] draws (its path): icons shown side by side, or a control's states, differ by it. */
fun iconForm(icon: Int): String =
    RuntimeEnvironment.getApplication().resources.getXml(icon).use { xml ->
        while (xml.name != "path") xml.next()
        // Only the first path is read, so icons with several paths are compared by their first.
        xml.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData")
    }
