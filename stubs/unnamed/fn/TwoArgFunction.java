// kotlin's Function2 under the name the first commit's Java files give it (in package unnamed it is a
// Kotlin typealias, which Java can't see; those files import this one).
package unnamed.fn;

import kotlin.jvm.functions.Function2;

public interface TwoArgFunction extends Function2<Object, Object, Object> {
}
