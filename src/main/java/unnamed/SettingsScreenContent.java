/*
 * Fills the settings list as a lazy list builder lambda. It adds keyed items in a fixed order:
 * title, display section, app section, an optional self update row, donate, storage section,
 * actions and a bottom item. Each card wraps its content in a ComposableBlock with a fixed group
 * key and reads the model and state holders passed in. The self update row depends on the current
 * UI state, so it can come and go between calls.
 */
package unnamed;

import kotlin.Unit;

public final class SettingsScreenContent implements DownloadErrorSink {
   public final SettingsModel model;
   public final ValueHolder uiScale;
   public final ValueHolder clock24Hour;
   public final ValueHolder animations;
   public final ValueHolder uiState;
   public final DownloadErrorSink onSelfUpdate;
   public final Producer onDonate;

   public SettingsScreenContent(SettingsModel model, MutableValueHolder uiScale, MutableValueHolder clock24Hour, MutableValueHolder animations, MutableValueHolder uiState, DownloadErrorSink onSelfUpdate, Producer onDonate) {
      this.model = model;
      this.uiScale = uiScale;
      this.clock24Hour = clock24Hour;
      this.animations = animations;
      this.uiState = uiState;
      this.onSelfUpdate = onSelfUpdate;
      this.onDonate = onDonate;
   }

   @Override
   public final Object invoke(Object o) {
      // Keys must stay unique within one list, and each string here is used only once.
      ListScope scope = (ListScope) o;
      ListScope.addItem(scope, "title", SettingsSections.TITLE);
      ListScope.addItem(scope, "display_title", SettingsSections.DISPLAY_TITLE);
      SettingsModel model = this.model;
      ModelStatesContent displayCard = new ModelStatesContent(model, this.uiScale, this.clock24Hour, this.animations, 2);
      ListScope.addItem(scope, "display_card", new ComposableBlock(-1904111955, displayCard, true));
      ListScope.addItem(scope, "app_title", SettingsSections.APP_TITLE);
      ValueHolder uiState = this.uiState;
      // StateContent takes a mode: 1 for the app card here, and 0 for the storage card below.
      StateContent appCard = new StateContent(uiState, 1);
      ListScope.addItem(scope, "app_card", new ComposableBlock(-1001191377, appCard, true));
      // The UI state is read again for the check below, so a change between the two reads is
      // possible.
      String updateVersion = ((SettingsUiState) uiState.getValue()).updateVersion;
      // Offer the self update only when an update and its version are known
      if (((SettingsUiState) uiState.getValue()).availableUpdate != null && updateVersion != null) {
         // The known version string is passed into the row together with the self update sink.
         TextActionContent selfUpdate = new TextActionContent(this.onSelfUpdate, 7, updateVersion);
         ListScope.addItem(scope, "self_update", new ComposableBlock(289670928, selfUpdate, true));
      }

      ActionContent donate = new ActionContent(8, this.onDonate);
      ListScope.addItem(scope, "donate", new ComposableBlock(1597752560, donate, true));
      ListScope.addItem(scope, "storage_title", SettingsSections.STORAGE_TITLE);
      StateContent storageCard = new StateContent(uiState, 0);
      ListScope.addItem(scope, "storage_card", new ComposableBlock(-1794294158, storageCard, true));
      // Passes the model itself as the action target, while donate gets the onDonate producer.
      ActionContent actions = new ActionContent(7, model);
      ListScope.addItem(scope, "actions", new ComposableBlock(804649779, actions, true));
      ListScope.addItem(scope, "bottom", SettingsSections.BOTTOM);
      return Unit.INSTANCE;
   }
}
