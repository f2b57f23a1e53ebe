package unnamed;

public final class CompanionSerializerHolder {
   /**
    * Always returns the single shared GeneratedSerializer instance.
    */
   public final DataSerializer serializer() {
      return GeneratedSerializer.INSTANCE;
   }
}
