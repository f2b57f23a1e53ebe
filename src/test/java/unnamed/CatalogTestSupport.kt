package unnamed

import java.io.File

/** A catalog repository on the server stand-in, caching into a file not yet there. */
fun catalogRepository(): PackageNameRepository = PackageNameRepository(PackageApi(), File.createTempFile("catalog", ".json").also { it.delete() })

/** A catalog of [count] apps named "App 1" to "App <count>", all in the category "tools". */
fun bigCatalog(count: Int): String = (1..count).joinToString(",", "{\"categories\":{\"tools\":\"Tools\"},\"apps\":[", "]}") {
    "{\"id\":\"app$it\",\"name\":\"App $it\",\"cat\":\"tools\",\"url\":\"{base}apk/notes-2.3.1.apk\",\"version\":\"1\"}"
}

/** Idles the main looper until [done] holds. */
fun ScreenHost.await(done: ScreenHost.() -> Boolean) = waitUntil { idle(); done() }

/** Types [text] into the screen's text field. */
fun ScreenHost.type(text: String) {
    views().filterIsInstance<android.widget.EditText>().single().setText(text)
    idle()
}
