/*
 * Saved state of the static ContinuationHelpers.receive. It has no owner, so channel and source
 * are what survive the suspension. Resuming sets label's top bit and calls receive again with this
 * frame.
 */
package coroutines;

import coroutinecontext.Continuation;

import primitives.Channel;

import sources.ChannelSource;

import suspendimpl.ContinuationImpl;

public final class ChannelContinuation
extends ContinuationImpl {
    public Channel channel;
    public ChannelSource source;
    public Object value;
    public int label;

    public ChannelContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object resumeWithValue(Object object) {
        this.value = object;
        this.label |= 0x80000000;
        return ContinuationHelpers.receive(null, this);
    }
}
