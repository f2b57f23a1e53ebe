package unnamed

import kotlin.reflect.KClass

/**
 * The view-model factory (NavHostContent's factory, handed to viewModel() in the factory slot):
 * it builds each view model with the app's catalog repository and stores.
 */
class AppViewModelFactory(
    @JvmField val repository: PackageNameRepository,
    @JvmField val settings: SettingsStore,
    @JvmField val configs: ConfigStore
) : ViewModelFactory {
    override fun create(modelClass: KClass<*>, extras: ViewModelFactoryBuilder): ViewModelHolder = when (modelClass) {
        ListingModel::class -> ListingModel(repository, configs)
        SettingsViewModel::class -> SettingsViewModel(settings, repository)
        DownloadsViewModel::class -> DownloadsViewModel(repository)
        DetailViewModel::class -> DetailViewModel(repository)
        PreviewViewModel::class -> PreviewViewModel(repository)
        SearchViewModel::class -> SearchViewModel(repository)
        CategoriesViewModel::class -> CategoriesViewModel(repository)
        else -> throw IllegalArgumentException("No view model of $modelClass")
    }
}
