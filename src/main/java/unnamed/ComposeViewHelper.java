/*
 * Binds a composition to a host view group. The first call in the process wins an atomic
 * compareAndSet and starts a coroutine on the main dispatcher that drains a one-slot channel. That
 * channel is fed by a snapshot write observer, after which the global snapshot is advanced. Every
 * call then finds or creates the AndroidComposeHost child and the WrappedComposition kept in its
 * view tag. Finally it sets the content and aligns the coroutine context and frame-end scheduling
 * with the parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.brareto.shop.R;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public abstract class ComposeViewHelper {
   public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

   public static final WrappedComposition setContent(AbstractComposeHost host, CompositionParent parent, ComposableLambdaHolder content) {
      // compareAndSet lets exactly one caller, across threads, perform the observer setup.
      boolean firstCall = GlobalSnapshotFlags.started.compareAndSet(false, true);
      WrappedComposition composition = null;
      if (firstCall) {
         // Capacity 1 with BufferOverflow.SUSPEND: a send beyond one buffered element suspends
         // rather than dropping.
         Channel channel = ChannelKt.Channel(1, BufferOverflow.SUSPEND, null);
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(DispatcherHolder.mainContext.getValue()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChannelDrainTask(channel, null));
         IndexedCallback observer = new IndexedCallback(17, channel);
         // The observer list is replaced by a new list holding the observer, built under
         // SnapshotRegistry.lock.
         synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.writeObservers = CollectionsKt.plus(SnapshotRegistry.writeObservers, observer);
         }

         SnapshotRegistry.advanceGlobalSnapshot();
      }

      AndroidComposeHost composeHost;
      // Only the first child is checked; when that child is some other view type, a new compose
      // host is added alongside it.
      if (host.getChildCount() > 0) {
         View child = host.getChildAt(0);
         if (child instanceof AndroidComposeHost) {
            composeHost = (AndroidComposeHost)child;
         } else {
            composeHost = null;
         }
      } else {
         host.removeAllViews();
         composeHost = null;
      }

      if (composeHost == null) {
         composeHost = new AndroidComposeHost(host.getContext(), parent.effectCoroutineContext());
         host.addView(composeHost.getView(), WRAP_CONTENT_PARAMS);
      }

      // Keeping the composition in a view tag means repeated calls on the same host reuse one
      // composition and only swap its content.
      Object tag = composeHost.getView().getTag(R.id.wrapped_composition_tag);
      if (tag instanceof WrappedComposition) {
         composition = (WrappedComposition)tag;
      }

      if (composition == null) {
         LayoutNodeRef root = composeHost.getRoot();
         NodeApplier applier = new NodeApplier(root);
         CompositionHandle handle = new CompositionHandle(parent, applier);
         composition = new WrappedComposition(composeHost, handle);
         composeHost.getView().setTag(R.id.wrapped_composition_tag, composition);
      }

      composition.setContent(content);
      if (!Intrinsics.areEqual(composeHost.getCoroutineContext(), parent.effectCoroutineContext())) {
         composeHost.setCoroutineContext(parent.effectCoroutineContext());
      }

      // A new FrameEndScheduler for the parent is installed on every call.
      composeHost.setFrameEndScheduler$ui(new FrameEndScheduler(parent));
      return composition;
   }
}
