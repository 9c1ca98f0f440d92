package solvato;

//loads the selected song into the player given by the index
final class PlaylistSongLoadListener extends OverridableAction
{
	private Mixer playerController;

	PlaylistSongLoadListener(Mixer pc)
	{
		this.playerController = pc;
	}

	/**
	 * The index selects the target player; the context argument is not read.
	 */
	@Override
	public final void actionPerformed(ActionContext mm, int index)
	{
		playerController.loadSelectedSongToPlayer(index);
	}
}
