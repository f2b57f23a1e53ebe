// Stand-in for androidx.compose.ui.platform's Android composition locals: LocalContext, which the
// composition provides from its owner view's context.
@file:JvmName("AndroidCompositionLocals_androidKt")

package androidx.compose.ui.platform

import unnamed.CompositionLocalKey

@JvmField
val LocalContext = CompositionLocalKey { throw IllegalStateException("CompositionLocal LocalContext not present") }
