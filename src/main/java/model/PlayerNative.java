/*
 * Static bridge to the native audio engine library. The static initializer loads one of several
 * native library builds according to CPU and OS architecture, and on link failure switches the
 * backend off and exits. The declared native methods cover engine setup, per-player loading,
 * playback and effects, file analysis, CD access, the sampler, the master chain and mix-down
 * recording, mostly returning long status codes; the init methods treat 1 as success. Beat
 * notifications enter through BeatCallback, which dispatches to the NativePlayer registered for
 * that player id.
 */
package model;

import com.l2fprod.common.util.OS;
import com.solvato.main.view.ActivationPopup;
import com.solvato.main.view.DemoActivationDialog;
import com.solvato.main.view.DemoContinueDialog;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import solvato.AbstractPlayer;
import solvato.MessageDialog;
import solvato.MessageProvider;

public class PlayerNative {
   public static int mode = 1;
   private static Logger log = Logger.getLogger(PlayerNative.class.getName());
   /**
    * Shared by initAudioEngine and initPlayerOld: it becomes true only when a native init call
    * returns 1, after which both skip their init call.
    */
   private static boolean initialized = false;
   /**
    * Raw map from autoboxed player id to NativePlayer; stays null until the first
    * addBeatCallbackListener call.
    */
   private static HashMap beatCallbacks = null;


   /**
    * Registers the player under its id unless an equal player is already a value, then asks the
    * native side to call BeatCallback for that id and returns its status; the native call is made
    * even for a player already registered.
    */
   public static long addBeatCallbackListener(NativePlayer player) {
      if(beatCallbacks == null) {
         beatCallbacks = new HashMap(2);
      }

      // containsValue checks players, not ids, so a different player under an id already present
      // replaces the earlier entry.
      if(!beatCallbacks.containsValue(player)) {
         try {
            beatCallbacks.put(player.getPlayerId(), player);
         } catch (Exception e) {
            // A failure while reading the id or storing it is only logged; the native registration
            // below is still attempted.
            log.log(Level.WARNING, "", e);
         }
      }
      long status=defineBeatCallback(player.getPlayerId());
      return status;
   }

   private static long defineBeatCallback(int playerId) {
      // The callback name must stay equal to the name of the static method BeatCallback.
      long result = DefineBeatCallback(playerId, "BeatCallback");
      return result;
   }

   private static native long DefineBeatCallback(int playerId, String callbackName);

   /**
    * Only removes the Java mapping and makes no native call; returns 1 when the map was never
    * created or the player was removed, and -5 when its id was not registered.
    */
   public static long removeBeatCallbackListener(NativePlayer player) {
      if(beatCallbacks == null) {
         return 1L;
      } else {
         return beatCallbacks.remove(Integer.valueOf(player.getPlayerId())) != null?1L:-5L;
      }
   }

   public static boolean isInitialized() {
      return initialized;
   }

   // invoked from the native library by name
   public static int BeatCallback(int playerId) {
      ((NativePlayer)beatCallbacks.get(playerId)).notifyBeat();
      // Reached only if the id maps to a player; a missing map or an unknown id makes the lookup
      // above throw first.
      return 1;
   }

   /**
    * Runs InitPlayer3 until it succeeds: a result other than 1 is returned and leaves the flag
    * false so a later call retries, while once initialized it returns 1 without calling native
    * code.
    */
   public static long initAudioEngine(int device) {
      long result;
      if(!initialized) {
         log.info("Init AudioEngine...");
         // The sample rate is fixed at 44100 here, whatever device is passed.
         result = InitPlayer3(device, 3, 44100);
         if(result == 1L) {
            initialized = true;
         }
         return result;
      } else {
         result = 1L;
      }

      return result;
   }

   public static native long InitPlayer3(int device, int option, int sampleRate);

   /**
    * SetDebug(false) runs on every call, even when already initialized; the return value is the
    * shared flag, so it is also true if initAudioEngine succeeded earlier.
    */
   public static boolean initPlayerOld() {
      SetDebug(false);
      long result = 0L;
      if(!initialized) {
         result = InitPlayer();
         if(result == 1L) {
            log.config("PlayerNative Library initialized.");
            initialized = true;
         } else {
            log.warning("PlayerNative Library couldn\'t be initialized. ERROR-CODE=" + result);
            initialized = false;
         }
      }

      return initialized;
   }

   public static native long SetDebug(boolean debug);

   private static native long InitPlayer();

   /**
    * The native status is discarded and the initialized flag is left unchanged, so init methods
    * called afterwards return at once without reinitializing.
    */
   public static void cleanupPlayer() {
      CleanupPlayer();
      log.info("CleanUp Player...");
   }

   private static native long CleanupPlayer();

   public static native long InitPlayer2(int device);

   private static native long CalcSongLength(byte[] path, IntBuffer result, int size);

   /**
    * The public String form delegates to the Unicode native variant, keeping the byte[] native
    * private.
    */
   public static long CalcSongLength(String path, IntBuffer result, int size) {
      long status = CalcSongLengthUnicode(path, result, size);
      return status;
   }

   private static native long CalcSongLengthUnicode(String path, IntBuffer result, int size);

   /**
    * Analysis calls come as byte[]-path and String-path Unicode pairs that take a caller-supplied
    * NIO buffer with its size, and for some a JProgressBar handed to native code.
    */
   public static native long CalcReplayGain(byte[] path, FloatBuffer result, int size, JProgressBar progress);

   public static native long CalcReplayGainUnicode(String path, FloatBuffer result, int size, JProgressBar progress, IntBuffer status);

   public static native long CalcBPM(byte[] path, FloatBuffer result, int size, JProgressBar progress);

   public static native long CalcBPMUnicode(String path, FloatBuffer result, int size, JProgressBar progress, IntBuffer status, int flags, ArrayList beats);

   public static native long CalcSilence(byte[] path, IntBuffer result, int size, float threshold);

   public static native long CalcSilenceUnicode(String path, IntBuffer result, int size, float startThreshold, float endThreshold);

   public static native long CalcSilenceDBUnicode(String path, IntBuffer result, int size, float thresholdDb);

   public static native String[] getCDTracks(String drive,boolean flag);

   public static native long CalcSongLengthRaw(int handle, IntBuffer result, int size);

   public static native long CalcWaveForm(int handle, ShortBuffer samples, int size);

   public static native long CalcWaveForm2(long handle, int channel, ShortBuffer samples, int size);

   public static native long OpenFileUnicode(String path);

   public static native long CloseFile(long handle);

   public static native long GetLength(int player, IntBuffer result, int size);

   public static native long GetLevels(int player, IntBuffer result, int size);

   public static native long GetBPM(int player, FloatBuffer result, int size);

   public static native long GetPosition(int player, IntBuffer result, int size);

   public static native long SetPosition(int player, int position);

   public static native long SetGain(int player, int gain);

   public static native long SetPan(int player, int pan);

   public static native long SetFrequencyPitch(int player, int pitch);

   public static native long SetFrequencyPitchEx(int player, double pitch);

   public static native long SetScratchMode(int player, boolean enabled);

   /**
    * Like CalcSongLength, the public String form delegates to LoadUnicode; the private native
    * byte[] Load shares the name but differs in parameter type.
    */
   public static long Load(int player, String path, int flags, int loadMode) {
      return LoadUnicode(player, path, flags, loadMode);
   }

   public static native long LoadUnicode(int player, String path, int flags, int loadMode);

   private static native long Load(int player, byte[] path, int flags, int loadMode);

   public static native long SetLoopPoints(int player, long start, long end);

   public static native long SetLoop(int player, boolean enabled, boolean option);

   public static native long GetCDInfo(byte[] drive, IntBuffer trackLengths, int trackCount, ByteBuffer titles, int maxLength, ByteBuffer extra, int extraLength);

   public static native long SetPitchShifter(int player, float pitch);

   public static native String GetVersion();

   public static native long SetMute(int player, boolean mute);

   public static native long SetMuteMonitor(int player, boolean mute);

   public static native long SetVolume(int player, int volume);

   public static native long FrameSearchForward(int player, int frames);

   public static native long FrameSearchBackward(int player, int frames);

   public static native long Play(int player, boolean flag);

   public static native long Stop(int player);

   public static native boolean IsPlaying(int player);

   public static native long SetEqHigh(int player, int value);

   public static native long SetEqMid(int player, int value);

   public static native long SetEqLow(int player, int value);

   public static native long SetVolumeMonitor(int player, int volume);

   public static native long SetReverse(int player, boolean reverse);

   public static native long GetVolume(int player, IntBuffer result, int size);

   public static native String GetSupportedFiles();

   public static native long SetCutOff(int player, int cutoff);

   public static native long SetResonance(int player, int resonance);

   public static native long SetFrameSearchLength(int player, int length);

   public static native long GetVolumeMonitor(int player, IntBuffer result, int size);

   public static native long SetMasterVolume(int volume);

   public static native long SetMasterGain(int gain);

   public static native long SetBufferSize(int player, int size);

   public static native String GD();

   public static native boolean ISFA(int feature);

   public static native long SKF(byte[] key);

   /**
    * Two native methods share this name, so JNI binds each through its signature-suffixed long
    * symbol name.
    */
   public static native long SKF(byte[] key, byte[] value);

   public static native long SetFlanger(int player, boolean enabled, float delay, float depth, float rate, float feedback);

   public static native long SetMasterEq(int band, int gain, boolean enabled);

   public static native long AddMasterEq(float frequency, float gain);

   public static native long SetBufferSizes(int player, int inputSize, int outputSize);

   public static native long SetTimeStretcher(int player, int stretchMode);

   public static native boolean IsLooping(int player);

   public static native long SetMasterNormalize(boolean enabled, float level, float attack, float release);

   public static native long ASIOControlPanel();

   /**
    * Goes through the synchronized Command entry with a fixed command string instead of a
    * dedicated native method.
    */
   public static String GetSoundcards() {
      String soundcards = Command("GetSoundcards()");
      return soundcards;
   }

   public static native long EnableLowPass(int player, boolean enabled);

   public static native long EnableHighPass(int player, boolean enabled);

   public static native long SetHighPassCutOff(int player, int cutoff);

   public static native long SetHighPassResonance(int player, int resonance);

   public static native long Unload(int player);

   public static native long SetupSampler(int count);

   public static native long LoadSample(int sample, byte[] path);

   public static native long LoadSampleUnicode(int sample, String path);

   public static native long PlaySample(int sample, boolean loop);

   public static native long UnloadSample(int sample);

   public static native long SetSampleVolume(int sample, int volume);

   public static native long SetSampleMode(int sample, boolean loop);

   public static native long SetSamplePosition(int sample, int position);

   public static native long GetSamplePosition(int sample, IntBuffer result, int size);

   public static native int SetEcho(int player, boolean enabled, double delay, double feedback, double wetMix, double dryMix);

   public static native long SetMemDumpDirectory(byte[] directory);

   public static native long DFN(String name);

   public static native long DDN(String name);

   /**
    * Ignores its argument, opens the activation dialog from ActivationPopup and returns 1.
    */
   public static int rgjkh454dsg(int code) {
      ActivationPopup.getInstance().showActivationDialog();
      return 1;
   }

   /**
    * Code 1 opens the demo-continue dialog and any other value the demo-activation dialog, both
    * given the MainWindow2 instance; returns 1 in either case.
    */
   public static int fgj4i94p05(int code) {
      if(code == 1) {
         DemoContinueDialog.getInstance(MainWindow2.getInstance()).setVisible(true);
      } else {
         DemoActivationDialog.getInstance(MainWindow2.getInstance()).showDialog(true);
      }
      return 1;
   }

   public static native long SetJava(String javaPath);

   public static native String GetTone(int player);

   /**
    * The mix-down natives take an output path with format and bitrate codes, separate left and
    * right gains, and a buffer with its size for levels.
    */
   public static native long MixDownsetup(int format, int bitrate);

   public static native String MixDownqueryFormats();

   public static native String MixDownqueryBitrates();

   public static native String MixDownqueryXMLDescription();

   public static native long MixDownopenFile(String path, int format, int bitrate);

   public static native long MixDownsetGain(float left, float right);

   public static native long MixDownstart();

   public static native long MixDownpause();

   public static native long MixDownclose();

   public static native long MixDowngetLevels(IntBuffer result, int size);

   public static native long AGCenable(int player, boolean enabled);

   public static native long AGCsetOutputLevel(int player, float level);

   public static native long AGCsetAttackDelay(int player, int attack, int delay);

   public static native long SetPitch(int player, float pitch);

   public static native long SKK(byte[] key, byte[] value);

   public static native String getReg(int root, String path, String key);

   public static native String getRegSubKey(int root, String path, int index);

   /**
    * The only instance method; it forwards to the static Command, so it shares that method's lock.
    */
   public String command(String commandString) {
      return Command(commandString);
   }

   /**
    * static synchronized locks on PlayerNative.class, so concurrent Command calls, including those
    * from GetSoundcards and command, run one at a time.
    */
   public static synchronized native String Command(String commandString);

   public static native long EnableNormalizer(boolean enabled);

   public static native long SetNormalizer(float level, float attack, float release);

   public static native long GetMasterLevels(IntBuffer result, int size);

   public static native long SetNormalizerGain(float gain);


   static {
      try {
         Boolean.valueOf(System.getProperty("solvato.pn.debug", "false")).booleanValue();
      } catch (Exception e) {
         log.log(Level.WARNING, "", e);
      }

      try {
         // CPU code 0 loads PlayerNative, or PlayerNativeIntel on macOS when the OS code is 1; CPU
         // code 1 loads PlayerNative64. Any other code loads nothing and raises no error here, so
         // natives stay unbound until a call fails with UnsatisfiedLinkError.
         if(com.bley.java.lang.SystemProperties_HC.getCPUArchitecture() == 0) {
            if(OS.isMacOSX()) {
               if(com.bley.java.lang.SystemProperties_HC.getOSArchitecture() == 1) {
                  System.loadLibrary("PlayerNativeIntel");
               } else {
                  System.loadLibrary("PlayerNative");
               }
            } else {
               System.loadLibrary("PlayerNative");
            }
         } else if(com.bley.java.lang.SystemProperties_HC.getCPUArchitecture() == 1) {
            System.loadLibrary("PlayerNative64");
            log.info("PlayerNative64 lib loaded.");
         }
      } catch (UnsatisfiedLinkError e) {
         log.log(Level.WARNING, "Couldn\'t load native library! Switch off backend (MODEL_OFF=true)", e);
         AbstractPlayer.modelOff = true;
         MessageProvider messages;
         String title = (messages = MessageProvider.getSharedFactory()).createMessageNew("errors/jdialog[@id=\'unsupported_architecture\']/title");
         String message = messages.createMessageNew("errors/jdialog[@id=\'unsupported_architecture\']/message");
         // Uses the first frame from JFrame.getFrames as owner, so at least one frame must exist
         // when this class is first loaded.
         MessageDialog.showPlainDialog(JFrame.getFrames()[0], message, title);
         MainWindow.getInstance().exit();
      }

   }
}
