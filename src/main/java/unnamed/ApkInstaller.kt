/*
 * Opens the platform installer on a downloaded package and serves that file to it through a
 * content provider. install first checks, on Android 8.0 and later, that the app may request
 * package installs, then starts a view intent on a content URI built by ApkFileProvider.uriFor.
 * The installer then reads the file back through openFile, which maps the URI's last segment to a
 * file in ApkDownloadManager's download folder.
 */
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import java.io.File

/** Opens the system installer for a downloaded package. */
object ApkInstaller {
    const val MIME = "application/vnd.android.package-archive"

    fun install(context: Context, file: File): DownloadResult {
        // Without the right, the installer is not started and the caller gets
        // InstallPermissionRequired; ScreenModel.download answers this by opening the install
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            return DownloadResult.InstallPermissionRequired
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(ApkFileProvider.uriFor(context, file), MIME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
        return DownloadResult.InstallerOpened
    }
}

/** Hands the installer read access to the packages in ApkDownloadManager's download folder (content://<package>.apk/<name>). */
class ApkFileProvider : ContentProvider() {
    companion object {
        fun uriFor(context: Context, file: File): Uri =
            Uri.Builder().scheme("content").authority(context.packageName + ".apk").appendPath(file.name).build()
    }

    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String = ApkInstaller.MIME

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val ctx = context ?: throw IllegalStateException("no context")
        // File(...).name keeps only the part after the last separator, so the opened file is a
        // direct child of the download folder; a missing segment names the folder itself.
        val file = File(ApkDownloadManager.getDownloadDir(ctx), File(uri.lastPathSegment ?: "").name)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * The provider only opens files: queries give no cursor, and writes change nothing and report
     * zero rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
