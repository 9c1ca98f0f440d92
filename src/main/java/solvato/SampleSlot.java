/*
 * Holds the per-slot settings of one numbered sample slot, read and written by XStream under the
 * alias slot. Most setters only store their value; setLoop also pushes the loop flag to the native
 * player for this slot. getName falls back to the sample file's own name when no name was given.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;
import com.thoughtworks.xstream.XStream;

import java.io.File;

public class SampleSlot {

	private int slotNr;
	private String sampleFile;
	private boolean loop=false;
	private boolean directPlay=false;
	
	/**
	 * Starts at 100; setVolume stores any int without range checks.
	 */
	private int volume=100;
	private boolean fadeOutOnStop=false;
	private boolean playOver=false;
	/**
	 * Stays -1 until setLength stores a real length.
	 */
	private long length=-1;
	private String name;
	
	public String toString(){
		return slotNr +": " + sampleFile;
	}
	
	public SampleSlot(int nrP){
		slotNr=nrP;
	}
	public String getSampleFile() {
		return sampleFile;
	}
	public void setSampleFile(String sampleFilePathP) {
		this.sampleFile = sampleFilePathP;
		
	}
	public boolean isLoop() {
		return loop;
	}
	/**
	 * The slot number identifies this slot to the native player, so the loop change takes effect
	 * there at once.
	 */
	public void setLoop(boolean loop) {
		this.loop = loop;
		NativePlayer.setSampleLoop(getSlotNr(), loop);
	}

	public int getSlotNr() {
		return slotNr;
	}
	public boolean isDirectPlay() {
		return directPlay;
	}
	public void setDirectPlay(boolean directPlay) {
		this.directPlay = directPlay;
	}
	public int getVolume() {
		return volume;
	}
	public void setVolume(int volumeP) {
		this.volume = volumeP;
	}
	public void setFadeOutOnStop(boolean fadeOutOnStopP) {
		this.fadeOutOnStop=fadeOutOnStopP;
		
	}
	
	public boolean isFadeOutOnStop(){
		return fadeOutOnStop;
	}
	public boolean isPlayOver() {
		return playOver;
	}
	public void setPlayOver(boolean playOver) {
		this.playOver = playOver;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	/**
	 * Registering the alias makes XStream write and read this class as slot elements; call it on a
	 * stream before serializing or deserializing.
	 */
	public static void setXStreamAlias(XStream stream){
		stream.alias("slot", SampleSlot.class);
	}

	public void setName(String nameP) {
		this.name=nameP;
	}
	
	/**
	 * Without an explicit name the last path element is returned, so sounds/horn.wav gives
	 * horn.wav. If no sample file is set either, new File(null) throws NullPointerException.
	 */
	public String getName(){
		if(name==null){
			return new File(getSampleFile()).getName();
		}
		return name;
	}
}
