package unnamed;

public final class EmitReference extends FunctionReferenceBase implements TripleFunction {
    public static final EmitReference INSTANCE = new EmitReference(3, Emitter.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    /**
     * The receiver comes first, so obj must be an Emitter and obj3 a Continuation, or the cast
     * throws.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ((Emitter) obj).emit(obj2, (Continuation) obj3);
    }
}
