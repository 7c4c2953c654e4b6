/*
 * Continuation state for AudioQualityUpdater.update: invokeSuspend stores the resumed value in
 * result, flags resumeLabel and calls update again with this same object.
 */
package sources;

public final class ResumeContinuation extends Sc.c_2 {
    public Object result;
    public int resumeLabel;
    public final AudioQualityUpdater this$0;

    public ResumeContinuation(AudioQualityUpdater owner, Sc.c_2 completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as resumed from a suspension
        this.resumeLabel |= Integer.MIN_VALUE;
        return AudioQualityUpdater.update(this.this$0, this);
    }
}
