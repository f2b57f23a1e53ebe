/*
 * Serializes Kotlin Short values with kotlinx.serialization, exposing one shared INSTANCE and a
 * primitive descriptor of kind SHORT.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class ShortSerializer implements KSerializer {
   public static final ShortSerializer INSTANCE = new ShortSerializer();
   public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT.INSTANCE);

   @Override
   public final Object deserialize(Decoder decoder) {
      return decoder.decodeShort();
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // Any Number is accepted and narrowed by shortValue, so Integer 70000 is written as 4464; a
      // value that is not a Number throws ClassCastException.
      encoder.encodeShort(((Number) value).shortValue());
   }
}
