/*
 * Mouse adapter on the skin chooser list that applies the selected skin on a double click, but
 * only when the edition checks allow that skin.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// ##########################################################################################################################
// Class PlaylistDoubleClickAdapter: applies the selected skin on double click.
//
final class PlaylistDoubleClickAdapter extends MouseAdapter
{
	private SkinChooserPanel		owner;
	
	// ------------------------------------------------------------------------------------------------------------------
	PlaylistDoubleClickAdapter(SkinChooserPanel owner)
    {
		super();
		this.owner = owner;
    }
    
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		// Any click count of 2 or more applies the skin, so a triple click applies it as well.
		if(e.getClickCount() >= 2)
		{
			// Professional and professional demo editions may apply any skin. Otherwise the skin
			// needs a border image, or, in the basic edition, an alpha channel.
			SkinInfo selection = (SkinInfo)owner.skinList.getSelectedValue();
			// check for RESTRICTIONS!!!
			if( NativePlayer.isProfessional() ||
					NativePlayer.isProfessionalDemo() ||
					selection.hasBorderImage() ||
					(NativePlayer.isBasic() && selection.hasAlphaChannel())
			)
				owner.applySelectedSkin();
		}
	}
}
