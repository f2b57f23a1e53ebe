package unnamed

import java.io.File
import kotlinx.coroutines.runBlocking

/** A catalog repository on the server stand-in (or on [url]), caching into a file not yet there. */
fun catalogRepository(url: String? = null): PackageNameRepository =
    PackageNameRepository(if (url == null) PackageApi() else PackageApi(url), File.createTempFile("catalog", ".json").also { it.delete() })

/** The start's first catalog load (RefreshCoroutine). */
fun ConfigStore.loadNow(repository: PackageNameRepository) = runBlocking { reload(repository, false) }

/** A catalog of [count] apps named "App 1" to "App <count>", all in the category "tools". */
fun bigCatalog(count: Int): String = (1..count).joinToString(",", "{\"categories\":{\"tools\":\"Tools\"},\"apps\":[", "]}") {
    "{\"id\":\"app$it\",\"name\":\"App $it\",\"cat\":\"tools\",\"url\":\"{base}apk/notes-2.3.1.apk\",\"version\":\"1\"}"
}

/** Idles the main looper until [done] holds. */
fun ScreenHost.await(done: ScreenHost.() -> Boolean) = waitUntil { idle(); done() }

/** The app rows' titles shown ("App n"). */
fun ScreenHost.appRows(): List<String> = texts().filter { it.startsWith("App ") }

/** Types [text] into the screen's text field. */
fun ScreenHost.type(text: String) {
    views().filterIsInstance<android.widget.EditText>().single().setText(text)
    idle()
}

/** The content descriptions shown (images). */
fun ScreenHost.descriptions(): List<String> = views().mapNotNull { it.contentDescription?.toString() }
