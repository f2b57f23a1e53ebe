/*
 * Composes one row of a download list per call, as a four-argument Compose lambda taking the item
 * scope, an index, the composer and the change flags. The variant picks the model type: 0 uses
 * ItemListModel with ItemModelCallback, and any other value uses SecondItemListModel with
 * SecondItemModelCallback, its own group key and different flags. Each call fetches the catalog
 * item at the index and remembers a derived task state keyed by the item id. It checks whether the
 * package is installed, remembers three callbacks and passes everything to DownloadItemView.show.
 */
package unnamed;

import com.brareto.shop.download.DownloadTask;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

public final class DownloadItemContent implements FourArgFunction {
   /**
    * Chooses one of the two parallel bodies in invoke: 0 for the first, any other value for the
    * second.
    */
   public final int variant;
   public final List items;
   public final DownloadErrorSink actions;
   public final ScreenModel downloads;
   public final ValueHolder downloadTasks;
   /**
    * Holder whose value is read as a Set of installed package names.
    */
   public final ValueHolder installedPackages;

   public DownloadItemContent(List items, DownloadErrorSink actions, ScreenModel downloads, ValueHolder downloadTasks, ValueHolder installedPackages, int variant) {
      this.variant = variant;
      this.items = items;
      this.actions = actions;
      this.downloads = downloads;
      this.downloadTasks = downloadTasks;
      this.installedPackages = installedPackages;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      Unit unit = Unit.INSTANCE;
      ValueHolder installedPackages = this.installedPackages;
      ValueHolder downloadTasks = this.downloadTasks;
      List items = this.items;
      EmptyMarker empty = ComposerDefaults.EMPTY;
      ScreenModel downloads = this.downloads;
      DownloadErrorSink actions = this.actions;
      switch (variant) {
      case 0: {
         ItemScope scope = (ItemScope) p1;
         int index = ((Number) p2).intValue();
         UiComposer composer = (UiComposer) p3;
         int changed = ((Number) p4).intValue();
         // Throws ClassCastException if this variant was built with the other model type.
         ItemListModel model = (ItemListModel) downloads;
         // Merge the composer's change flags for the scope and the index
         int dirty;
         // The mask 6 covers the scope's bits; when neither is set, the composer is asked and 4
         // (changed) or 2 (unchanged) is recorded.
         if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
         } else {
            dirty = changed;
         }

         // Same for the index under the mask 0x30: 32 if it changed, 16 if not.
         if ((changed & 0x30) == 0) {
            dirty |= composer.changedInt(index) ? 32 : 16;
         }

         // The second argument is false only when the masked flags equal 146 (0x80 | 0x10 | 0x02
         // with the lowest bit clear), meaning scope and index were both reported unchanged; any
         // other pattern, such as 0x94 from a changed scope, makes it true.
         if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // An index outside the list throws IndexOutOfBoundsException from get.
            CatalogItem item = (CatalogItem) items.get(index);
            composer.startReplaceGroup(-1467967759);
            String id = item.id;
            String name = item.packageName;
            boolean idChanged = composer.changed(id);
            // The remembered slots are read in a fixed order (task state, then the action, start
            // and cancel callbacks); reordering them would pair each value with the wrong slot.
            Object taskState = composer.rememberedValue();
            // Rebuilt when the item id changes, or on first composition, when the slot still holds
            // the EMPTY marker.
            if (idChanged || taskState == empty) {
               taskState = StateUtils.derived(new TaskLookup(item, downloadTasks, 0));
               composer.updateRememberedValue(taskState);
            }

            // Reading the derived state's value here gives the row the current task for this item.
            DownloadTask task = (DownloadTask) ((ValueHolder) taskState).getValue();
            // A blank name never counts as installed, even if the set holds a blank entry.
            boolean isInstalled = !StringChecks.isBlank(name) && ((Set) installedPackages.getValue()).contains(name);
            // The non-short-circuit | makes both changed checks always run, even when the first is
            // true.
            boolean actionChanged = composer.changed(actions) | composer.changedInstance(item);
            Object onAction = composer.rememberedValue();
            if (actionChanged || onAction == empty) {
               onAction = new ItemActionCallback(actions, item, 0);
               composer.updateRememberedValue(onAction);
            }

            // The start and cancel callbacks depend on the model and the item, not on the actions
            // sink.
            boolean startChanged = composer.changedInstance(model) | composer.changedInstance(item);
            Object onStart = composer.rememberedValue();
            if (startChanged || onStart == empty) {
               onStart = new ItemModelCallback(model, item, 0);
               composer.updateRememberedValue(onStart);
            }

            boolean cancelChanged = composer.changedInstance(model) | composer.changedInstance(item);
            Object onCancel = composer.rememberedValue();
            if (cancelChanged || onCancel == empty) {
               onCancel = new ItemModelCallback(model, item, 1);
               composer.updateRememberedValue(onCancel);
            }

            DownloadItemView.show(item, task, (Producer) onAction, (Producer) onStart, null, false, isInstalled, (Producer) onCancel, composer, 196608, 16);
            composer.endReplaceGroup(false);
         } else {
            // Nothing relevant changed, so the composer keeps the previous output for this group.
            composer.skipToGroupEnd();
         }

         return unit;
      }
      // Same steps as variant 0, but with the second model type, its own group key and callbacks,
      // and different trailing flags to DownloadItemView.show.
      default: {
         ItemScope scope = (ItemScope) p1;
         int index = ((Number) p2).intValue();
         UiComposer composer = (UiComposer) p3;
         int changed = ((Number) p4).intValue();
         SecondItemListModel model = (SecondItemListModel) downloads;
         int dirty;
         if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
         } else {
            dirty = changed;
         }

         if ((changed & 0x30) == 0) {
            dirty |= composer.changedInt(index) ? 32 : 16;
         }

         if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            CatalogItem item = (CatalogItem) items.get(index);
            composer.startReplaceGroup(-1383594529);
            String id = item.id;
            String name = item.packageName;
            boolean idChanged = composer.changed(id);
            Object taskState = composer.rememberedValue();
            if (idChanged || taskState == empty) {
               taskState = StateUtils.derived(new TaskLookup(item, downloadTasks, 1));
               composer.updateRememberedValue(taskState);
            }

            DownloadTask task = (DownloadTask) ((ValueHolder) taskState).getValue();
            boolean isInstalled = !StringChecks.isBlank(name) && ((Set) installedPackages.getValue()).contains(name);
            boolean actionChanged = composer.changed(actions) | composer.changedInstance(item);
            Object onAction = composer.rememberedValue();
            if (actionChanged || onAction == empty) {
               onAction = new ItemActionCallback(actions, item, 1);
               composer.updateRememberedValue(onAction);
            }

            boolean startChanged = composer.changedInstance(model) | composer.changedInstance(item);
            Object onStart = composer.rememberedValue();
            if (startChanged || onStart == empty) {
               onStart = new SecondItemModelCallback(model, item, 0);
               composer.updateRememberedValue(onStart);
            }

            boolean cancelChanged = composer.changedInstance(model) | composer.changedInstance(item);
            Object onCancel = composer.rememberedValue();
            if (cancelChanged || onCancel == empty) {
               onCancel = new SecondItemModelCallback(model, item, 1);
               composer.updateRememberedValue(onCancel);
            }

            DownloadItemView.show(item, task, (Producer) onAction, (Producer) onStart, null, false, isInstalled, (Producer) onCancel, composer, 0, 48);
            composer.endReplaceGroup(false);
         } else {
            composer.skipToGroupEnd();
         }

         return unit;
      }
      }
   }
}
