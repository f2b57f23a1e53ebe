// Stand-in for Compose UI's PointerInputEventHandler (the block of Modifier.pointerInput); no pointer
// events reach a node here.
package androidx.compose.ui.input.pointer

interface PointerInputEventHandler
