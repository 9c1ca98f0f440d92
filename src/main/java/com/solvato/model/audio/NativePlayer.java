/*
 * Wraps a native audio engine behind the AbstractPlayer interface. Each instance drives one deck,
 * identified by playerId, while static methods do engine-wide work: file analysis, the sample
 * slots, master EQ and levels, mixdown and product checks. Many calls first test the inherited
 * modelOff flag and return a fixed result when it is set; cleanup sets it for every player at
 * once. Native results come back through small buffers that are allocated once and reused, and
 * several static ones are filled inside synchronized methods. An instance needs init to read
 * preferences, then load, before pitch, frame search or progress calls do anything.
 */
package com.solvato.model.audio;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.BufferUtils;
import com.solvato.util.AgcSettingsStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.prefs.PreferenceChangeEvent;

import javax.swing.JProgressBar;

import model.PlayerNative;

import solvato.AbstractPlayer;
import solvato.CddbDisc;
import solvato.DefaultTrack;
import solvato.DeviceEntry;

/**
 * Player using native bindings to AudioEngine
 */
public class NativePlayer extends AbstractPlayer
{
  /**
   * Stored but never read or written by any method here; muting goes straight to the engine
   * through setMute.
   */
  private boolean             muted        = false;

  /**
   * Length reported by the engine right after a successful load. It is reset to 0 on a failed load
   * or an unload, and getLength and seekByPercent read it.
   */
  private long                songLength;
  private int                 playerId;
  private String              currentFile;
  private boolean             paused       = false;
  /**
   * Last pitch requested through setPitch or setPitchEx, starting at 100. increasePitch and
   * decreasePitch add to or subtract from this cached value, so it is never read back from the
   * engine.
   */
  private double              pitchPercent = 100;
  /**
   * Soundcard indices passed to the engine on load. load resets either one to 0 when it is not
   * below the number of soundcards found.
   */
  private int                 mainSoundcard = 1;
  private int                 monitorSoundcard = 1;
  private int                 cuePoint     = 0;
  /**
   * Position set through setPosition and returned by getPosition. It is kept apart from the
   * engine's real playback position, which getCurrentPosition queries.
   */
  private long                position;
  /**
   * Static, so once cleanup runs, release on any other player skips the native shutdown.
   */
  private static boolean      disposed     = false;
  /**
   * Shared by every caller of calcSongLength; the method is static synchronized so two threads
   * cannot overwrite it mid-read.
   */
  private static IntBuffer    songLengthBuf = BufferUtils.createIntBuffer(1);
  private boolean             pitchEnabled = true;
  private static FloatBuffer  replayGainBuf = BufferUtils.createFloatBuffer(1);
  private boolean             seeking;
  private IntBuffer           levelsBuf;
  private static IntBuffer    masterLevelsBuf = BufferUtils.createIntBuffer(2);
  private FloatBuffer         bpmBuffer;
  private IntBuffer           positionBuf;
  private IntBuffer           lengthBuf;
  /**
   * Engine position taken after the last frame search; seekToLastFrame copies it into position.
   */
  private int                 lastFramePos;
  private SystemPreferences   preferences;
  private boolean             flangerOn  = false;
  private boolean             filterOn   = false;
  private boolean             scratchOn  = false;
  private int                 scratchValue = 0;
  private boolean             highPassOn  = false;
  private boolean             lowPassOn   = false;
  /**
   * -1 means the soundcards have not been counted yet. load fills it on first use, and
   * getSoundcards refreshes it on every call.
   */
  private int                 soundcardCount = -1;
  private Observer            beatObserver = null;
  /**
   * 31 centre frequencies in Hz, one per master EQ band, added in index order by initMasterEq so
   * that band i matches EQ_FREQUENCIES[i].
   */
  private static int[]        EQ_FREQUENCIES = 
    {20, 25, 32, 40, 
                                                               50, 63, 80,
                                                               100, 125, 160, 200, 250, 315, 400,
                                                               500, 630, 800, 1000, 1250, 1600,
                                                               2000, 2500, 3150, 4000, 5000, 6300,
                                                               8000, 10000, 12500, 16000, 20000};
  /**
   * Static but reassigned by each constructor, so getMixdownLevels needs at least one player to
   * have been created first.
   */
  private static IntBuffer    mixdownLevelsBuf;
  private static FloatBuffer  bpmBuf          = null;
  
  /**
   * Calculate song length.
   */
  public static synchronized long calcSongLength(String file) 
  {
    // With the model off, 0 is returned, which callers cannot tell apart from a failed
    // calculation.
    if(modelOff)
    {
      return 0;
    }
    logger.info("CalcSongLength for " + file);
    long retCode;
    
    // The engine signals success with 1 and writes the length into the first slot of the shared
    // buffer.
    if ((retCode = PlayerNative.CalcSongLength(file, songLengthBuf,1)) == 1)
    {
      return songLengthBuf.get(0);
    }
    logger.info("Couldn't calc song length " + "for " + file + " -> ERROR-CODE: " + retCode);
    return 0;
  }

  public static synchronized float calcReplayGain(String file, JProgressBar prg, IntBuffer running)
  {
    if(modelOff)
    {
      return 0;
    }
    logger.info("CalcReplayGain for " + file);       
    
    // Cleared first so a stale gain from the previous file is not left in the shared buffer.
    replayGainBuf.put(0, 0);    
    
    long retCode;								
    if ((retCode = PlayerNative.CalcReplayGainUnicode(file, replayGainBuf, 1, prg, running)) == 1)
    {	  
      logger.fine("ReplayGain = " + replayGainBuf.get(0));
      // On failure 0 is returned, the same value as a real gain of 0 or the model being off.
      return (replayGainBuf.get(0));
    }
    else
    {
      logger.warning("Couldn't calc ReplayGain " + "for " + file + " -> ERROR-CODE: " + retCode);       
      return 0;
    } 
  }

	public static synchronized float calcBpm(String file, JProgressBar prg, IntBuffer running) 
	{ 
		if(modelOff)
		{
			return 0;
		}
		logger.info("CalcBPM for " + file); 
		long retCode; 
		
		// The buffer is created lazily on the first analysis and then shared by calcBpm and
		// calcBpmWithList, both synchronized on the class.
		if(bpmBuf == null) {
			bpmBuf = BufferUtils.createFloatBuffer(1);
		}
		bpmBuf.put(0, 0); 
		
		// The precision is read from preferences on every call, so a changed setting applies to
		// the next analysis. Failure returns -1, while model off returns 0.
		if ((retCode = PlayerNative.CalcBPMUnicode(file, bpmBuf, 1, prg, running,
				SystemPreferences.getInstance().mixer_getBPMAnalysisPrecision(), null )) == 1) 
		{ 
			return (bpmBuf.get(0)); 
		} 
		else 
		{ 
			logger.warning("Couldn't calc bpm value for file " + file + " -> ERROR-CODE: " + retCode);        
			return -1; 
		} 
	}

	public static synchronized float calcBpmWithList(String file, JProgressBar prg, IntBuffer running, ArrayList times) 
	{ 
		if(modelOff)
		{
			return 0;
		}
		logger.info("CalcBPM for " + file); 
		long retCode; 
		
		if(bpmBuf == null) {
			bpmBuf = BufferUtils.createFloatBuffer(1);
		}
		bpmBuf.put(0, 0); 
		
		// Unlike calcBpm, no progress bar is passed and the caller's list is handed to the engine
		// as the last argument.
		if ((retCode = PlayerNative.CalcBPMUnicode(file, bpmBuf, 1, null, running,
				SystemPreferences.getInstance().mixer_getBPMAnalysisPrecision(), times )) == 1) 
		{ 
			return (bpmBuf.get(0)); 
		} 
		else 
		{ 
			logger.warning("Couldn't calc bpm value for file " + file + " -> ERROR-CODE: " + retCode);        
			return -1; 
		} 
	}

  public static String[] getSupportedFiles()
  {
    if(!modelOff)
    {
      String supp = PlayerNative.GetSupportedFiles();
      // Adds extensions the engine itself does not list. For example "mp3|wav" becomes the array
      // mp3, wav, lnk, m3u after splitting on the literal pipe.
      supp = supp.concat("|lnk|m3u");
      return supp.split("\\|");
    }
    return new String[0];
  }
  
  public static String command(String cmd)
  {
    if(!modelOff)
    {
      // Sends a free-form text command to the engine and returns its reply unchanged.
      // setCompressor, setEcho and getCdDrives build their requests through the same channel.
      return PlayerNative.Command(cmd);
    }
    else
    {
      return "MODEL OFF!";
    }
  }
  
  
  /**
   * Creates native player
   *
   */
  public NativePlayer(int playerId)
  {
    BufferUtils.createIntBuffer(1);
    this.playerId = playerId;
    logger.info("Creating new player " + playerId);
    // Each player owns its level, length, position and bpm buffers, so two decks polled at once do
    // not share result slots.
    levelsBuf  = BufferUtils.createIntBuffer(2);
    mixdownLevelsBuf = BufferUtils.createIntBuffer(2);
    lengthBuf  = BufferUtils.createIntBuffer(1);
    positionBuf = BufferUtils.createIntBuffer(1);
    bpmBuffer = BufferUtils.createFloatBuffer(1);
  }
  
  
  /**
   * Disposes player
   *
   */
  public static void cleanup()
  {        
    // Shuts down the native side for all players. Setting modelOff afterwards turns every guarded
    // method into a no-op for the rest of the process.
    PlayerNative.cleanupPlayer();
    disposed = true;
    modelOff = true;
  }
  
  public void preferenceChange(PreferenceChangeEvent preferenceChangeEvent)
  {
    // A null event means "read everything". init uses it to pull the soundcards and buffer size
    // once before any real change arrives.
    if(preferenceChangeEvent == null)
    {
      preferences.getFrameSearchLength();
      mainSoundcard = preferences.getPlayerMainSoundcard(playerId);
      monitorSoundcard = preferences.getPlayerMonitorSoundcard(playerId);
      setBufferSize(preferences.getAudioBufferSize());
      return;
    }
    
    // Only keys starting with "audio" matter. The per-player keys are matched against playerId, so
    // only players 1 and 2 react to soundcard and bpm range changes.
    if(preferenceChangeEvent.getKey().startsWith("audio"))
    {
      logger.fine("Audio-Prefs changed: " + preferenceChangeEvent.getKey() + " = " + preferenceChangeEvent.getNewValue());
      if(preferenceChangeEvent.getKey().equals("audio.frameSearchLength"))
      {
        preferences.getFrameSearchLength();
      }
      if(preferenceChangeEvent.getKey().equals("audio.player.1.mainsnd") && playerId == 1)
      {
        mainSoundcard = preferences.getPlayerMainSoundcard(playerId);
      }
      else if(preferenceChangeEvent.getKey().equals("audio.player.2.mainsnd") && playerId == 2)
      {
        mainSoundcard = preferences.getPlayerMainSoundcard(playerId);
      }
      if(preferenceChangeEvent.getKey().equals("audio.player.1.monitorsnd") && playerId == 1)
      {
        monitorSoundcard = preferences.getPlayerMonitorSoundcard(playerId);
      }
      else if(preferenceChangeEvent.getKey().equals("audio.player.2.monitorsnd") && playerId == 2)
      {
        monitorSoundcard = preferences.getPlayerMonitorSoundcard(playerId);
      }
      if(preferenceChangeEvent.getKey().equals("audio.buffer_size"))
      {
        setBufferSize(preferences.getAudioBufferSize());
      }
      if(preferenceChangeEvent.getKey().equals(SystemPreferences.player1BpmRangeKey) && playerId == 1)
      {
        // bpmRange is inherited; getBpm folds the value into 70 to 165 only while it is 0.
        bpmRange = preferences.getBPMRange(playerId);
      }
      else if(preferenceChangeEvent.getKey().equals(SystemPreferences.player2BpmRangeKey) && playerId == 2)
      {
        bpmRange = preferences.getBPMRange(playerId);
      }
    }
    
  }
  
  @Override
  public final void init()
  {
    if(!modelOff)
    {
      // preferences stays null until this runs, and preferenceChange dereferences it, so init must
      // come before any change event reaches this player.
      preferences = SystemPreferences.getInstance();
      preferences.addPreferencesChangeListener(this);
      preferenceChange(null);
    }
  }
  
  @Override
  public final void reload()
  {    
    // Position and play state are captured before stop, because stop may reset both in the engine.
    long time = this.getCurrentPosition();
    boolean play = isPlaying();
    this.stop();
    logger.info("Player " + playerId + ": Actual Time = " + time);
    // Reloads from the remembered path and jumps back to the saved time, so a running track
    // resumes where it was.
    this.load(currentFile);
    this.setTime(time);
    if(play)
    {
      play();
    }
  }
  

  /**
   * Releases the native player unless it has already been disposed
   */
  @Override
  public final void release()
  {
    if(modelOff)
    {
      return;
    }
    // Because disposed is static, only the first released player calls cleanup, and that call
    // tears down the engine for every player.
    if(!disposed)
    {
      cleanup();
    }
  }
  
  @Override
  public final long getPosition()
  {
    return position;
  }
  
  @Override
  public final int getPlayerId()
  {
    return playerId;
  }
  
  public final void setBeatObserver(Observer o)
  {
    this.beatObserver = o;
  }
  
  public final void notifyBeat()
  {
    System.out.println("Beat detected on channel " + playerId);
    // beatObserver must be set through setBeatObserver before the engine calls this; load
    // registers this player as the callback only when the beat property is on.
    beatObserver.update(this, playerId);
  }
  

	public static PlayerFormat[] getFormats() 
	{ 
		return  PlayerFormat.getAll(); 
	} 
	
	public static long openFile(String file) {
		return PlayerNative.OpenFileUnicode(file);
	}
	
	public static long closeFile(long filePointer) { 
		 return PlayerNative.CloseFile(filePointer);
	}

  /**
   * The caller supplies the buffer and gets the same buffer back, even when the engine reports
   * failure, so its contents are then whatever the engine left. Returns null with the model off.
   */
  public static ShortBuffer calcWaveForm(long filePointer, ShortBuffer waveBuffer, int resolution, int bufferSize)
  {
    if(!modelOff)
    {
      long retCode;
      if((retCode = PlayerNative.CalcWaveForm2(filePointer, resolution, waveBuffer, bufferSize)) != 1)
      {
        logger.warning("Failed calculating waveform for filepointer " + filePointer + ". ERROR-CODE: " + retCode);
      }
      return waveBuffer;
    }
    return null;
  }

  public static Vector getCdDrives()
  {
    Vector cdDrives = new Vector(2);
    String drives;
    // A null reply from the engine means no drive list is available, and AbstractPlayer's own
    // listing is used instead.
    if ((drives = PlayerNative.Command("GetCDDrives()")) == null) 
    {
      return AbstractPlayer.listDrives();
    }
    // The reply is a comma-separated list; each name becomes a DeviceEntry with an empty second
    // field.
    String values[] = drives.split(",");
    for (String s : values)
    {
        cdDrives.add(new DeviceEntry(s, ""));
    }
      
    return cdDrives;
  }
  
  @Override
  public final CddbDisc readCdInfo(String devName)
  {
    CddbDisc cdInfo = new CddbDisc();
    IntBuffer tracksNumberBuf = BufferUtils.createIntBuffer(1);
    // The engine writes fixed 256-byte fields; trim removes the padding around the text read back.
    ByteBuffer albumNameBuf = BufferUtils.createByteBuffer(256);
    ByteBuffer cddbStringBuf = BufferUtils.createByteBuffer(256);
    long ret;
    if((ret = PlayerNative.GetCDInfo(devName.getBytes(), tracksNumberBuf, 1, albumNameBuf, 1, cddbStringBuf, 1)) == 1)
    {
      String albumName = BufferUtils.readString(albumNameBuf, 0, 256).trim();
      String cddbString = BufferUtils.readString(cddbStringBuf, 0, 256).trim();
        
      cdInfo.setTitle(albumName);
      cdInfo.setCddbString(cddbString);
        
      ArrayList<DefaultTrack> songInfoList = new ArrayList<DefaultTrack>();
      for (int i = 1; i <= tracksNumberBuf.get(0); i++)
      {
        DefaultTrack song = new DefaultTrack();
        song.setTrackNumber(i);
        song.setTitle("Track " + i);
        song.setAlbum("Unknown CD");
        song.setLength(cdInfo.getTrackLength(i - 1));
        song.setPath("cd://" + devName + "/" + cdInfo.getCddbString()  + "/" + i);
        songInfoList.add(song);
      }
        
      cdInfo.setSongs(songInfoList);
      return cdInfo;
    }
    else
    {
      // Null tells the caller the engine could not read the disc.
      return null;
    }
  }
  
  public static synchronized IntBuffer calcSilence(String file, double threshold)
  {    
    final IntBuffer pos = BufferUtils.createIntBuffer(2);
    
    // The threshold is clamped to -95..-65 dB before use, so -100 becomes -95 and -50 becomes -65.
    if(threshold < -95)
    {
      threshold = -95;
    }
    else if(threshold > -65)
    {
      threshold = -65;
    }   
    
    // With the model off the fresh two-slot buffer is returned without being marked as not found.
    if(modelOff)
    {
      return pos;
    }
    
    logger.info("CalcSilence for " + file);
    // Start and end are preset to -1, and reset to -1 on failure, so callers can test for -1 to
    // detect "no silence point found".
    pos.put(0, -1);
    pos.put(1, -1);
    long ret;
    
    if((ret = PlayerNative.CalcSilenceDBUnicode(file, pos, pos.capacity(), (float)threshold)) == 1)
    {
      logger.fine("SilencePoint start= " + pos.get(0) + " end=" + pos.get(1));                
    }
    else        
    {
      logger.warning("Couldn't calc silence of file "+ file + " ERROR-CODE: " + ret);        
      pos.put(0, -1);
      pos.put(1, -1);
    }
    
    return pos;
  }
  
  public static long setupSampler(int devID)
  {
    long retCode;
    if((retCode = PlayerNative.SetupSampler(devID)) != 1)
    {
      logger.warning("Error while setting up sampler. Error-Code=" + retCode);
    }
    else
    {
      logger.info("SetupSampler: deviceID=" + devID);
    }
    return retCode;
  }
  
  public static long loadSample(int slotNr, String file)
  {
    long retCode;    
    // Both 1 and -3 take the success branch and its info log. Other codes are logged as warnings,
    // except -24, which is logged at info.
    if(((retCode = PlayerNative.LoadSampleUnicode(slotNr, file)) != 1) && (retCode != -3))
    {
      if(retCode == -24 || retCode == -3) {
            logger.info("Error while load sample. slotNr=" + slotNr + ", file=" + file + ". Error-Code=" + retCode);    		  
      }
      else {
          logger.warning("Error while load sample. slotNr=" + slotNr + ", file=" + file + ". Error-Code=" + retCode);   
      }

    }
    else
    {
      logger.info("slotNr=" + slotNr + " - file=" + file);
    }
    return retCode;
  }
  
  public static long playSample(int slotNr, boolean pause)
  {
    long retCode;
    if((retCode = PlayerNative.PlaySample(slotNr, pause)) != 1)
    {
      logger.warning("Error while playing sample. slotNr=" + slotNr + ", pause=" + pause + ". Error-Code=" + retCode);        
    }
    else
    {
      logger.info("slotNr=" + slotNr + " - pause=" + pause);
    }
    return retCode;
  }
  
  public static long unloadSample(int slotNr)
  {
    long retCode;
    // -24 is logged like a success, so unloading a slot that reports this code does not raise a
    // warning.
    if(((retCode = PlayerNative.UnloadSample(slotNr))!=1) && (retCode != -24))
    {
      logger.warning("Error while unloading sample " + slotNr + ". error-code=" + retCode);
    }
    else
    {
      logger.info("slotNr=" + slotNr);
    }
    return retCode;
  }  
  
  public static long setSampleVolume(int slotNr, int volume)
  {
    long retCode;
    if((retCode = PlayerNative.SetSampleVolume(slotNr, volume)) != 1)
    {
      logger.warning("Error while setting sample volume. slotNr=" + slotNr + ", volume=" + volume + ". error-code=" + retCode);        
    }      
    else
    {
      logger.fine("slotNr=" + slotNr + ", volume=" + volume);
    }
    return retCode;
  }
  
  public static long resetSamplePosition(int slotNr, int volume)
  {
    long retCode;
    // Always rewinds the slot to position 0.
    if((retCode = PlayerNative.SetSamplePosition(slotNr, 0)) != 1)
    {
      logger.warning("Error while setting sample position. error-code=" + retCode);                
    }
    else
    {
      logger.info("slotNr=" + slotNr + ", position=" + 0);
    }
    return retCode;    
  }
  
  public static long setSampleLoop(int slotNr, boolean loop)
  {
    long retCode;
    if((retCode = PlayerNative.SetSampleMode(slotNr, loop)) != 1)
    {
      logger.warning("Error while setting sample mode. error-code=" + retCode);
    }
    else
    {
      logger.info("slotNr=" + slotNr + ", loop=" + loop);
    }
    return retCode;
  } 
  
  private static IntBuffer samplePosBuf;
  
  public static float getSamplePosition(int slotNr)
  {
    long retCode;
    if(!modelOff)
    {
      // The buffer is created on first use and shared by all slots, so the value must be read
      // before the next call.
      if(samplePosBuf == null) {
        samplePosBuf = BufferUtils.createIntBuffer(1);
      }
      if((retCode = PlayerNative.GetSamplePosition(slotNr, samplePosBuf, 1)) == 1)
      {
        // The engine's integer position is widened to float; -1 means failure or model off.
        return samplePosBuf.get(0);
      }
      else
      {
        logger.warning("Error while getting sample position. error-code=" + retCode);
      }
    }
    return -1;
  }
  
  public static long initMasterEq()
  {
    long retCode = 1;
    if(modelOff)
    {
      return retCode;
    }
    // Without the feature, no bands are created and 1 is still returned.
    if(isFeatureAvailable(11))
    {
      // result codes are multiplied up, so any failure carries through to the end
      long inner = 1;
      if(!modelOff)
      {
        for(int i=0; i<31; i++)
        {
          long singleRetCode;
          // inner carries the running product into the next band. If SetMasterEq for band 2
          // returns -5, band 3's add check reports -5 even when its own add returned 1.
          if((singleRetCode = inner * PlayerNative.AddMasterEq(EQ_FREQUENCIES[i], 0.15f)) != 1)
          {
            logger.warning("Couldn't add master eq. freq=" + EQ_FREQUENCIES[i] + ". error-code=" + singleRetCode);
          }
          // Each band is set to the fixed value 5000, unmuted, right after it is added.
          if((inner = singleRetCode * PlayerNative.SetMasterEq(i, 5000, false)) != 1)
          {
            logger.warning("Couldn't set master eq. band " + i + ". error-code=" + inner);
          }
        }
      }
      // retCode starts at 1, so the method returns exactly the product left in inner after the
      // last band.
      retCode *= inner;
    }
    return retCode;
  }
  
  public static void setMasterGain(int gain)
  {
    if(modelOff)
    {
      return;
    }
    long retCode;    
    if((retCode = PlayerNative.SetMasterGain(gain)) != 1)
    {
      logger.warning("Couldn't set master gain to " + gain + ". error-code=" + retCode);
    }
  }
  
  public static void setMasterVolume(int vol)
  {
    if(modelOff)
    {
      return;
    }
    long retCode;    
    if((retCode = PlayerNative.SetMasterVolume(vol)) != 1)
    {
      logger.warning("Couldn't set master gain to " + vol + ". error-code=" + retCode);
    }
    return;
  }
  
  public static long setMasterEq(int index, int gain, boolean mute)
  {
    if(modelOff)
    {
      return 1;
    }
    long retCode;    
    // The result code is passed back to the caller in addition to being logged.
    if((retCode = PlayerNative.SetMasterEq(index, gain, mute)) != 1)
    {
      logger.warning("Couldn't set master gain to " + gain + ". error-code=" + retCode);
    }
    return retCode;
  }
  
  public static boolean isFeatureAvailable(int featureCode)
  {
    boolean retCode;
    try
    {
      // Catching UnsatisfiedLinkError makes a missing native method read as "feature not
      // available" instead of ending the caller's thread.
      retCode = PlayerNative.ISFA(featureCode);
    }
    catch (UnsatisfiedLinkError e)
    {
      retCode = false;      
    }    
    return retCode;
  }
  
  public static void openAsioControlPanel()
  {
    if(modelOff)
    {
      return;
    }
    long retCode;
    if((retCode = PlayerNative.ASIOControlPanel()) != 1)
    {
      logger.warning("Error while opening ASIOControlPanel...errorCode=" + retCode);
    }
  }
  
  public static boolean isLicensed() 
  {
	// True for the free check or any of the types 5, 1, 2 and 4. Each check is a separate native
	// call, evaluated left to right until one matches.
	return isFree() || checkLicense("1.3", 5)
           || checkLicense("1.3", 1) || checkLicense("1.3", 2) 
           || checkLicense("1.3", 4);
  }
  
  public static long enableNormalizer(boolean enable)
  {
    long retCode;
    if((retCode = PlayerNative.EnableNormalizer(enable)) == 1)
    {
      logger.info("Enable normalizer: " + enable);
    }
    else
    {
      logger.warning("Failed enabling normalizer. error-code:" + retCode);
    }
    return retCode;
  }
  
  public static long setNormalizer(float fadeTime, float threshold, float maxAmp)
  {
    long retCode;
    if((retCode = PlayerNative.SetNormalizer(fadeTime, threshold, maxAmp)) == 1)
    {
      logger.info("Set Normalizer: fadeTime:" + fadeTime + " - threshold:" + threshold + " - maxamp:" + maxAmp);
    }
    else
    {
      logger.warning("Failed setting normalizer. error-code:" + retCode +" => fadeTime:" + fadeTime + " - threshold:" + threshold + " - maxamp:" + maxAmp);
    }
    return retCode;    
  }
  
  public static long setNormalizerGain(float target)
  {
    // Returns the engine's code so the caller can tell success (1) from failure.
    System.out.println("target = " + target);
    long retCode;
    if((retCode = PlayerNative.SetNormalizerGain(target)) == 1)
    {
      logger.info("Set NormalizerGain: target=" + target);
    }
    else
    {
      logger.warning("Failed setting normalizer gain. error-code:" + retCode + " => target:" + target);
    }
    return retCode;    
  }
  
  public static String getVersion()
  {  	
    // The engine version gets a fixed prefix; with the model off a plain marker string is returned
    // instead.
    return modelOff ? "Model off" : "PN "+PlayerNative.GetVersion();
  }
  
  public final void setCuePoint(int position)
  {
	 this.cuePoint = position;
  }
  public final int getCuePoint()
  {
     return cuePoint;
   }
  
  @Override
  public final void setMainSoundcard(int mainSoundcard)
  {
    this.mainSoundcard = mainSoundcard;
  }
  
  @Override
  public final void setMonitorSoundcard(int monitorSoundcard)
  {
    this.monitorSoundcard = monitorSoundcard;
  }

  @Override
  public final long getCurrentPosition()
  {
    if (!modelOff)
    {
      // Reads the engine's live position on every call, unlike getPosition, which returns the
      // cached field.
      PlayerNative.GetPosition(playerId, positionBuf, 1);            
      return positionBuf.get(0);
    }
    return -1;
  }
  
  @Override
  public final boolean isPlaying()
  {
    if (!modelOff)
    {
      return PlayerNative.IsPlaying(playerId);
    }
    return false;
  }
  
  @Override
  public final boolean isSeeking()
  {
    return seeking;
  }
  
  @Override
  public final void frameSearchForward(boolean short_)
  {      
    if(!hasFile())
    {
      return;
    }
    
    // seeking stays true after the search; only resetSeeking clears it.
    seeking = true;
    int stepSize;
    if (short_)
    {
      // Short steps are 10 and long steps 100, in the engine's own unit.
      stepSize = 10;
    }
    else
    {
      stepSize = 100;
    }
    // Playback is started first if the player is stopped, before the engine is asked to search.
    if (!isPlaying())
    {
      play();
    }
    long retCode;		
    if ((retCode = PlayerNative.FrameSearchForward(playerId, stepSize)) != 1)
    {
      logger.warning("Error while doing FrameSearchForward. playerID=" + playerId + ", stepsize=" + stepSize);
    }
    // Kept so seekToLastFrame can return to the spot the search reached.
    lastFramePos = (int) getCurrentPosition();
  }
  
  @Override
  public final void frameSearchBackward(boolean short_)
  {
    if(!hasFile())
    {
      return;
    }
    
    if (!seeking)
    {
      seeking = true;
    }
    
    int stepSize;
    if (short_)
    {
      stepSize = 10;
    }
    else
    {
      stepSize = 100;
    }
    if (!isPlaying())
    {
      play();
    }
    long retCode;		
    if ((retCode = PlayerNative.FrameSearchBackward(playerId, stepSize)) != 1)
    {
      logger.warning("Error while doing FrameSearchBackward. playerID=" + playerId + ", stepsize=" + stepSize);
    }
    lastFramePos = (int) getCurrentPosition();
  }
  
  private boolean hasFile()
  {
    if (currentFile == null)
    {
      return false;
    }
    return true;
  }
  
  public final void setLoop(boolean loop, boolean manualEnabled)
  {
    // manualEnabled is forwarded unchanged; enableLoop always passes false.
    long retCode = PlayerNative.SetLoop(playerId, loop, manualEnabled);
    String s = "on";
    if (!loop)
    {
      s = "off";
    }
    if (retCode == 1)
    {
      logger.info("Player " + playerId + ": Loop switched " + s + ".");
    }
    else
    {
      logger.warning("Player " + playerId + ": Couldn't switch loop " + s + " -> ERROR_CODE=" + retCode);
    }
  }
  
  @Override
  public final void setLoopPoints(long start, long end)
  {
    long retCode;
    if ((retCode = PlayerNative.SetLoopPoints(playerId, start, end)) == 1)
    {
      logger.info("Player " + playerId +  ": set loop points to " + start + "-" + end);
    }
    else
    {
      logger.warning("Player " +  playerId + ": Couldn't set loop points to " + start + "-" + end + " -> Error-Code=" + retCode);
    }
  }
  
  @Override
  public final void setTime(long timeMsec)
  {
    if(!modelOff)
    {
      long retCode;
      // The engine takes milliseconds as an int, so the long is narrowed before the call.
      if ((retCode = PlayerNative.SetPosition(playerId, (int) timeMsec)) == 1)
      {
        logger.info("Player " + playerId + ": set time to " + timeMsec + "ms -> " + retCode);
      }
      else
      {
        logger.warning("Player " + playerId + ": Couldn't set time to " + timeMsec + "ms -> Error-Code=" + retCode);
      }
    }
  }  
   
  @Override
  public final void enableLoop(boolean enabled, boolean fixed)
  {    
    if(enabled)
    {
      // An end of 0 means no end was set, so the loop covers the track up to its full length.
      if(end == 0)
      {
        end = getLength();
      }
      // Loop points are sent before the loop is switched on, so the engine loops the intended
      // range.
      setLoopPoints((long) (int) start, (long) (int) end);
    }
    setLoop(enabled, false);
  }
  
  @Override
  public final File getFile()
  {
    if (currentFile != null)
    {
      return new File(currentFile);
    }
    return null;
  }
    
  @Override
  public final void resetSeeking()
  {
    seeking = false;
  }
 
  private void setBufferSize(int bufferSize)
  {
    long retCode;
    if(!modelOff)
    {
      if((retCode = PlayerNative.SetBufferSize(playerId, bufferSize)) != 1)
      {
        logger.warning("Error while setting buffer size to " + bufferSize + "(player=" + playerId + ")");
      }
    }
  }

  @Override
  public final IntBuffer getLevels()
  {
    if (!modelOff)
    {
      // Fills this player's two-slot buffer and returns it. The next call overwrites the same
      // object, so callers should copy the values if they keep them.
      PlayerNative.GetLevels(playerId, levelsBuf, 2);      
    }
    return (levelsBuf);
  }

  public static String getProductName()
  {
  	// The first matching type wins in this order, and "?" is returned when none matches.
  	if (checkLicense("1.3", 1)) return "SolvaTo Basic";
  	if (checkLicense("1.3", 2)) return "SolvaTo Professional";
  	if (checkLicense("1.3", 4)) return "SolvaTo Professional DEMO";
    if (checkLicense("1.3", 5)) return "SolvaTo Home";
    if(isFree()) return "SolvaTo Free";
  	return "?";
  }
  
  private static boolean checkLicense(String version, int type)
  {
  	// Compares the engine's reply for the given version string with the expected type number.
  	if (PlayerNative.SetJava(version) == type) return true;
  	return false;
  }

  public static boolean isBasic()
  {
	return checkLicense("1.3", 1);
  }

  public static boolean isProfessional()
  {
	return checkLicense("1.3", 2);
  }
  
  public static boolean isProfessionalDemo(){
    return checkLicense("1.3", 4);
  }

  public static boolean isHome(){
    return checkLicense("1.3", 5);
  }
  
  public static boolean isFree(){
	if(PlayerNative.SetJava("1.3") == 3)
	{
		return true;
	}
	return false;
  }	
  
  @Override
  public final void setPitch(double value)
  {
    if(!modelOff)
    {
      // Ignored until the engine is initialized and a file is loaded, so nothing changes before
      // the first load.
      if (!PlayerNative.isInitialized() || currentFile == null)
      {
        return;
      }
      // The percentage is scaled by 50 and truncated: 100 becomes 5000 and 102.5 becomes 5125.
      int pitch = (int) (value * 50);
      // The cached value is updated even when the engine then rejects the pitch, so getPitch
      // reports the requested value.
      this.pitchPercent = value;
      long retCode;
      if ( !isSuccess(retCode = PlayerNative.SetFrequencyPitch(playerId, pitch)))
      {
        logger.warning("Player " + playerId + ": Couldn't pitch to " + value + "% (" + pitch + ") -> ERROR-CODE: " + retCode);
      }
    }
  }
  
  @Override
  public final void setVolume(int vol)
  {
    if(modelOff)
    {
      return;
    }
    // The result code is only logged at fine level; a failed volume change is not raised as a
    // warning.
    long retCode = PlayerNative.SetVolume(playerId, vol);
    logger.fine("Player " + playerId + ": volume=" + vol + " ERROR-CODE=" + retCode);    
  }
  
  /**
   * Loads specified file
   * 
   * @param file file to load
   * @return native result code, 1 if the file has been loaded successfully
   */
  @Override
  public final long load(String file)
  {
    long retCode = 1;
    
	if (modelOff)
	{
		return retCode;
	}
	
    //first correct soundcard indices if needed (but just once!)
    if(soundcardCount == -1)
    {
      soundcardCount = getSoundcards().length;
    }
    // Out-of-range indices fall back to card 0. With 3 cards, a stored main index of 4 becomes 0,
    // while an index of 2 is kept.
    if(mainSoundcard >= soundcardCount)
    {
      mainSoundcard = 0;
    }
    if(monitorSoundcard >= soundcardCount)
    {
      monitorSoundcard = 0;
    }
    // A null file leaves the player untouched and returns 1.
    if (file != null)
    {
      // The path is stored before the engine call, so it stays set even when loading fails, and
      // reload and hasFile see it.
      this.currentFile = file;
      
      if ((retCode = PlayerNative.Load(playerId, file, mainSoundcard, monitorSoundcard)) == 1)
      {
        long length;
        if (!modelOff)
        {
          PlayerNative.GetLength(playerId, lengthBuf, 1);
          length = lengthBuf.get(0);
        }
        else
        {
          length = -1;
        }
        this.songLength = length;
        logger.info("Player " + playerId + ": File " + file + " loaded. Length=" + songLength);
        // The beat callback is registered only when the system property solvato.beatbuttons is
        // exactly "true".
        if(System.getProperty("solvato.beatbuttons", "false").equals("true"))
        {
          if((retCode = PlayerNative.addBeatCallbackListener(this)) != 1)
          {
            logger.warning("Couldnt define beat callback. error-code=" + retCode);
          }
        }
      }
      else
      {
        // -3 means the file does not exist and is logged at info level; other failures are
        // warnings.
        if(retCode == -3)
        {
          logger.info("Player " + playerId + ": File " + file + " couldn't be loaded because it doesn't exist -> Error-Code: " + retCode);
        }
        else 
        {
          logger.warning("Player " + playerId + ": File " + file + " couldn't be loaded -> Error-Code: " + retCode);
        }
        this.songLength = 0;
      }
    }
    return retCode;
  }
  
  /**
   * Toggles the pause state
   */
  @Override
  public final void togglePause() {
	  if (!modelOff)
	  {
	  	// Inverts the cached pause flag, which setPaused and play keep in step with the engine.
	  	this.setPaused(!paused);
	  }
  }

  @Override
  public final boolean isPaused() {
	  return paused;
  }
  
  @Override
  public final void setPaused(boolean doPause)
  {
    if(!modelOff)
    {        
      long retCode;
      
      // The engine's Play takes "should play", so pausing sends the inverse of doPause.
      if ((retCode = PlayerNative.Play(playerId, !doPause)) != 1)
      {
        logger.warning("Failed pausing player " + playerId + ".pause=" + doPause + " => Error-Code=" + retCode);
      }
      else
      {
         logger.info("Player " + playerId + ": Pause = " + doPause + " -> " + retCode);
      }
      // The flag is updated even when the engine call fails, so it follows the request rather than
      // the engine state.
      this.paused = doPause;
    }
  }
    
  @Override
  public final void seekToLastFrame()
  {
    setPosition(lastFramePos);
  }
  
  @Override
  public final void setPosition(long position)
  {
    // Only the cached field changes; the engine's playback position is moved by setTime, not by
    // this method.
    this.position = position;
    String.format(" %02d:%02d:%02d", Long.valueOf(position / 1000L / 60L), Long.valueOf(position / 1000L % 60L),
        Long.valueOf(position / 10L % 100L));
  }
  
  /**
   * Starts playback
   * @return native result code
   */
  @Override
  public final long play()
  {
    if(!modelOff)
    {
      // The same native call as setPaused with "play" set to true; paused is cleared only on
      // success.
      long retCode = PlayerNative.Play(playerId, true);
      if (retCode == 1)
      {
        paused = false;
        logger.info("Player " + playerId + " started.");
      }
      else
      {
        logger.warning("Failed starting player " + playerId + " => Error-Code:" + retCode);
      }
      return retCode;
    }
    return 1;
  }
  
  /**
   * Stops playback
   */
  @Override
  public final void stop()
  {
    if(!modelOff)
    {
      long retCode;
      if ((retCode = PlayerNative.Stop(playerId)) == 1)
      {
        logger.info("Player " + playerId + " stopped");
      }
      else
      {
        logger.warning("Failed stopping player =>Error-Code:" + retCode);
      }
    }
  }

  @Override
  public final double getPitch()
  {
    if(!modelOff)
    {
      return pitchPercent;
    }
    return 0;
  }
  
  @Override
  public final void increasePitch(double value)
  {
    if(!modelOff)
    {
      if (pitchEnabled)
      {
        // Builds on the cached percentage, so increasePitch(0.5) from 100 requests 100.5. Nothing
        // happens while pitchEnabled is false.
        setPitch(pitchPercent + value);
      }
    }
  }
  
  @Override
  public final void decreasePitch(double value)
  {
    if(!modelOff)
    {
      if (pitchEnabled)
      {
        setPitch(pitchPercent - value);
      }
    }
  }
  
  public final void setPitchEx(double exPitchPercent)
  {
    if(!modelOff)
    {
      if (!PlayerNative.isInitialized() || currentFile == null)
      {
        return;
      }
      this.pitchPercent = exPitchPercent;
      long retCode;
      // Unlike setPitch, the percentage goes to the engine as a double with no scaling.
      if (!isSuccess(retCode = PlayerNative.SetFrequencyPitchEx(playerId, (double) pitchPercent)))
      {
        logger.warning("Player " + playerId + ": Couldn't pitchex to "+ exPitchPercent + "% (" + (double) pitchPercent + ") -> ERROR-CODE: " + retCode);
      }
    }
  }
  
  @Override
  public final void setVolumeMonitor(int volume)
  {
    if(!modelOff)
    {
      long ret = PlayerNative.SetVolumeMonitor(playerId, volume);
      logger.fine("Player " + playerId + ": SetVolumeMonitor=" + volume + ". ERROR-CODE=" + ret);
    }
  }
  
  @Override
  public final void setCompressor(boolean enabled, float gainMonitor, float gainMaster, float attack, float release, float knee, float ratio)
  {
    if(!modelOff)
    {
      // The parameters are sent as a text command, for example "SetCompressor(1,true,1.0,1.0,...)"
      // for player 1; the engine's reply is not checked.
      StringBuffer strBuf = new StringBuffer();
      strBuf.append("SetCompressor(");
      strBuf.append(playerId);
      strBuf.append(",");
      strBuf.append(enabled);
      strBuf.append(",");
      strBuf.append(gainMonitor);
      strBuf.append(",");
      strBuf.append(gainMaster);
      strBuf.append(",");
      strBuf.append(attack);
      strBuf.append(",");
      strBuf.append(release);
      strBuf.append(",");
      strBuf.append(knee);
      strBuf.append(",");
      strBuf.append(ratio);
      strBuf.append(")");
      PlayerNative.Command(strBuf.toString());
    }
  }
  
  @Override
  public final void setEcho(boolean enabled, double delay, double e_feedback, double wetDryRatio, double r_feedback, boolean invertFeedback)
  {
    if(!modelOff)
    {
      // Built the same way as the compressor command, in the engine's argument order.
      StringBuffer strBuf = new StringBuffer();
      strBuf.append("SetEcho(");
      strBuf.append(playerId);
      strBuf.append(",");
      strBuf.append(enabled);
      strBuf.append(",");
      strBuf.append(delay);
      strBuf.append(",");
      strBuf.append(e_feedback);
      strBuf.append(",");
      strBuf.append(wetDryRatio);
      strBuf.append(",");
      strBuf.append(r_feedback);
      strBuf.append(",");
      strBuf.append(invertFeedback);
      strBuf.append(")");
      PlayerNative.Command(strBuf.toString());
    }
  }
  
  @Override
  public final void setFlangerEnabled(boolean enabled, int rate)
  {
    // The flag is stored first so that setFlangerValue sends the new on or off state together with
    // the rate.
    this.flangerOn = enabled;
    setFlangerValue(rate);
  }
  
  @Override
  public final void setFlangerValue(int flangerRate)
  {
    if(modelOff)
    {
      return;
    }
    // The rate is divided by 10000, so 5000 becomes 0.5; the other three arguments are fixed.
    long ret = PlayerNative.SetFlanger(playerId, flangerOn, 1.0f, flangerRate / 10000f, 0.91f, 0.44f);
    logger.fine("flanger-value =" + flangerRate + ". ERROR-CODE:" + ret);
  }
  
  @Override
  public final void setFilterCutOff(final int pos)
  {   
    if(modelOff)
    {
      return;
    }
    // Cutoff changes are ignored while the filter is off.
    if(!filterOn)
    {
      return;
    }
    // Outside scratch mode both resonances are reset to 0, so scratch resonance does not color the
    // plain filter.
    if(!scratchOn)
    {
      setResonance(0);
      setHighPassResonance(0);
    }
    // The range is split around a centre of 100 = pos/50. Any pos from 5000 to 5049 is the neutral
    // centre and switches both filters off.
    int factor = pos / 50;
    double d = 0;
    if(factor == 100)
    {
      enableHighPass(false);
      enableLowPass(false);
      return;
    }
    // If either filter is off it is switched on, and the method calls itself again with the same
    // position to apply the cutoff.
    if(!highPassOn || !lowPassOn)
    {
      if(!highPassOn)
      {
        enableHighPass(true);
      }
      if(!lowPassOn)
      {
        enableLowPass(true);
      }
      setFilterCutOff(pos);
      return;
    }
    if(factor < 100)
    {      
      // Below the centre the low-pass cutoff is the factor squared, so pos 2500 gives factor 50
      // and cutoff 2500, while pos 0 gives 0.
      d = Math.pow(factor, 2);
      PlayerNative.SetCutOff(playerId, (int)d);
    }
    else
    {
      // Above the centre the factor is mirrored, then squared and halved: pos 7500 gives 150, then
      // 50, then (50-100)^2*0.5 = 1250, and pos 10000 gives 5000.
      factor = 200 - factor;
      d = Math.pow(factor-100, 2);
      d = d * 0.5;
      PlayerNative.SetHighPassCutOff(playerId, (int)d);
    }
    
  }
  
  @Override
  public final void setFilterEnabled(boolean enabled, int pos)
  {
    // Enabling applies the position right away; disabling turns both filters off but keeps
    // filterOn false, so later cutoff calls are ignored.
    this.filterOn = enabled;
    if(!filterOn)
    {
      enableHighPass(false);
      enableLowPass(false);
    }
    else
    {
      enableHighPass(true);
      enableLowPass(true);
      setFilterCutOff(pos);
    }
  }
  
  private long enableHighPass(boolean enable)
  {
    long retCode;
    if((retCode = PlayerNative.EnableHighPass(playerId, enable)) != 1)
    {
      logger.warning("Couldn't enable high pass! error-code=" + retCode);
    }
    else
    {
      // The flag follows the engine only on success, which setFilterCutOff relies on to decide
      // whether to enable again.
      highPassOn = enable;
    }
    return retCode;
  }
  
  private long enableLowPass(boolean enable)
  {
    long retCode;
    if((retCode = PlayerNative.EnableLowPass(playerId, enable)) != 1)
    {
      logger.warning("Couldn't enable low pass! error-code=" + retCode);
    }
    else
    {
      lowPassOn = enable;
    }
    return retCode;
  }
  
  private void setResonance(final int value)
  {
    if(modelOff)
    {
      return;
    }
    long retCode;
    retCode = PlayerNative.SetResonance(playerId, value);
    logger.fine("setResonance=" + value + ". ERROR-CODE:" + retCode);
  }
  
  private void setHighPassResonance(final int value)
  {
    if(modelOff)
    {
      return;
    }
    long retCode;
    retCode = PlayerNative.SetHighPassResonance(playerId, value);
    logger.fine("setHighPassResonance=" + value + ". ERROR-CODE:" + retCode);
  }
  
  @Override
  public final void setGain(int gain)
  {
    if(!modelOff)
    {
      long retCode;
      if((retCode = PlayerNative.SetGain(playerId, gain)) == 1)
      {
        logger.info("Player " + playerId + ": set gain =" + gain + " -> " + retCode);
      }
      else
      {
        logger.warning("Player " + playerId + ": Couldn't set gain =" + gain + " -> Error-Code=" + retCode);
      }
    }
  }
  
  @Override
  public final void setPan(int pan)
  {
    if(modelOff)
    {
      return;
    }
    long retCode;
    if((retCode = PlayerNative.SetPan(playerId, pan)) == 1)
    {
      logger.info("Player " + playerId + ": set pan =" + pan);
    }
    else
    {
      logger.warning("Player " + playerId + ": Couldn't set pan =" + pan + " -> Error-Code=" + retCode);
    }
  }
  
  @Override
  public final void setPitchShift(double percent)
  {
    if(modelOff)
    {
      return;
    }
    System.out.println("pitchShiftInPercent = " + percent);
    float shiftValue;
    if(percent >= 100.0)
    {
      // At or above 100 the shift is the plain ratio (150 becomes 1.5). Below 100 the range is
      // compressed into 0.5..1.0, so 50 becomes 0.75 and 0 becomes 0.5.
      shiftValue = (float) percent / 100.0f;
    }
    else
    {
      shiftValue = (float) (percent / 2.0 / 100.0) + 0.5f;
    }
    System.out.println("pitchShiftValue = " + shiftValue);
    long retCode;
    if(isSuccess(retCode = PlayerNative.SetPitchShifter(playerId, shiftValue)))
    {
      logger.finest("Player " + playerId + ": shift pitch to  " + percent + "% (" + shiftValue + ")");
    }
    else
    {
      logger.warning("Player " + playerId + ": Couldn't shift pitch to " + percent + "% (" + shiftValue + ") -> ERROR-CODE: " + retCode);
    }
  }
  
  @Override
  public final void setScratch(boolean enabled, int resonanceValue)
  {
    this.scratchOn = enabled;
    if(enabled)
    {
      // On enable the given value is applied at once; on disable only the low-pass resonance is
      // reset.
      setScratchValue(resonanceValue);
    }
    else
    {
      setResonance(0);
    }
  }
  
  @Override
  public final void setScratchValue(int pos)
  {
    if(modelOff)
    {
      return;
    }
    // The value is stored even while scratch is off, so it is the one remembered when scratch is
    // enabled again.
    this.scratchValue = pos;
    if(!scratchOn)
    {
      return;
    }
    // The resonance is (pos/50)^2 * 0.25, so pos 2000 gives 40, then 1600, then 400, sent to both
    // filters.
    int value = scratchValue / 50;
    double d = 0;
    d = Math.pow(value, 2);
    d = d * 0.25;
    setResonance((int)d);
    setHighPassResonance((int)d);
  }
  
  @Override
  public final void setTimeStretch(double percent)
  {
    if(modelOff)
    {
      return;
    }
    long retCode;
    // The percentage is mapped around 10000 with a step of 50 per percent: 0 gives 10000, 10 gives
    // 9500, and -10 gives 10500. Result -17 is not logged.
    if ((retCode = PlayerNative.SetTimeStretcher(playerId, 10000 - (int) (percent * 50))) != 1 && retCode != -17)
    {
      logger.warning("Error while setting time stretching...error-code=" + retCode);
    }
  }
  
  public final void enableScratchMode(boolean enable)
  {
    // Unlike most calls here, this one does not check modelOff first.
    long ret = PlayerNative.SetScratchMode(playerId, enable);
    System.out.println("SetScratchMode-ret = " + ret);
    if(ret != 1)
    {
      logger.warning("Failed to set scratch mode to " + enable + " - error-code:" + ret);
    }
  }  
  
  @Override
  public final void setEqHighEnabled(boolean enabled)
  {
    if(!modelOff)
    {
      // Killing a band sends 0 to the engine but keeps eqHighValue, so switching the kill off
      // restores the last level.
      this.eqHighKill = enabled;
      if(enabled)
      {
        applyEqHigh(0);
      }
      else
      {
        setEqHigh(eqHighValue);
      }
    }
  }
  
  @Override
  public final void setEqMidEnabled(boolean enabled)
  {
    if(!modelOff)
    {
      this.eqMidKill = enabled;
      if(enabled)
      {
        applyEqMid(0);
      }
      else
      {
        setEqMid(eqMidValue);
      }
    }
  }
  
  @Override
  public final void setEqLowEnabled(boolean enabled)
  {
    if(!modelOff)
    {
      this.eqLowKill = enabled;
      if(enabled)
      {
        applyEqLow(0);
      }
      else
      {
        setEqLow(eqLowValue);
      }
    }
  }
  
  private void applyEqHigh(int value)
  {
    long retCode;
    if((retCode = PlayerNative.SetEqHigh(playerId, value)) != 1)
    {
      logger.warning("Failed setting eq high to value=" + value + " =>Error-Code:" + retCode);
    }
  }
  
  @Override
  public final void setEqHigh(int value)
  {
    if(!modelOff)
    {
      this.eqHighValue = value;
      // The new level is always stored, but sent to the engine only while the band is not killed.
      if(!eqHighKill)
      {
        applyEqHigh(value);
      }
    }
  }

  /**
   * Stored EQ levels, starting at 5000, that are restored when a kill switch is released.
   */
  private int eqHighValue = 5000;
  private int eqLowValue = 5000;
  private int eqMidValue = 5000;
  
  private void applyEqLow(int value)
  {
    long retCode;
    if((retCode = PlayerNative.SetEqLow(playerId, value)) != 1)
    {
      logger.warning("Failed setting eq low to value=" + value + " =>Error-Code:" + retCode);
    }
  }
  
  @Override
  public final void setEqLow(int value)
  {
    if(!modelOff)
    {
      this.eqLowValue = value;
      if(!eqLowKill)
      {
        applyEqLow(value);
      }
    }
  }
  
  private void applyEqMid(int value)
  {
    long retCode;
    if((retCode = PlayerNative.SetEqMid(playerId, value)) != 1)
    {
      logger.warning("Failed setting eq mid to value=" + value + " =>Error-Code:" + retCode);
    }
  }
  
  @Override
  public final void setEqMid(int value)
  {
    if(!modelOff)
    {
      this.eqMidValue = value;
      if(!eqMidKill)
      {
        applyEqMid(value);
      }
    }
  }
  
  @Override
  public final void setMuteMonitor(boolean mute)
  {
    if(!modelOff)
    {
      long ret;
      // Only success is logged; a failed mute is silent.
      if((ret = PlayerNative.SetMuteMonitor(playerId, mute)) == 1)
      {
        logger.info("Player " + playerId + ": muteMonitor: " + mute + " -> = " + ret);
      }
    }
  }
  
  @Override
  public final long loadFile(File file)
  {
    // Converts to an absolute path so the engine and getFileName see the full location.
    return load(file.getAbsolutePath());
  }
  
  @Override
  public final void setMute(boolean enabled)
  {
    long retCode;
    // The engine is called only when the model is on, and only a failure is logged.
    if (!modelOff && (retCode = PlayerNative.SetMute(playerId, enabled)) != 1)
    {
      logger.warning("Error while muting player " + playerId + " - ERROR-CODE:" + retCode);
    }
  }
  
  @Override
  public final String getFileName()
  {
    return this.currentFile;
  }
  
  @Override
  public final float getProgressPercent()
  {
    if(!modelOff)
    {
      PlayerNative.GetPosition(playerId, positionBuf, 1);
      System.out.println("getLength() = " + getLength());
      if (getLength() > 0)
      {
        // Position is taken as a share of the cached length: 30000 of 120000 gives 25.0. Returns 0
        // while the length is unknown and -1 with the model off.
        float f = positionBuf.get(0) * 100f / getLength();
        System.out.println("f = " + f);
        System.out.println("getLength() = " + getLength());
        return f;
      }
      return 0;
    }
    return -1;
  }
  
  @Override
  public final void setReverse(boolean enabled)
  {      
    if(!modelOff)
    {
      long ret = PlayerNative.SetReverse(playerId, enabled);
      logger.info("Player " + playerId + ": Play reverse " + enabled + " -> " + ret);
    }
  }
  
  private static boolean isSuccess(long ret)
  {
    // The engine uses 1 for success; every other code counts as failure.
    if (ret == 1)
    {
      return true;
    }
    return false;
  }
  
  public static long getDdnValue(String file)
  {
    return PlayerNative.DDN(file);
  }

  public static long getDfnValue(String file)
  {
    return PlayerNative.DFN(file);
  }

  public static long mixDownSetup(int buffersize, int playerid)
  {
    return PlayerNative.MixDownsetup(0, 0);
  }

  public static MixdownFormats getMixdownFormats()
  {
    return (MixdownFormats) AgcSettingsStore.fromXml(PlayerNative.MixDownqueryXMLDescription());
  }

  public static long mixDownOpenFile(String file)
  {
  	int format = 1; //wav
  	// The output format is chosen by the file suffix: "mp3" selects 2, and anything else,
  	// including wav, selects 1. The 128 is passed as a fixed argument.
  	if(file.endsWith("wav")) format = 1;
  	else if(file.endsWith("mp3")) format = 2;
  	
    return PlayerNative.MixDownopenFile(file, format, 128);
  }

  public static long mixDownSetGain(float gainPlayer1, float gainPlayer2)
  {
    return PlayerNative.MixDownsetGain(gainPlayer1, gainPlayer2);
  }

  public static long mixDownStart()
  {
    return PlayerNative.MixDownstart();
  }

  public static long mixDownClose()
  {
    return PlayerNative.MixDownclose();
  }

  public static IntBuffer getMixdownLevels()
  {
    if(modelOff)
    {
      // With the model off, or when the engine call fails, both channels read 0 instead of stale
      // levels.
      mixdownLevelsBuf.put(0,0);
      mixdownLevelsBuf.put(1,0);
      return mixdownLevelsBuf;
    }
    long retCode;
    if((retCode = PlayerNative.MixDowngetLevels(mixdownLevelsBuf, 2)) != 1)
    {
      mixdownLevelsBuf.put(0,0);
      mixdownLevelsBuf.put(1,0);
    }
    return mixdownLevelsBuf;
  }
  
  /**
   * Returns the bpm value of the loaded track. Without a bpm range it is
   * halved or doubled until it lies between 70 and 165.
   * @return bpm value
   */
  @Override
  public final double getBpm()
  {
    if(!modelOff)
    {
      PlayerNative.GetBPM(playerId, bpmBuffer, 1);
      double d = bpmBuffer.get(0);
      // A value of 0 is returned as is; folding it would double 0 forever.
      if(d != 0)
      {
        if(bpmRange == 0)
        {
          // For example, 180 is halved to 90 and 50 is doubled to 100; a bpm range setting other
          // than 0 skips this folding.
          while(d > 165)
          {
            d = d / 2;
          }
          while(d < 70)
          {
            d = d * 2;
          }
        }
      }
      return d;
    }
    return -1;
  }
  
  @Override
  public final long getLength()
  {
    if(!modelOff)
    {
      return songLength;
    }
    return 0;
  }
  
  /**
   * Calculates length of music in player format. 
   * @return length
   */
  
  public final int getSongLengthRaw()
  {    
    if(modelOff)
    {
      return 0;
    }
    // A fresh buffer is allocated per call, so this method does not share state with the cached
    // songLength.
    IntBuffer outSongAlgLength = BufferUtils.createIntBuffer(1);
    long retCode;
    if (isSuccess(retCode = PlayerNative.CalcSongLengthRaw(playerId, outSongAlgLength, 1)))
    {
      return outSongAlgLength.get(0);
    }
    // 0 covers both failure and the model being off.
    return 0;
  }
  

  @Override
  public final String[] getSoundcards()
  {
    if(modelOff)
    {
      return new String[]{"AutoDetect - No Sound"};
    }
    String res = PlayerNative.GetSoundcards();
    logger.info("Soundcards " + res);
    // For example, "A,B\,C" splits into "A" and "B\,C", and the loop then turns the second into
    // "B,C".
    String[] soundcards = res.split("(?<!\\\\),"); //A comma inside a soundcard name is escaped with a backslash.
    int i = 0;
    for(String s : soundcards)
    {
    	soundcards[i++] = s.replaceAll("\\\\,", ",");
    }
    // Refreshes the count that load compares the soundcard indices against.
    soundcardCount = soundcards.length;
    return soundcards;
  }

  @Override
  public final long unload()
  {
    long retCode;
    if(modelOff)
    {
      return 1;
    }
    // On failure the file, position and length stay as they were, so the player still reports the
    // old track.
    if ((retCode = PlayerNative.Unload(playerId)) != 1)
    {
      logger.info("Couldn't unload song " + currentFile + " => error-code: " + retCode);
    }
    else
    {
      logger.info("Unload track " + currentFile);
      this.currentFile = null;
      setPosition(0);
      songLength = 0;
    }
    return retCode;
  }

	public static int getFingerprintDistance(String fpString, String compareFpString) 
	{
		try
		{
			byte[] fpRun = fpString.getBytes();
			byte[] fpCmp = compareFpString.getBytes();
			// The two strings are sent as the platform's default-charset bytes.
			return (int) PlayerNative.SKF(fpRun, fpCmp);
		}
		catch(UnsatisfiedLinkError er) {}
		
		// -9 is returned only when the native method cannot be linked.
		return -9;
	}

	public static long initAudioEngine()
  {
    long retCode = 1;
    if(modelOff)
    {
      return retCode;    
    }
    // Runs only once per process; later calls while the engine is initialized just return 1.
    if(!PlayerNative.isInitialized())
    {
      SystemPreferences prefs = SystemPreferences.getInstance();
      // Buffer sizes are set before the engine starts, using the stored stream size, DSP buffer
      // size and DSP buffer count.
      if((retCode = PlayerNative.SetBufferSizes(prefs.getAudioStreamBufferSize(), prefs.getAudioDSPBufferSize(), prefs.getAudioDSPBufferCount())) == 1)
      {
        logger.info("Setting buffer sizes to: " + prefs.getAudioStreamBufferSize() + "," + prefs.getAudioDSPBufferSize() + "," + prefs.getAudioDSPBufferCount());
      }
      else
      {
        logger.warning("Couldn't set buffer sizes. error-code=" + retCode + ". values=" + prefs.getAudioStreamBufferSize() + "," + prefs.getAudioDSPBufferSize() + "," + prefs.getAudioDSPBufferCount());
      }
      int soundSystem = SystemPreferences.getInstance().getAudioSoundSystem();

      //fall back to sound system 1 when choosing the sound system is not available
      if (!isFeatureAvailable(18))
      {
        soundSystem = 1;
        // The fallback is also written back to preferences, so the stored choice matches what was
        // used.
        SystemPreferences.getInstance().setAudioSoundSystem(1);
      }

      logger.info("Initializing audio engine with soundsystem " + soundSystem);
      if ((retCode = PlayerNative.initAudioEngine(soundSystem)) == 1)
      {
        logger.info("AudioEngine successfully initialized");
        logger.info("Soundcards=" + PlayerNative.GetSoundcards());
      }
      else
      {
        logger.warning("AudioEngine couldn't be initialized. error-code=" + retCode);
      }
    }
    return retCode;
  }

  @Override
  public final void seekByPercent(float percent)
  {
    if(modelOff)
    {
      return;
    }
    // Converts a percentage to milliseconds of the cached length: 50 percent of 200000 gives
    // 100000.
    setTime((long) (int) (percent * getLength() / 100.0));
  }     
  
  public static IntBuffer getMasterLevels()
  {
    if(!modelOff)
    {
      PlayerNative.GetMasterLevels(masterLevelsBuf, 2);
    }
    // The shared static buffer is returned as is; with the model off it keeps the last values
    // read.
    return masterLevelsBuf;
  }
  
  public static Properties getPlayerProperties() 
  {
    try
    {
      String gd;
      gd = PlayerNative.GD();
      
      // The engine's reply separates entries with semicolons, so "a=1;b=2" becomes two lines that
      // Properties.load reads as two keys.
      gd = gd.replaceAll(";", "\n");
      ByteArrayInputStream bais = new ByteArrayInputStream(gd.getBytes());
      Properties props = new Properties();
      try
      {
        props.load(bais);
      }
      catch (IOException e)
      {
        logger.log(Level.WARNING, "", e);
      }
      return props;
    }
    catch (UnsatisfiedLinkError e)
    {
      logger.log(Level.WARNING, "", e);
    }
    // Null means the native method could not be linked.
    return null;
  }  
}
