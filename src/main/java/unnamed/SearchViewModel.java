/*
 * Holds search screen state: uiState and error are read-only views of private mutable flows, while
 * tasks and installed are flows taken from shared singletons. Construction starts two coroutines
 * in the view-model scope, a loader and a collector of the repository flow. updateQuery and
 * loadMore each launch more coroutine work in that scope.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SearchViewModel extends SecondItemListModel {
   public String query;
   public String submittedQuery;
   public final PackageNameRepository repository;
   public final MutableStateFlow mutableUiState;
   public final StateFlow uiState;
   public final StateFlow tasks;
   public final StateFlow installed;
   public final MutableStateFlow mutableError;
   public final StateFlow error;
   public List items;

   public SearchViewModel(PackageNameRepository repository) {
      super();
      repository.getClass();
      this.repository = repository;
      List emptyItems = CollectionsKt.emptyList();
      // Starts in Loading with empty query strings and an empty item list; items later receives
      // the same empty list.
      mutableUiState = StateFlowKt.MutableStateFlow(new SearchUiState(LoadStatus.Loading, "", "", emptyItems, 0, false, 0, false, null));
      uiState = FlowKt.asStateFlow(mutableUiState);
      tasks = ApkDownloadManager.INSTANCE.getTaskFlow();
      installed = InstalledApps.installedPackages;
      mutableError = StateFlowKt.MutableStateFlow(null);
      error = FlowKt.asStateFlow(mutableError);
      CoroutineScope scope = getViewModelScope();
      SearchCallback loader = new SearchCallback(this, 0);
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(loader, null, 0));
      // Each repository emission goes to SearchCallback kind 1 for as long as the view-model scope
      // is active.
      FlowKt.launchIn(FlowKt.onEach(repository.getFlow(), new SearchCallback(this, 1)), getViewModelScope());
      items = emptyItems;
   }

   public final void updateQuery(String text) {
      text.getClass();
      // An unchanged query does nothing; a new one sets both query fields and then launches
      // SuspendTask with the text.
      if (!Intrinsics.areEqual(query, text)) {
         query = text;
         submittedQuery = text;
         BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(this, text, null, 7));
      }
   }

   /** The end of the list came into view: twelve more of the matches (TaskLambda label 1). */
   public final void loadMore() {
      BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskLambda(this, null, 1));
   }
}
