/*
 * When the timed animation ends, replaces the owner's worker field with a new InvokeOnEdtWorker
 * that carries the repeat flag, then starts it, so each end launches one worker.
 */
package solvato;

import org.jdesktop.animation.timing.TimingTargetAdapter;

final class AnimationEndHandler extends TimingTargetAdapter
{
	final boolean forward;
	final boolean repeat;
	final AutoMixController owner;

	AnimationEndHandler(AutoMixController owner, boolean forward, boolean repeat)
	{
		this.owner = owner;
		this.forward = forward;
		this.repeat = repeat;
	}

	@Override
	public final void end()
	{
		owner.worker = new InvokeOnEdtWorker(owner, repeat);
		owner.worker.execute();
	}
}
