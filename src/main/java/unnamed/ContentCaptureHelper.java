/*
 * Forwards view appearance, disappearance and text changes to a content-capture session for one
 * host view. Each method first checks for API level 29 or newer and otherwise does nothing or
 * returns null. The session is held as a plain Object and cast at each use.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.Objects;

public final class ContentCaptureHelper implements ContentCaptureSink {
    public final Object captureSession;
    public final View view;
    
    public ContentCaptureHelper(final ContentCaptureSession captureSession, final View view) {
        this.captureSession = captureSession;
        this.view = view;
    }

    public final void notifyDisappeared() {
        if (Build.VERSION.SDK_INT >= 29) {
            final ContentCaptureSession session = CaptureApi.asSession(this.captureSession);
            final AutofillIdHolder holder = CoroutineHelper.autofillIdOf(this.view);
            // Throws NullPointerException when the view has no autofill id holder.
            Objects.requireNonNull(holder);
            // Reports a single virtual child id, Long.MIN_VALUE, as gone under the host view's
            // autofill id.
            session.notifyViewsDisappeared(Errors.toAutofillId(holder.id), new long[] { Long.MIN_VALUE });
        }
    }
    
    public final AutofillId newAutofillId(final long n) {
        if (Build.VERSION.SDK_INT >= 29) {
            final ContentCaptureSession session = CaptureApi.asSession(this.captureSession);
            final AutofillIdHolder holder = CoroutineHelper.autofillIdOf(this.view);
            Objects.requireNonNull(holder);
            // Derives the virtual child id n under the host view's autofill id and needs the same
            // non-null holder as above.
            return session.newAutofillId(Errors.toAutofillId(holder.id), n);
        }
        return null;
    }
    
    public final CompatWrapper newVirtualStructure(final AutofillId autofillId, final long n) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Wraps the new virtual structure; below API 29 callers get null and must check for
            // it.
            return new CompatWrapper(17, CaptureApi.asSession(this.captureSession).newVirtualViewStructure(autofillId, n));
        }
        return null;
    }

    public final void notifyAppeared(final ViewStructure viewStructure) {
        if (Build.VERSION.SDK_INT >= 29) {
            CaptureApi.asSession(this.captureSession).notifyViewAppeared(viewStructure);
        }
    }

    public final void notifyViewDisappeared(final AutofillId autofillId) {
        if (Build.VERSION.SDK_INT >= 29) {
            CaptureApi.asSession(this.captureSession).notifyViewDisappeared(autofillId);
        }
    }

    public final void notifyTextChanged(final AutofillId autofillId, final String charSequence) {
        if (Build.VERSION.SDK_INT >= 29) {
            ((ContentCaptureSession) this.captureSession).notifyViewTextChanged(autofillId, charSequence);
        }
    }
}
