// kotlin's Function0 under the name the first commit's Java files give it (in package unnamed it is a
// Kotlin typealias, which Java can't see; those files import this one).
package unnamed.fn;

import kotlin.jvm.functions.Function0;

public interface NoArgFunction extends Function0<Object> {
}
