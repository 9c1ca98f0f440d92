/*
 * Abstract base for one audio deck: concrete subclasses supply loading, transport, seeking, pitch,
 * EQ, effects and soundcard routing, while this class holds the state they share. It extends
 * Observable so views can watch a player, and it listens for preference changes. The loop bounds
 * live in start and end, and changing either one pushes both bounds to setLoopPoints. Several
 * concrete methods are thin wrappers: setPaused2, getDuration and getLength2 only delegate to the
 * abstract members.
 */
package solvato;

import java.io.File;
import java.nio.IntBuffer;
import java.util.Observable;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeListener;

public abstract class AbstractPlayer extends Observable implements PreferenceChangeListener {
	
	protected AbstractPlayer() {
		super();
	}
	
	/**
	 * Labels the player by its id, so player 2 prints as "Player 2".
	 */
	public String toString() {
		return "Player "+this.getPlayerId();
	}
	
        public abstract CddbDisc readCdInfo(String temp);
        
        public abstract void frameSearchForward(boolean b);
        
        public abstract void frameSearchBackward(boolean b);
        
        public abstract void resetSeeking();
        
        public abstract void init();
        
	public final long getStart() {
		return this.start;
	}
	
	public abstract long getCurrentPosition();
	
	/**
	 * Stores the new start and re-sends it with the current end, so the subclass loop always spans
	 * both bounds. Both values are narrowed to int first, so only values within int range pass
	 * through unchanged.
	 */
	public final void setStart(long start) {
		this.start=start;
		this.setLoopPoints((int)start,(int)this.end);
	}
	
	public final long getEnd() {
		return this.end;
	}
	
	 /**
	  * Mirrors setStart: the end is stored, then both bounds go to setLoopPoints as ints.
	  */
	 public final void setEnd(long end) {
		this.end=end;
		this.setLoopPoints((int)this.start,(int)this.end);
	}
	 
	 
	 public abstract void setReverse(boolean v);
	
	public abstract void setGain(int gain);
	
	public abstract String[] getSoundcards();
	
	/**
	 * Delegates straight to setPaused with no extra logic.
	 */
	public void setPaused2(boolean paused) {
		setPaused(paused);
	}
	
	public abstract void setFilterEnabled(boolean enabled,int i);
	
	public abstract void setFlangerEnabled(boolean enabled,int i);
	
	public abstract void setFilterCutOff(int freq);

	public abstract void setFlangerValue(int scratchValue);
	
	public abstract void setScratchValue(int scratchValue);
	
	public abstract void setScratch(boolean enabled,int scratchValue);
	
	public abstract void setPitchShift(double cent);

	public abstract void decreasePitch(double cent); 
	public abstract void increasePitch(double cent);
	
	public abstract void setTimeStretch(double stretch); 
		
	public abstract long getPosition();
	
	public abstract void seekByPercent(float percent);
	
	public abstract void setTime(long frame);
	
	public abstract void setPosition(long frame);

	public abstract float getProgressPercent(); 
	
	public abstract File getFile();
	
	public abstract String getFileName();
	
	public abstract void seekToLastFrame();

	public abstract IntBuffer getLevels();

	
	public abstract void setVolume(int volume);
	
	public abstract void setVolumeMonitor(int volume); 

	public abstract void setEqHigh(int db);  
	public abstract void setEqLow(int db); 
	public abstract void setEqMid(int db);
	
	public abstract void setEqHighEnabled(boolean enabled);  
	public abstract void setEqLowEnabled(boolean enabled); 
	public abstract void setEqMidEnabled(boolean enabled);
	
	
	public abstract void setEcho(boolean b, double mInFrame, double mOutFrame,
			double mFade, double mSpeed, boolean mFilter);
	
	public abstract void setCompressor(boolean b, float mGain, float mThreshold,
			float mKneeWidth, float mRatio, float mAttack, float mRelease);

	public abstract long play();
	
	public abstract void stop();


	
	public abstract void togglePause();
	
	public abstract void setMute(boolean mute);
	
	public abstract void setMuteMonitor(boolean mute);
	
	public abstract long load(String sound);
	
	public abstract long loadFile(File file);	
	
	/**
	 * Same value as getLength. Callers may use either name.
	 */
	public long getDuration() {
		return getLength();
	}
	
	public abstract long getLength();
	
	public abstract void setPitch(double pitch);
	
	public abstract double getPitch();
	
	public abstract double getBpm();
	
	public abstract void enableLoop(boolean flag,boolean framesInPercent);

	public abstract void setLoopPoints(long start, long end);
	
	public abstract void reload();
        
        /**
         * A second alias of getLength.
         */
        public long getLength2() {
                return getLength();
        }
	
	public abstract void setMainSoundcard(int soundcard);
	public abstract void setMonitorSoundcard(int soundcard);
	
	public abstract void setPan(int pan);
	
	public abstract boolean isSeeking();
	
	public abstract boolean isPaused();
	
	public abstract boolean isPlaying();
	
	public abstract void setPaused(boolean paused);
	
	public abstract void release();
	
	public abstract long unload();
	
	/**
	 * Delegates to FileListing.listDrives and returns its result unchanged.
	 */
	public static Vector listDrives() {
		return FileListing.listDrives();
	}
	
	public abstract int getPlayerId();
	
	protected static Logger logger = Logger.getLogger(AbstractPlayer.class.getName());
	/**
	 * Static, so this flag and modelOff are shared by every player instance, not kept per deck.
	 */
	public static boolean enabled=false;
	public static boolean modelOff=false;
	protected  int state;
	protected boolean paused=false,loopEnabled=false,seeking=false;
	/**
	 * Loop bounds as frame positions. Both start at 0 until setStart or setEnd is called.
	 */
	protected long start=0,end=0;
	protected int bpmRange;
	/**
	 * Kill flags for the three EQ bands, all off by default.
	 */
	protected boolean eqHighKill=false,eqMidKill=false,eqLowKill=false;
}
