package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

/** The Json builders of the app (7: Analytics.statsJson, which skips unknown keys). */
public final class JsonSetup implements Function1<JsonBuilder, Unit> {
    public final int kind;

    public JsonSetup(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(JsonBuilder builder) {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}
