package unnamed;

import com.brareto.shop.data.remote.AppDto;

import java.util.List;

/**
 * Serializer for AppDto with 15 nullable fields. The element order in the descriptor is the index
 * used by childSerializers, deserialize and the presence mask, so all three must change together.
 */
public final class AppDtoSerializer implements GeneratedSerializerApi {
   public static final AppDtoSerializer INSTANCE;
   private static final SerialDescriptorInfo descriptor;

   static {
      AppDtoSerializer serializer = new AppDtoSerializer();
      INSTANCE = serializer;
      // The 15 must equal the number of addElement calls below.
      GeneratedDescriptor builder = new GeneratedDescriptor("com.brareto.shop.data.remote.AppDto", serializer, 15);
      // Every element is added with the flag true, so input may leave out any key.
      builder.addElement("id", true);
      builder.addElement("name", true);
      builder.addElement("desc", true);
      builder.addElement("cat", true);
      builder.addElement("icon", true);
      builder.addElement("url", true);
      builder.addElement("version", true);
      builder.addElement("size", true);
      builder.addElement("updated", true);
      builder.addElement("author", true);
      builder.addElement("requires", true);
      builder.addElement("tags", true);
      builder.addElement("screenshots", true);
      builder.addElement("pinned", true);
      builder.addElement("pkg", true);
      descriptor = builder;
   }

   @Override
   public final ValueSerializer[] childSerializers() {
      // Positions 11 and 12 (tags, screenshots) hold lists, so their serializers come from
      // AppDto's lazy table. Array position must match descriptor index.
      LazyValue[] lazySerializers = AppDto.$childSerializers;
      StringValueSerializer stringSerializer = StringValueSerializer.INSTANCE;
      return new ValueSerializer[]{
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable(stringSerializer),
         StateFlows.nullable((ValueSerializer)lazySerializers[11].getValue()),
         StateFlows.nullable((ValueSerializer)lazySerializers[12].getValue()),
         StateFlows.nullable(BooleanValueSerializer.INSTANCE),
         StateFlows.nullable(stringSerializer)
      };
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      SerialDescriptorInfo serialDescriptor = descriptor;
      CompositeValueDecoder input = decoder.beginStructure(serialDescriptor);
      LazyValue[] lazySerializers = AppDto.$childSerializers;
      // Each field starts as null. A key absent from the input leaves its field null and its mask
      // bit clear.
      String id = null;
      Boolean pinned = null;
      List screenshots = null;
      List tags = null;
      String pkg = null;
      String requires = null;
      String author = null;
      String updated = null;
      String size = null;
      String version = null;
      String url = null;
      String icon = null;
      String category = null;
      String description = null;
      String name = null;
      // Bit i is set once element i has been read. For example, input with only id and pkg gives 1
      // | 16384 = 16385.
      int mask = 0;
      boolean reading = true;

      while (reading) {
         int index = input.decodeElementIndex(serialDescriptor);
         switch (index) {
            // -1 means the decoder has no more elements in this structure.
            case -1:
               reading = false;
               break;
            case 0:
               id = (String)input.decodeNullableElement(serialDescriptor, 0, StringValueSerializer.INSTANCE, id);
               mask |= 1;
               break;
            case 1:
               name = (String)input.decodeNullableElement(serialDescriptor, 1, StringValueSerializer.INSTANCE, name);
               mask |= 2;
               break;
            case 2:
               description = (String)input.decodeNullableElement(serialDescriptor, 2, StringValueSerializer.INSTANCE, description);
               mask |= 4;
               break;
            case 3:
               category = (String)input.decodeNullableElement(serialDescriptor, 3, StringValueSerializer.INSTANCE, category);
               mask |= 8;
               break;
            case 4:
               icon = (String)input.decodeNullableElement(serialDescriptor, 4, StringValueSerializer.INSTANCE, icon);
               mask |= 16;
               break;
            case 5:
               url = (String)input.decodeNullableElement(serialDescriptor, 5, StringValueSerializer.INSTANCE, url);
               mask |= 32;
               break;
            case 6:
               version = (String)input.decodeNullableElement(serialDescriptor, 6, StringValueSerializer.INSTANCE, version);
               mask |= 64;
               break;
            case 7:
               size = (String)input.decodeNullableElement(serialDescriptor, 7, StringValueSerializer.INSTANCE, size);
               mask |= 128;
               break;
            case 8:
               updated = (String)input.decodeNullableElement(serialDescriptor, 8, StringValueSerializer.INSTANCE, updated);
               mask |= 256;
               break;
            case 9:
               author = (String)input.decodeNullableElement(serialDescriptor, 9, StringValueSerializer.INSTANCE, author);
               mask |= 512;
               break;
            case 10:
               requires = (String)input.decodeNullableElement(serialDescriptor, 10, StringValueSerializer.INSTANCE, requires);
               mask |= 1024;
               break;
            case 11:
               tags = (List)input.decodeNullableElement(serialDescriptor, 11, (ValueSerializer)lazySerializers[11].getValue(), tags);
               mask |= 2048;
               break;
            case 12:
               screenshots = (List)input.decodeNullableElement(serialDescriptor, 12, (ValueSerializer)lazySerializers[12].getValue(), screenshots);
               mask |= 4096;
               break;
            case 13:
               pinned = (Boolean)input.decodeNullableElement(serialDescriptor, 13, BooleanValueSerializer.INSTANCE, pinned);
               mask |= 8192;
               break;
            case 14:
               pkg = (String)input.decodeNullableElement(serialDescriptor, 14, StringValueSerializer.INSTANCE, pkg);
               mask |= 16384;
               break;
            // An index outside 0..14 throws instead of being skipped.
            default:
               throw new UnknownElementIndexException(index);
         }
      }

      // Close the structure only after the loop has consumed every element.
      input.endStructure(serialDescriptor);
      // The presence mask goes first, then fields in descriptor order 0..14.
      return new AppDto(mask, id, name, description, category, icon, url, version, size, updated, author, requires, tags, screenshots, pinned, pkg, null);
   }

   @Override
   public final SerialDescriptorInfo getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      AppDto dto = (AppDto)value;
      SerialDescriptorInfo serialDescriptor = descriptor;
      CompositeValueEncoder output = encoder.beginStructure(serialDescriptor);
      // AppDto writes its own fields, and the begin/end calls must stay around that write.
      AppDto.write$Self$app(dto, output, serialDescriptor);
      output.endStructure(serialDescriptor);
   }
}
