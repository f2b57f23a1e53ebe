package unnamed;

import java.util.List;

public final class SearchViewModel extends BaseViewModel {
   public String query;
   public String submittedQuery;
   public final PackageNameRepository repository;
   public final MutableFlowState mutableUiState;
   public final ReadOnlyStateFlow uiState;
   public final ReadOnlyStateFlow sortOrder;
   public final ReadOnlyStateFlow filter;
   public final MutableFlowState mutableError;
   public final ReadOnlyStateFlow error;
   public List items;

   public SearchViewModel(PackageNameRepository repository) {
      super();
      repository.getClass();
      this.repository = repository;
      NoItems emptyItems = NoItems.LIST;
      // The UI starts in Loading, with an empty query and no items.
      mutableUiState = StateFlows.create(new SearchUiState(LoadStatus.Loading, "", "", emptyItems, 0, false, 0, false, null));
      uiState = new ReadOnlyStateFlow(mutableUiState);
      sortOrder = ApkDownloadManager.SORT_ORDER;
      filter = InstalledApps.FILTER;
      mutableError = StateFlows.create(null);
      error = new ReadOnlyStateFlow(mutableError);
      ScopeHandle scope = CoreHelpers.scopeOf(this);
      SearchCallback loader = new SearchCallback(this, 0);
      // Loading and collection both start as soon as the model is built, in the model's own scope.
      ContextFactory.launch(scope, null, new SuspendBlock(loader, null, 0), 3);
      CoroutineUtilsKt.collectIn(CoreHelpers.scopeOf(this), new SearchCallback(this, 1));
      items = emptyItems;
   }

   public final void updateQuery(String text) {
      text.getClass();
      // Repeating the same text is ignored, so no duplicate search is launched. New text sets both
      // query and submittedQuery before the search starts.
      if (!ScopeFactory.areEqual(query, text)) {
         query = text;
         submittedQuery = text;
         ContextFactory.launch(CoreHelpers.scopeOf(this), null, new SuspendTask(this, text, null, 7), 3);
      }
   }
}
