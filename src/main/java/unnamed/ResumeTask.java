/*
 * Deferred action that passes the stored result's value to a download error sink and returns Unit.
 */
package unnamed;

public final class ResumeTask implements NullaryFunction {
    public final int mode;
    public final DownloadErrorSink target;
    public final ResumeResult result;

    public ResumeTask(DownloadErrorSink target, ResumeResult result, int mode) {
        this.mode = mode;
        this.target = target;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        kotlin.Unit unit = UnitValue.instance;
        ResumeResult result = this.result;
        DownloadErrorSink target = this.target;
        switch (mode) {
            case 0:
                {
                    // The value is read from result when invoke runs, not when the task is built.
                    target.accept(result.value);
                    return unit;
                }
            default:
                {
                    target.accept(result.value);
                    return unit;
                }
        }
    }
}
