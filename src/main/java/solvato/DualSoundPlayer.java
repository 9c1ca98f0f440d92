/*
 * Builds the panel that holds two SoundPlayerPanel decks, each wrapping a fresh player from
 * ModelManager, as one lazily created instance. The constructor lays out children with a null
 * layout in one of two arrangements chosen by preferences.isUM25(), starts a new session, and
 * outside UM25 mode fixes its size from the skin. Other code picks a deck by number, by crossfader
 * position, or as the partner of a given panel. Player events of types 7 and 8 switch which deck's
 * monitor is visible.
 */
package solvato;

import com.solvato.main.view.MainWindow;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

public final class DualSoundPlayer extends JPanel
  implements PlayerListener
{
  public static DualSoundPlayer instance;
  SoundPlayerPanel                player1;
  SoundPlayerPanel                player2;
  Logger                          logger   = Logger.getLogger(getClass().getName());
  private MiddleConsolePanel2     balanceControl;
  private SkinLoader              skin;
  private DualSoundPlayerPanel    seekControl;
  private MiddleConsolePanel      volumeControl;
  private PlaylistsWaitlistPanel  panControl;
  private PlaylistPanel           display1;
  private PlaylistPanel           display2;
  private SystemPreferences       preferences;
  
  /**
   * Synchronized so that concurrent first calls build only one panel; the constructor creates two
   * players and starts a session on the calling thread.
   */
  public static synchronized DualSoundPlayer getInstance()
  {
    if (instance == null) {
      instance = new DualSoundPlayer();
    }
    return instance;
  }
  
  private DualSoundPlayer()
  {
    preferences = SystemPreferences.getInstance();
    skin = SkinLoader.getInstance();
    if (preferences.isUM25())
    {
      new SkinPanelUI();
      new SkinPanelUI();
    }
    MainWindow.getInstance().updateProgress(77, "Creating SoundPlayer 1...");
    player1 = new SoundPlayerPanel(this, ModelManager.getInstance().createPlayer());
    MainWindow.getInstance().updateProgress(78, "Creating SoundPlayer 2...");
    player2 = new SoundPlayerPanel(this, ModelManager.getInstance().createPlayer());
    MainWindow.getInstance().updateProgress(79, "Creating DualSoundPlayer...");
    DualSoundPlayer localDualSoundPlayer = this;
    // Both branches use a null layout, so children keep the bounds they already have. This branch
    // sets no locations and adds the console's three parts and each deck's playlist panel
    // directly, instead of the console itself.
    if (SystemPreferences.getInstance().isUM25())
    {
      localDualSoundPlayer.setLayout(null);
      localDualSoundPlayer.setFocusable(false);
      localDualSoundPlayer.add(localDualSoundPlayer.player1);
      localDualSoundPlayer.add(localDualSoundPlayer.player2);
      localDualSoundPlayer.balanceControl = new MiddleConsolePanel2(localDualSoundPlayer);
      // seekControl, volumeControl, panControl and the two displays are set only in this branch
      // and stay null otherwise; releaseResources reads them only while isUM25() holds.
      localDualSoundPlayer.seekControl = localDualSoundPlayer.balanceControl.getWaitListPanel();
      localDualSoundPlayer.add(localDualSoundPlayer.seekControl);
      localDualSoundPlayer.volumeControl = localDualSoundPlayer.balanceControl.getPlaylistPanel();
      localDualSoundPlayer.add(localDualSoundPlayer.volumeControl);
      localDualSoundPlayer.panControl = localDualSoundPlayer.balanceControl.getSampleSection();
      localDualSoundPlayer.add(localDualSoundPlayer.panControl);
      localDualSoundPlayer.display1 = localDualSoundPlayer.player1.getPlaylistPanel();
      localDualSoundPlayer.add(localDualSoundPlayer.display1);
      localDualSoundPlayer.display2 = localDualSoundPlayer.player2.getPlaylistPanel();
      localDualSoundPlayer.add(localDualSoundPlayer.display2);
    }
    else
    {
      localDualSoundPlayer.setLayout(null);
      localDualSoundPlayer.setFocusable(false);
      localDualSoundPlayer.player1.setLocation(0, 0);
      localDualSoundPlayer.add(localDualSoundPlayer.player1);
      localDualSoundPlayer.add(localDualSoundPlayer.player2);
      localDualSoundPlayer.balanceControl = new MiddleConsolePanel2(localDualSoundPlayer);
      
      // Lines up player1, the console and player2 from left to right: with player1 400 wide and
      // the console 200, they start at x 0, 400 and 600. Both widths must already be set when this
      // runs.
      localDualSoundPlayer.balanceControl.setLocation(localDualSoundPlayer.player1.getWidth(), 0);
      localDualSoundPlayer.add(localDualSoundPlayer.balanceControl);
      
      localDualSoundPlayer.player2.setLocation(localDualSoundPlayer.balanceControl.getX() + localDualSoundPlayer.balanceControl.getWidth(), 
        0);
    }
    SessionManager localSessionManager = SessionManager.getInstance();
    localSessionManager.startNewSession();
    // Listener registration depends on native feature 10; the session is started either way.
    if (NativePlayer.isFeatureAvailable(10)) {
      PlayerStateNotifier.getInstance().addListener(localSessionManager);
    }
    applySkin();
  }
  
  /**
   * Outside UM25 mode, sets the size, preferred, minimum and maximum size all to the skin's width
   * and height, so layouts cannot resize the panel; width 800 and height 300 fix it at 800 by 300.
   * A missing attribute leaves the size alone, while a non-numeric one throws, is caught and is
   * logged.
   */
  private void applySkin()
  {
    if (!preferences.isUM25())
    {
      Object localObject1 = this;
      if (skin == null)
      {
        ((DualSoundPlayer)localObject1).logger.warning("No skin loaded!");
        return;
      }
      ((DualSoundPlayer)localObject1).logger.info("Skinning DualSoundPlayer...");
      try
      {
        Element localElement;
        Object localObject2;
        if (((localElement = ((DualSoundPlayer)localObject1).skin.getSubelement("dualsoundplayer")) != null) && (
          (localObject2 = localElement.getChild("settings")) != null))
        {
          String str1 = ((Element)localObject2).getAttributeValue("width");
          String str2 = ((Element)localObject2).getAttributeValue("height");
          if ((str1 != null) && (str2 != null))
          {
            int i = Integer.valueOf(str1).intValue();
            int j = Integer.valueOf(str2).intValue();
            localObject2 = new Dimension(i, j);
            ((DualSoundPlayer)localObject1).setSize((Dimension)localObject2);
            ((DualSoundPlayer)localObject1).setPreferredSize((Dimension)localObject2);
            ((DualSoundPlayer)localObject1).setMaximumSize((Dimension)localObject2);
            ((DualSoundPlayer)localObject1).setMinimumSize((Dimension)localObject2);
          }
        }
      }
      catch (Exception localException)
      {
        ((DualSoundPlayer)localObject1).logger.log(Level.WARNING, "Skin is corrupt! Couldn't load dualsounplayer settings.", localException);
      }
    }
  }
  
  public final MiddleConsolePanel2 getBalanceControl()
  {
    return balanceControl;
  }
  
  public final SoundPlayerPanel getPlayer1()
  {
    return player1;
  }
  
  public final SoundPlayerPanel getPlayer2()
  {
    return player2;
  }
  
  /**
   * 1 gives player1, 2 gives player2, and any other number gives null.
   */
  public final SoundPlayerPanel getPlayer(int paramInt)
  {
    if (paramInt == 1)
    {
      DualSoundPlayer localObject = this;
      return player1;
    }
    if (paramInt == 2)
    {
      DualSoundPlayer localObject = this;
      return player2;
    }
    Object localObject = null;
    return (SoundPlayerPanel)localObject;
  }
  
  public final SoundPlayerPanel getActivePlayer()
  {
    // the crossfader's side decides which player is active
    CrossfaderSlider localCrossfaderSlider;
    // Exactly half the range counts as player1's side: with range 100, value 50 returns player1
    // and 50.5 returns player2.
    if ((localCrossfaderSlider = MixerPanel.getInstance().getMidPanel().getCrossfader()).getValueDouble() > localCrossfaderSlider.getRangeDouble() / 2.0D) {
      return player2;
    }
    return player1;
  }
  
  /**
   * Anything other than player1, including null or an unrelated panel, yields player1.
   */
  public final SoundPlayerPanel getOtherPlayer(SizedPanel paramSizedPanel)
  {
    if (paramSizedPanel == player1) {
      return player2;
    }
    return player1;
  }
  
  /**
   * Resets both decks, then refreshes the parts built for the current arrangement. It assumes
   * isUM25() still has the value it had at construction, since the other branch's fields are null.
   */
  public final void releaseResources()
  {
    player1.resetToLastTrack();
    player2.resetToLastTrack();
    if (SystemPreferences.getInstance().isUM25())
    {
      seekControl.clickCurrentCardButton();
      volumeControl.refresh();
      panControl.restoreSelectedCard();
    }
    else
    {
      balanceControl.refreshBothLists();
    }
  }
  
  /**
   * Both tasks run in a new thread group and get the same flag. The waiter is started outside that
   * group, and the caller can join the returned thread to block until the waiter finishes.
   */
  public final Thread shutdownPlayers(boolean paramBoolean)
  {
    ThreadGroup localThreadGroup = new ThreadGroup("Shutdown SoundPlayer");
    
    new Thread(localThreadGroup, new DeferredInvoker(this, paramBoolean)).start();
    new Thread(localThreadGroup, new SetFlagTask(this, paramBoolean)).start();
    
    // waits for the threads of the group above
    Thread localThread = new Thread(new ThreadGroupWaiter(this, localThreadGroup));
    localThread.start();
    
    return localThread;
  }
  
  public final void refreshBalance()
  {
    balanceControl.refreshWaitList();
  }
  
  @Override
  public final void updateUI()
  {
    // JPanel's constructor calls updateUI before this class's fields are assigned. skin is still
    // null then, so this check keeps applySkin from reading the unset preferences.
    super.updateUI();
    if (skin != null) {
      applySkin();
    }
  }
  
  /**
   * Event type 8 shows player1's monitor and type 7 shows player2's, each hiding the other, unless
   * the crossfader is centered, which hides both; other event types change nothing.
   */
  public final void playerStateChanged(PlayerEvent paramPlayerEvent)
  {
    if (paramPlayerEvent.getEventType() == 8)
    {
      if (MixerPanel.getInstance().getMidPanel().getCrossfader().isCentered())
      {
        DualSoundPlayer localObject = this;
        player1.setMonitorVisible(false);
        DualSoundPlayer localObject1 = this;
        player2.setMonitorVisible(false);
      }
      else
      {
        DualSoundPlayer localObject = this;
        player1.setMonitorVisible(true);
        DualSoundPlayer localObject2 = this;
        player2.setMonitorVisible(false);
      }
    }
    else if (paramPlayerEvent.getEventType() == 7)
    {
      if (MixerPanel.getInstance().getMidPanel().getCrossfader().isCentered())
      {
        DualSoundPlayer localObject = this;
        player1.setMonitorVisible(false);
        DualSoundPlayer localObject3 = this;
        player2.setMonitorVisible(false);
      }
      else
      {
        DualSoundPlayer localObject = this;
        player1.setMonitorVisible(false);
        DualSoundPlayer localObject4 = this;
        player2.setMonitorVisible(true);
      }
    }
  }
}
