/*
 * Returns the kotlinx serializer that AppDto's companion object provides.
 */
package unnamed;

import com.brareto.shop.data.remote.AppDto;
import kotlinx.serialization.KSerializer;

public final class CompanionSerializerHolder {
   public final KSerializer serializer() {
      return AppDto.Companion.serializer();
   }
}
