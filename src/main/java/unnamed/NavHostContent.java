/*
 * Renders the screen for one navigation route as the content function of a navigation host. The
 * NoRoute route shows a menu driven by EmptyRouteContent. A RouteName is matched first against the
 * exact paths home, settings, downloads and categories, then against the prefixes detail/,
 * preview/ and category/. Any other route type reports a missing branch and returns null. View
 * models come from the local ViewModel owner through the shared factory. Each callback handed to a
 * screen is kept in the composer's remembered slots and rebuilt only when its own inputs change or
 * nothing is remembered yet.
 */
package unnamed;

import unnamed.fn.NoArgFunction;
import unnamed.fn.TwoArgFunction;

public final class NavHostContent implements FourArgFunction {
    public final ViewNavigator navigator;
    public final ListingModel home;
    public final NoArgFunction onBack;
    /**
     * Passed as-is to HomeScreen.show on the home route.
     */
    public final ListScrollState homeScroll;
    public final AppViewModelFactory factory;
    /**
     * Per-category scroll states keyed by category id. The category branch reads and fills it, and
     * the categories branch hands it to CategoriesContent.
     */
    public final ScrollStates scrollStates;
    /**
     * Passed along with navigator into every remembered callback, but it is never itself part of a
     * changed check.
     */
    public final Function1Holder onNavigate;
    /**
     * onPop and onReplace reach only EmptyRouteContent, on the NoRoute route.
     */
    public final Function1Holder onPop;
    public final Function1Holder onReplace;

    public NavHostContent(ViewNavigator navigator, ListingModel home, NoArgFunction onBack, ListScrollState homeScroll, AppViewModelFactory factory, ScrollStates scrollStates, Function1Holder onNavigate, Function1Holder onPop, Function1Holder onReplace) {
        this.navigator = navigator;
        this.home = home;
        this.onBack = onBack;
        this.homeScroll = homeScroll;
        this.factory = factory;
        this.scrollStates = scrollStates;
        this.onNavigate = onNavigate;
        this.onPop = onPop;
        this.onReplace = onReplace;
    }

    @Override
    public final Object invoke(Object scopeValue, Object routeValue, Object composerValue, Object changedValue) {
        final RouteScope scope = (RouteScope) scopeValue;
        final Route route = (Route) routeValue;
        final UiComposer composer = (UiComposer) composerValue;
        final Integer changed = (Integer) changedValue;
        scope.getClass();
        route.getClass();
        if (route.equals(NoRoute.instance)) {
            composer.startGroup(-96686487);
            // The cached EmptyRouteContent is rebuilt when navigator, the home model or
            // onBack changes. A change to onNavigate, onPop or onReplace alone keeps the old
            // instance.
            boolean invalid = composer.changed(this.navigator) | composer.changedInstance(this.home);
            invalid |= composer.changed(this.onBack);
            Object value = composer.rememberedValue();
            if (invalid || value == EmptyMarker.value) {
                final EmptyRouteContent content = new EmptyRouteContent(this.home, this.onBack, this.navigator, this.onNavigate, this.onPop, this.onReplace);
                composer.updateRememberedValue(content);
                value = content;
            }
            // The remembered EmptyRouteContent is passed as the callback for the menu items.
            UiHelpers.renderMenuItems(48, composer, (Callback) value, Paddings.symmetricDefault(EmptyModifier.INSTANCE, 26.0f, 0.0f, 2));
            composer.endGroup(false);
        } else {
            // A route that is neither NoRoute nor a RouteName opens and closes an empty group,
            // reports through WhenErrors.noBranch and returns null instead of unit.
            if (!(route instanceof RouteName)) {
                composer.startGroup(-96682242);
                composer.endGroup(false);
                WhenErrors.noBranch();
                return null;
            }
            composer.startGroup(1298174606);
            final String routePath = ((RouteName) route).path;
            // The switch matches a precomputed hash and each case confirms it with equals. A path
            // with the same hash but different text breaks out of the switch rather than showing
            // the wrong screen.
            final int hashCode = routePath.hashCode();
            // Routes without an exact match fall through to the prefix checks below.
            routes:
            {
                switch (hashCode) {
                    case 3208415: {
                        if (!routePath.equals("home")) {
                            break;
                        }
                        composer.startGroup(-96673892);
                        // Each remembered callback compares navigator against its own slot. A new
                        // onNavigate alone therefore keeps the old callback.
                        final boolean navigatorChanged = composer.changed(this.navigator);
                        Object value = composer.rememberedValue();
                        if (navigatorChanged || value == EmptyMarker.value) {
                            // The trailing int differs per use of HomeContent: 0 here, 1 for
                            // settings and 2 for category.
                            value = new HomeContent(this.navigator, this.onNavigate, 0);
                            composer.updateRememberedValue(value);
                        }
                        final Callback onOpen = (Callback) value;
                        // The home screen uses the view model given to the constructor, not one
                        // looked up from the ViewModel owner.
                        HomeScreen.show(this.home, this.homeScroll, onOpen, null, composer, 0);
                        composer.endGroup(false);
                        break routes;
                    }
                    case 1434631203: {
                        if (!routePath.equals("settings")) {
                            break;
                        }
                        composer.startGroup(1298689919);
                        // This replaceable group wraps only the owner lookup and the view model
                        // call, and it is closed right after them, before the settings group ends.
                        composer.startReplaceableGroup(1729797275);
                        final ViewModelOwner owner = LocalViewModelOwner.current(composer);
                        if (owner != null) {
                            ViewModelFactoryBuilder extras;
                            // Owners that provide default extras pass them to the view model
                            // lookup, and other owners use EmptyExtras. The same choice is made in
                            // every branch below.
                            if (owner instanceof HasDefaultExtras) {
                                extras = ((ExtrasProvider) (HasDefaultExtras) owner).extras();
                            } else {
                                extras = EmptyExtras.instance;
                            }
                            // The key is null here and in the downloads and categories branches.
                            // The detail, preview and category branches pass a key built from the
                            // id instead.
                            final ViewModelHolder holder = ViewModels.viewModel(KClasses.of(SettingsViewModel.class), owner, null, this.factory, extras, composer);
                            composer.endGroup(false);
                            final SettingsViewModel settingsViewModel = (SettingsViewModel) holder;
                            final boolean navigatorChanged = composer.changed(this.navigator);
                            Object openValue = composer.rememberedValue();
                            if (navigatorChanged || openValue == EmptyMarker.value) {
                                openValue = new HomeContent(this.navigator, this.onNavigate, 1);
                                composer.updateRememberedValue(openValue);
                            }
                            final Callback onOpen = (Callback) openValue;
                            // Settings remembers two callbacks in a row, so navigator is compared
                            // a second time for the second slot.
                            final boolean navigatorChangedAgain = composer.changed(this.navigator);
                            Object actionValue = composer.rememberedValue();
                            if (navigatorChangedAgain || actionValue == EmptyMarker.value) {
                                actionValue = new DonateContent(this.navigator, this.onNavigate, 0);
                                composer.updateRememberedValue(actionValue);
                            }
                            DownloadsUi.settingsList(settingsViewModel, onOpen, (NoArgFunction) actionValue, null, composer, 0);
                            composer.endGroup(false);
                            break routes;
                        }
                        // Reached when no ViewModel owner is present. The error is reported and
                        // invoke returns null without rendering the screen, as in each view model
                        // branch.
                        Errors.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    case 1312704747: {
                        if (!routePath.equals("downloads")) {
                            break;
                        }
                        composer.startGroup(1298377191);
                        composer.startReplaceableGroup(1729797275);
                        final ViewModelOwner owner = LocalViewModelOwner.current(composer);
                        if (owner != null) {
                            ViewModelFactoryBuilder extras;
                            if (owner instanceof HasDefaultExtras) {
                                extras = ((ExtrasProvider) (HasDefaultExtras) owner).extras();
                            } else {
                                extras = EmptyExtras.instance;
                            }
                            final ViewModelHolder holder = ViewModels.viewModel(KClasses.of(DownloadsViewModel.class), owner, null, this.factory, extras, composer);
                            composer.endGroup(false);
                            // Downloads passes only its view model, so it remembers no callback.
                            DownloadsUi.downloadsScreen((DownloadsViewModel) holder, null, composer, 0);
                            composer.endGroup(false);
                            break routes;
                        }
                        Errors.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    case 1296516636: {
                        if (!routePath.equals("categories")) {
                            break;
                        }
                        composer.startGroup(1299573574);
                        composer.startReplaceableGroup(1729797275);
                        final ViewModelOwner owner = LocalViewModelOwner.current(composer);
                        if (owner != null) {
                            ViewModelFactoryBuilder extras;
                            if (owner instanceof HasDefaultExtras) {
                                extras = ((ExtrasProvider) (HasDefaultExtras) owner).extras();
                            } else {
                                extras = EmptyExtras.instance;
                            }
                            final ViewModelHolder holder = ViewModels.viewModel(KClasses.of(CategoriesViewModel.class), owner, null, this.factory, extras, composer);
                            composer.endGroup(false);
                            final CategoriesViewModel categoriesViewModel = (CategoriesViewModel) holder;
                            final boolean navigatorChanged = composer.changed(this.navigator);
                            Object openValue = composer.rememberedValue();
                            if (navigatorChanged || openValue == EmptyMarker.value) {
                                // CategoriesContent receives the shared scrollStates map along
                                // with navigator and onNavigate; its trailing int is 6 here and 7
                                // in the detail branch.
                                openValue = new CategoriesContent(this.scrollStates, this.navigator, this.onNavigate, 6);
                                composer.updateRememberedValue(openValue);
                            }
                            final Callback onOpen = (Callback) openValue;
                            CatalogScreens.categories(categoriesViewModel, onOpen, null, composer, 0);
                            composer.endGroup(false);
                            break routes;
                        }
                        Errors.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    default:
                        break;
                }
                // Reached only when no exact path matched, since each exact branch leaves through
                // break routes past this group.
                composer.startGroup(-96598032);
                if (StringPredicates.startsWith(routePath, "detail/", false)) {
                    composer.startGroup(1300430352);
                    // Because the prefix was checked, putting it back in front of the rest
                    // rebuilds routePath, so detailKey equals the route path.
                    final String detailId = StringUtils.removePrefix(routePath, "detail/");
                    final StringBuilder sb = new StringBuilder("detail/");
                    sb.append(detailId);
                    final String detailKey = sb.toString();
                    composer.startReplaceableGroup(1729797275);
                    final ViewModelOwner owner = LocalViewModelOwner.current(composer);
                    if (owner == null) {
                        Errors.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    ViewModelFactoryBuilder extras;
                    if (owner instanceof HasDefaultExtras) {
                        extras = ((ExtrasProvider) (HasDefaultExtras) owner).extras();
                    } else {
                        extras = EmptyExtras.instance;
                    }
                    final ViewModelHolder holder = ViewModels.viewModel(KClasses.of(DetailViewModel.class), owner, detailKey, this.factory, extras, composer);
                    composer.endGroup(false);
                    final DetailViewModel detailViewModel = (DetailViewModel) holder;
                    final boolean navigatorChanged = composer.changed(this.navigator);
                    Object backValue = composer.rememberedValue();
                    if (navigatorChanged || backValue == EmptyMarker.value) {
                        backValue = new BackContent(this.navigator, this.onNavigate, 0);
                        composer.updateRememberedValue(backValue);
                    }
                    final NoArgFunction onBackClick = (NoArgFunction) (FunctionReferenceBase) backValue;
                    // The open callback also depends on detailId, so moving to another id rebuilds
                    // it even when navigator is unchanged.
                    final boolean keyChanged = composer.changed(this.navigator) | composer.changed(detailId);
                    Object openValue = composer.rememberedValue();
                    if (keyChanged || openValue == EmptyMarker.value) {
                        openValue = new CategoriesContent(detailId, this.navigator, this.onNavigate, 7);
                        composer.updateRememberedValue(openValue);
                    }
                    CatalogScreens.detail(detailId, detailViewModel, onBackClick, (Callback) openValue, null, composer, 0);
                    composer.endGroup(false);
                } else if (StringPredicates.startsWith(routePath, "preview/", false)) {
                    composer.startGroup(1301485902);
                    final String previewPath = StringUtils.removePrefix(routePath, "preview/");
                    // The text after the last slash is read as the page. For "preview/abc/3", id
                    // is "abc" and page is 3. For "preview/abc/x" the page is not a number and
                    // falls back to 0. With no slash the whole text is the id and the page is 0.
                    final int slashIndex = StringUtils.lastIndexOf(previewPath, '/', 0, 6);
                    String previewId;
                    // The test is greater than 0, so a slash at index 0 counts as no slash:
                    // preview//3 gives id /3 and page 0.
                    if (slashIndex > 0) {
                        previewId = previewPath.substring(0, slashIndex);
                    } else {
                        previewId = previewPath;
                    }
                    final Integer pageNumber = slashIndex > 0 ? StringPredicates.toIntOrNull(previewPath.substring(slashIndex + 1)) : null;
                    int initialPage;
                    if (pageNumber != null) {
                        initialPage = pageNumber.intValue();
                    } else {
                        initialPage = 0;
                    }
                    final StringBuilder sb2 = new StringBuilder("preview/");
                    sb2.append(previewId);
                    // The key leaves out the page, so preview/abc/3 and preview/abc/5 both use the
                    // key preview/abc and differ only in initialPage.
                    final String previewKey = sb2.toString();
                    composer.startReplaceableGroup(1729797275);
                    final ViewModelOwner owner = LocalViewModelOwner.current(composer);
                    if (owner == null) {
                        Errors.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    ViewModelFactoryBuilder extras;
                    if (owner instanceof HasDefaultExtras) {
                        extras = ((ExtrasProvider) (HasDefaultExtras) owner).extras();
                    } else {
                        extras = EmptyExtras.instance;
                    }
                    final ViewModelHolder holder = ViewModels.viewModel(KClasses.of(PreviewViewModel.class), owner, previewKey, this.factory, extras, composer);
                    composer.endGroup(false);
                    final PreviewViewModel previewViewModel = (PreviewViewModel) holder;
                    final boolean loadChanged = composer.changedInstance(previewViewModel) | composer.changed(previewId);
                    Object loadValue = composer.rememberedValue();
                    if (loadChanged || loadValue == EmptyMarker.value) {
                        // KeyedLoad is rebuilt when the view model instance or previewId changes,
                        // and it is launched with previewId as the effect key.
                        loadValue = new KeyedLoad(previewViewModel, previewId, null, 3);
                        composer.updateRememberedValue(loadValue);
                    }
                    Effects.launch(composer, (TwoArgFunction) loadValue, previewId);
                    final boolean navigatorChanged = composer.changed(this.navigator);
                    Object backValue = composer.rememberedValue();
                    if (navigatorChanged || backValue == EmptyMarker.value) {
                        backValue = new BackContent(this.navigator, this.onNavigate, 1);
                        composer.updateRememberedValue(backValue);
                    }
                    // The page parsed from the path reaches the screen only here, as its second
                    // argument.
                    PreviewScreen.show(previewViewModel, initialPage, (NoArgFunction) (FunctionReferenceBase) backValue, null, composer, 0);
                    composer.endGroup(false);
                } else {
                    if (StringPredicates.startsWith(routePath, "category/", false)) {
                        composer.startGroup(1302671311);
                        final String categoryId = StringUtils.removePrefix(routePath, "category/");
                        final StringBuilder sb3 = new StringBuilder("category/");
                        sb3.append(categoryId);
                        final String categoryKey = sb3.toString();
                        composer.startReplaceableGroup(1729797275);
                        final ViewModelOwner owner = LocalViewModelOwner.current(composer);
                        if (owner == null) {
                            Errors.report("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                            return null;
                        }
                        ViewModelFactoryBuilder extras;
                        if (owner instanceof HasDefaultExtras) {
                            extras = ((ExtrasProvider) (HasDefaultExtras) owner).extras();
                        } else {
                            extras = EmptyExtras.instance;
                        }
                        final ViewModelHolder holder = ViewModels.viewModel(KClasses.of(SearchViewModel.class), owner, categoryKey, this.factory, extras, composer);
                        composer.endGroup(false);
                        final SearchViewModel searchViewModel = (SearchViewModel) holder;
                        boolean loadChanged = composer.changedInstance(searchViewModel);
                        loadChanged |= composer.changed(categoryId);
                        Object loadValue = composer.rememberedValue();
                        if (loadChanged || loadValue == EmptyMarker.value) {
                            loadValue = new KeyedLoad(searchViewModel, categoryId, null, 2);
                            composer.updateRememberedValue(loadValue);
                        }
                        Effects.launch(composer, (TwoArgFunction) loadValue, categoryId);
                        // The scroll state lives in the scrollStates map rather than in the
                        // composer. A new id gets a stored ListScrollState(0, 0), and later visits
                        // to that id get the same object back.
                        Object o = this.scrollStates.get(categoryId);
                        if (o == null) {
                            o = new ListScrollState(0, 0);
                            this.scrollStates.put(categoryId, o);
                        }
                        final ListScrollState scrollState = (ListScrollState) o;
                        final boolean navigatorChanged = composer.changed(this.navigator);
                        Object openValue = composer.rememberedValue();
                        if (navigatorChanged || openValue == EmptyMarker.value) {
                            openValue = new HomeContent(this.navigator, this.onNavigate, 2);
                            composer.updateRememberedValue(openValue);
                        }
                        CatalogScreens.category(searchViewModel, scrollState, (Callback) openValue, null, composer, 0);
                    } else {
                        // A path matching no prefix opens an empty group so the endGroup below
                        // stays paired, and nothing is drawn.
                        composer.startGroup(1286196516);
                    }
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            }
            composer.endGroup(false);
        }
        // Every rendered route ends here with unit; only the error paths return null.
        return UnitType.unit;
    }
}
