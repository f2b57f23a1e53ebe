// Stand-in for the collector lambda of kotlinx-coroutines' combine (CombineKt.combineInternal), which
// the library compiles to a private class: it sends each value with its flow's index to the channel.
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class TaskChannelRef(private val channel: SendChannel<Any?>, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = channel.send(IndexedValue(index, value))
}
