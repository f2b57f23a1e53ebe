package unnamed

/**
 * The bound method references the screens remember as button actions (`model::method`), one class for
 * all of them: kind 4 is DownloadItemModel.onReDownload, kind 12 SettingsModel.clearDownloadedPackages,
 * kind 13 SettingsModel.clearOfflineCache.
 */
class MethodRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    ActionRef(arity, receiver, owner, name, signature, flags), NoArgAction {
    override fun invoke(): Any? {
        when (kind) {
            4 -> (boundReceiver as DownloadItemModel).onReDownload()
            12 -> (boundReceiver as SettingsModel).clearDownloadedPackages()
            else -> (boundReceiver as SettingsModel).clearOfflineCache()
        }
        return Unit
    }
}
