/*
 * Popup menu for a player's cue points, with load and save submenus of six slots, shared through
 * one lazily created instance that is rebound to the caller's player on every getInstance call.
 * Labels are refreshed from the current track before showing, and the menu stays hidden when there
 * is no current track. A save slot stores the live position through the file archive and sends
 * event type 11; a load slot jumps only if that slot holds a position.
 */
package solvato;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class CuePointMenu
  extends AntialiasedPopupMenu
  implements ActionListener
{
  private SoundPlayerPanel player;
  private Logger logger = Logger.getLogger(getClass().getName());
  private JMenu loadMenu;
  private JMenu saveMenu;
  private MessageProvider messageFactory = MessageProvider.getSharedFactory();
  
  private static CuePointMenu instance;
  
  private CuePointMenu(SoundPlayerPanel player)
  {
    this.player = player;
    loadMenu = new JMenu(messageFactory.createMessageNew("soundplayer/b_cue/popupmenu/jmenuitem[@id='load_cue_point']/label"));
    
    loadMenu.addActionListener(this);
    add(loadMenu);
    
    saveMenu = new JMenu(messageFactory.createMessageNew("soundplayer/b_cue/popupmenu/jmenuitem[@id='save_cue_point']/label"));
    
    saveMenu.addActionListener(this);
    add(saveMenu);
    
    // Commands run load_cue1 to load_cue6 and save_cue1 to save_cue6; actionPerformed reads only
    // the last character, so slot numbers must stay single digits.
    for (int i = 0; i < 6; i++)
    {
      JMenuItem menuItem = new JMenuItem("CUE " + (i + 1) + ": ");
      menuItem.setActionCommand("load_cue" + (i + 1));
      menuItem.addActionListener(this);
      loadMenu.add(menuItem);
      
      menuItem = new JMenuItem("CUE " + (i + 1) + ": ");
      menuItem.setActionCommand("save_cue" + (i + 1));
      menuItem.addActionListener(this);
      saveMenu.add(menuItem);
    }
  }
  
  public static synchronized CuePointMenu getInstance(SoundPlayerPanel player)
  {
    if (null == instance) {
      instance = new CuePointMenu(player);
    }
    // The menu acts on whichever player asked for it last.
    instance.player = player;
    return instance;
  }
  
  public final boolean updateMenuLabels()
  {
    Track track;
    if (null == (track = player.getCurrentTrack()))
    {
      return false;
    }
    // Map keys are 0-based while labels show 1 to 6; an empty slot keeps the bare "CUE n: " text.
    for (int i = 0; i < loadMenu.getItemCount(); i++)
    {
      String label = "CUE " + (i + 1) + ": ";
      if (track.getCuePoints().containsKey(i))
      {
        long position = ((Long)track.getCuePoints().get(i)).longValue();
        
        label = label + formatPosition(position);
      }
      loadMenu.getItem(i).setText(label);
      saveMenu.getItem(i).setText(label);
    }
    
    return true;
  }
  
  /**
   * Treats position as milliseconds and prints minutes, seconds and hundredths: 125430 gives
   * 02:05:43. Minutes are not capped, so 100 minutes prints three digits.
   */
  public static String formatPosition(long position)
  {
    return String.format("%02d:%02d:%02d", new Object[] {
      Long.valueOf(position / 1000L / 60L), 
      Long.valueOf(position / 1000L % 60L), 
      Long.valueOf(position / 10L % 100L) });
  }
  
 
  public final void actionPerformed(ActionEvent e)
  {
    TrackEntry track = null;
    String command = e.getActionCommand();
    long position = player.getPlayer().getPosition();
    logger.info("cue_position = " + position);
    int i;
    if (command.indexOf("save_cue") != -1)
    {
      // For save_cue3 the last character 3 yields slot index 2.
      i = Integer.parseInt(command.substring(command.length() - 1)) - 1;
      logger.info("save cue point: " + i);
      
      track = player.getCurrentTrack();
      // A failed save is only logged; labels are still refreshed and the event still sent.
      boolean saved; if (!(saved = com.solvato.widgets.filearchive.FileArchive.getInstance().saveCuePoint(track, i, position)))
        logger.warning("Couldn't save cue point " + position + " for file " + track);
      updateMenuLabels();
      
      com.solvato.main.view.PlayerStateNotifier.getInstance().notifyListeners(
        new PlayerEvent(player, 11, track));
    }
    else
    {
      i = Integer.parseInt(command.substring(command.length() - 1)) - 1;
      
      if (player.getCurrentTrack().getCuePoints().containsKey(i))
      {
        position = player.getCurrentTrack().getCuePoint(i);
        player.loadCuePoint(position);
      }
    }
    
    setVisible(false);
  }
  
  @Override
  public final void show(Component invoker, int x, int y)
  {
    if (updateMenuLabels()) {
      super.show(invoker, x, y);
    }
  }
}
