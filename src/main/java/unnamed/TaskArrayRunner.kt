/*
 * Collects one flow of a fan-in into a shared channel through a TaskChannelRef carrying its index.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

// 把第 index 个任务收集进共享通道；最后一个结束的任务负责关闭通道
suspend fun CoroutineScope.runTaskArray(
    tasks: Array<Flow<*>>,
    index: Int,
    remaining: AtomicInteger,
    channel: Channel<Any?>
) {
    try {
        tasks[index].collect(TaskChannelRef(channel, index))
    } finally {
        // Counts down even on failure or cancellation.
        if (remaining.decrementAndGet() == 0) channel.close()
    }
}
