// Stand-in for CompositionLocalConsumerModifierNode.currentValueOf, which a first-commit library copy
// (StylusHoverIconModifier) calls through the CoroutineUtilsKt holder: a node here is in no composition, so
// it reads the local's default.
@file:JvmMultifileClass
@file:JvmName("CoroutineUtilsKt")

package unnamed

fun currentLocalValue(node: ModifierNode, local: CompositionLocalKey): Any? = local.defaultValue
