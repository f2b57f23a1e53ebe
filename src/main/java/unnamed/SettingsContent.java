/*
 * Composable body that renders rows only when the composer's shouldExecute accepts the change
 * flags, and otherwise skips to the group end. It reads SettingsState from the holder each time it
 * needs a field, and each row goes through SettingsItems.item with a label taken from a string
 * resource.
 */
package unnamed;

import com.brareto.shop.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * This is a composable body. Variant 1 renders the version, self-update and data source rows. Any
 * other variant renders the download directory and downloaded-count rows.
 */
public final class SettingsContent implements Function2 {
   public final int variant;
   public final SettingsStateHolder stateHolder;

   public SettingsContent(SettingsStateHolder stateHolder, int variant) {
      this.variant = variant;
      this.stateHolder = stateHolder;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      SettingsStateHolder stateHolder = this.stateHolder;
      UiComposer composer = (UiComposer) p1;
      int changed = (Integer) p2;

      switch (variant) {
         case 1:
            // The arguments are bit 0 and whether the low two bits differ from 2: changed 2 gives
            // 0 and false, and changed 3 gives 1 and true.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               String track = StringResources.stringResource(R.string.settings_app_version, composer);
               ((SettingsState) stateHolder.getValue()).getClass();
               SettingsItems.item(track, "1.1.0 (110)", null, composer, 0);

               // Without a latest release, the row is left out and an empty group is opened
               // instead; the endGroup after the branch closes the group in both cases.
               if (((SettingsState) stateHolder.getValue()).latestRelease != null) {
                  composer.startGroup(271542091);
                  String updateLabel = StringResources.stringResource(R.string.settings_self_update, composer);
                  String latestVersion = ((SettingsState) stateHolder.getValue()).latestVersion;
                  String updateValue;
                  // A missing latest version yields null here inside its own group; otherwise the
                  // available-update text is formatted with the version.
                  if (latestVersion == null) {
                     composer.startGroup(271726788);
                     composer.endGroup(false);
                     updateValue = null;
                  } else {
                     composer.startGroup(271726789);
                     Object[] fmtArgs = new Object[]{latestVersion};
                     updateValue = StringResources.stringResource(R.string.settings_self_update_available, fmtArgs, composer);
                     composer.endGroup(false);
                  }
                  // Null falls back to the already-latest text under another group key, otherwise
                  // an empty group keeps the structure balanced; so a release with no version
                  // shows the latest text.
                  if (updateValue == null) {
                     updateValue = ComposeHelpers.resolveString(composer, 840052519, R.string.settings_self_latest, composer, false);
                  } else {
                     composer.startGroup(840047776);
                     composer.endGroup(false);
                  }
                  SettingsItems.item(updateLabel, updateValue, null, composer, 0);
               } else {
                  composer.startGroup(266189352);
               }

               composer.endGroup(false);
               track = StringResources.stringResource(R.string.settings_data_source, composer);
               ((SettingsState) stateHolder.getValue()).getClass();
               // The data source value is a constant, not read from state.
               SettingsItems.item(track, "http://shop.example/", null, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;

         default:
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               SettingsItems.item(StringResources.stringResource(R.string.settings_download_dir, composer),
                       ((SettingsState) stateHolder.getValue()).downloadDir, null, composer, 0);

               String label = StringResources.stringResource(R.string.settings_downloaded, composer);
               // The downloaded row formats the count together with the size text that
               // ContextFactory.formatSize makes from the byte total.
               Object[] fmtArgs = new Object[]{
                       ((SettingsState) stateHolder.getValue()).downloadedCount,
                       ContextFactory.formatSize(((SettingsState) stateHolder.getValue()).downloadedBytes)
               };
               SettingsItems.item(label, StringResources.stringResource(R.string.settings_downloaded_value, fmtArgs, composer), null, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
      }
   }
}
