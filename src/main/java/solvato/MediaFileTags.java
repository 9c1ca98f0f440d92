/*
 * Reads a media file's tag through JAudioTagger when constructed and normalizes it so that every
 * later getter and setter works on one Tag reference. An MP3 file always ends up with an ID3v2
 * tag: the existing one, one converted from ID3v1, or an empty v2.3 tag. A file with no tag at all
 * gets a new ID3v2.3 tag seeded with artist and title from FileTrack. The format flags set in the
 * constructor choose the format-specific branch for BPM, ReplayGain, rating, track and cover
 * access. Setters only change the tag in memory, and nothing reaches the disk until save() commits
 * the audio file.
 */
package solvato;

import com.bley.java.io.HC_Persistence;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.datatype.Artwork;
import org.jaudiotagger.tag.id3.AbstractID3v2Frame;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v1Tag;
import org.jaudiotagger.tag.id3.ID3v23Tag;
import org.jaudiotagger.tag.id3.framebody.FrameBodyAPIC;
import org.jaudiotagger.tag.id3.framebody.FrameBodyPOPM;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTBPM;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX;
import org.jaudiotagger.tag.mp4.Mp4FieldKey;
import org.jaudiotagger.tag.mp4.Mp4Tag;
import org.jaudiotagger.tag.mp4.Mp4TagField;
import org.jaudiotagger.tag.mp4.field.Mp4TagByteField;
import org.jaudiotagger.tag.mp4.field.Mp4TagCoverField;
import org.jaudiotagger.tag.mp4.field.Mp4TagReverseDnsField;
import org.jaudiotagger.tag.mp4.field.Mp4TrackField;
import org.jaudiotagger.tag.reference.GenreTypes;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTagField;

/**
 * Class to encapsulate ID3Tags for media files.
 * Wrapper around the JAudioTagger API.
 */
final public class MediaFileTags implements TagAccess {

    /**
     * Read once at class load; getGenre uses it as the exclusive upper bound for numeric genre ids
     * and as the fallback id that fails that bound.
     */
    private static int genreCount = GenreTypes.getInstanceOf().getSize();
    /**
     * Captures a parenthesized 1 to 3 digit id such as "(17)"; getGenre calls matches(), so only a
     * string made entirely of this form is translated and "(17)Rock" is returned as is.
     */
    private final static Pattern genreIdPattern = Pattern.compile("\\((\\d{1,3})\\)");
    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Source of the audio header for bit rate and length, and the object whose commit() in save
     * writes every tag change.
     */
    private AudioFile audioFile;
    /**
     * The tag every generic accessor works on; for MP3 files it is re-read from audioFile after
     * the ID3v2 tag is installed, so it refers to what commit will write.
     */
    private Tag tag;
    /**
     * Stored as an absolute path; getFile rebuilds a File from it for log messages, and save
     * reports it on failure.
     */
    private String filePath;
    /**
     * At most one of isMp3, isVorbis and isMp4 is set by the constructor; if none is set, the
     * format-specific getters return their "absent" values and the setters only log.
     */
    private boolean isMp3 = false;
    private boolean isVorbis = false;
    /**
     * Only assigned for MP3 files that already had a tag, and then only used to seed a new ID3v2.3
     * tag when no ID3v2 tag exists.
     */
    private ID3v1Tag id3v1Tag;
    /**
     * Set for every MP3 file and for any file that had no tag; stays null for tagged Vorbis, MP4
     * and other formats, which getTrack relies on to return -1 for formats other than Vorbis.
     */
    private AbstractID3v2Tag id3v2Tag;
    
    /** Map of popularimeter GUI values to ID3V2 Popularimeter values. 
     * Used to translate rating stars into corresponding values 
     * in the media file tag. */
    private static HashMap  popmRatingValues = new HashMap(6);
    
    static {
        popmRatingValues.put(0, 0);
        popmRatingValues.put(1, 1);
        // Stars spread across the 0 to 255 popularimeter range; setRating(3) stores 128.
        popmRatingValues.put(2, 64);
        popmRatingValues.put(3, 128);
        popmRatingValues.put(4, 196);
        popmRatingValues.put(5, 255);        
    }    
    /** Reverse Map of popularimeter values. */
    private static HashMap  ratingPopmValues = new HashMap(6);
    
    static {
        // Only these six exact values translate back to stars, so a file rated 200 by another tool
        // reads as NO_RATING in getRating2.
        ratingPopmValues.put(0, 0);
        ratingPopmValues.put(1, 1);
        ratingPopmValues.put(64, 2);
        ratingPopmValues.put(128, 3);
        ratingPopmValues.put(196, 4);
        ratingPopmValues.put(255, 5);        
    }    

    /**
     * Set only when an existing tag is an Mp4Tag; a file created without a tag never becomes MP4
     * here.
     */
    private boolean isMp4 = false;

    // --------------------------------------------------------------------------
    /** Constructor for use on track files.
     * @param absoluteFilePath */
    public MediaFileTags(String absoluteFilePath) throws Exception {
        // Any failure to read the file propagates out of the constructor, so callers must handle
        // the exception before using the object.
        this(new File(absoluteFilePath));
    }

    // --------------------------------------------------------------------------
    private MediaFileTags(File file) throws Exception {
        // The path is stored before anything else so that the FileTrack fallback and later log
        // messages can use it.
        this.filePath = file.getAbsolutePath();
        // Throws for files JAudioTagger cannot read or does not support; no partially built object
        // is returned.
        this.audioFile = AudioFileIO.read(file);
        this.tag = audioFile.getTag();
        // With no tag present, an ID3v2.3 tag is created and installed whatever the container is;
        // isMp3 is true only when the file really is an MP3File, so other formats still get no
        // BPM, ReplayGain or rating branch.
        if (tag == null) {
            // Create a new tag with essential components of FileTrack,
            // i.e. artist and title.
            FileTrack track = new FileTrack(filePath);
            
            tag = new ID3v23Tag();
            tag.setField(FieldKey.ARTIST, track.getArtist());
            tag.setField(FieldKey.TITLE, track.getTitle());
            // Shares the same object as tag, so the ID3 frame writes in setBpm, setReplayGain and
            // setRating land in the tag that commit writes.
            id3v2Tag = (ID3v23Tag) tag;            
            isMp3 = audioFile instanceof MP3File;
            audioFile.setTag(tag);
        } else {
            // For an MP3 with tags, the ID3v2 tag is preferred; if only ID3v1 exists it is
            // converted to v2.3, otherwise an empty v2.3 tag is used, so id3v2Tag is never null
            // afterwards.
            if (audioFile instanceof MP3File) {
                isMp3 = true;
                id3v1Tag = ((MP3File) audioFile).getID3v1Tag();
                id3v2Tag = ((MP3File) audioFile).getID3v2Tag();
                if (id3v2Tag == null) {
                    if (id3v1Tag != null) {
                        id3v2Tag = new ID3v23Tag(id3v1Tag);
                    } else {
                        id3v2Tag = new ID3v23Tag();
                    }
                }
                // Installing the ID3v2 tag and re-reading it makes the generic FieldKey accessors
                // and the frame-level code work on the same ID3v2 tag rather than on ID3v1.
                audioFile.setTag(id3v2Tag);
                tag = audioFile.getTag();
            } else {
                // Other formats keep the tag as read; only Vorbis and MP4 get a flag, and anything
                // else is served by the generic FieldKey accessors alone.
                if (tag instanceof VorbisCommentTag) {
                    isVorbis = true;
                } else if (tag instanceof Mp4Tag) {
                    isMp4 = true;
                }
            }
        }
    }

    private File getFile() {
        return new File(filePath);
    }

    // -------------------------------------------------------------------------
    /** Return album. (may be null) */
    @Override
    final public String getAlbum() {
        return tag.getFirst(FieldKey.ALBUM);
    }

    // -------------------------------------------------------------------------
    /** Return artist. (may be null) */
    @Override
    final public String getArtist() {
        return tag.getFirst(FieldKey.ARTIST);
    }

    // -------------------------------------------------------------------------
    /** Get BPM. */
    @Override
    final public double getBpm() {

        // Dispatches by the format flag; an unsupported format returns 0.0, the same value as a
        // missing or unreadable BPM, so callers cannot tell the two apart.
        if (isMp3) {
            return getBpmId3v2();
        }
        if (isVorbis) {
            return getBpmVorbis();
        }
        if (isMp4) {
            return getBpmMp4();
        }
        return 0.0;

    }

    // -------------------------------------------------------------------------
    private double getBpmMp4() {
        // Reads the first MP4 BPM atom as a byte field; empty content or text that does not parse
        // is treated as no BPM and yields 0.0, with the parse error logged.
        Mp4TagField field = ((Mp4Tag) tag).getFirstField(Mp4FieldKey.BPM);
        Mp4TagByteField bpmField = field != null ? (Mp4TagByteField) field : null;
        if (field != null) {
            String bpmStr = bpmField.getContent();
            if (!bpmStr.equals("")) {
                try {
                    return Double.valueOf(bpmStr);
                } catch (NumberFormatException ex) {
                    logger.log(Level.INFO, "bpmStr = " + bpmStr, ex);
                }
            }
        }

        return 0.0;

    }

    // -------------------------------------------------------------------------
    private double getBpmId3v2() {
        // Looks up the TBPM frame by its ID3 frame id, then checks that both the field and its
        // body have the expected types before reading the text.
        TagField field = tag.getFirstField("TBPM");

        if (field != null) {
            if (field instanceof AbstractID3v2Frame) {
                AbstractID3v2Frame frame = (AbstractID3v2Frame) field;
                if (frame.getBody() instanceof FrameBodyTBPM) {
                    FrameBodyTBPM bpmBody = (FrameBodyTBPM) frame.getBody();
                    // Empty text is what setBpm writes for 0, so it reads back as 0.0 without
                    // logging a parse error.
                    if (!bpmBody.getText().equals("")) {
                        try {
                            return Double.valueOf(bpmBody.getText());
                        } catch (NumberFormatException ex) {
                            logger.log(Level.INFO, "bpmBody.getText() = " + bpmBody.getText(), ex);
                        }
                    }
                }
            }
        }
        return 0.0;

    }

    // ----------------------------------------------------------------------------
    private double getBpmVorbis() {
        // Vorbis fields are keyed by the enum name, here "BPM"; content such as "128.0" parses to
        // 128.0, while anything unparseable is logged and gives 0.0.
        TagField f = tag.getFirstField(FieldKey.BPM.name());
        if (f != null) {
            VorbisCommentTagField field = (VorbisCommentTagField) f;
            try {
                return Double.valueOf(field.getContent());
            } catch (NumberFormatException ex) {
                logger.log(Level.INFO, "", ex);
            }
        }
        return 0.0;
    }

    // -------------------------------------------------------------------------
    /** Return comment. (may be null) */
    @Override
    final public String getComment() {
        String comment;
        // Unlike the other getters, any exception here is caught, logged as a warning and turned
        // into an empty string.
        try {
            comment = tag.getFirst(FieldKey.COMMENT);
            return comment;
        } catch (Exception ex) {
            logger.log(Level.WARNING, "", ex);
            return "";
        }
    }

    // -------------------------------------------------------------------------
    /** Get the genre encoded in this media file. Translates common syntax
     * if necessary.  */
    final public String getGenre() {
        // Example: a stored "(17)" matches, the id 17 is parsed, and if 17 is below genreCount the
        // text is replaced by GenreTypes' name for that id.
        String genre = tag.getFirst(FieldKey.GENRE);
        // Check if the String is a genre ID and translate to common genre String if necessary.
        Matcher matcher = genreIdPattern.matcher(genre);
        if (matcher.matches()) {
            // Starts at genreCount so that a failed parse leaves the id out of range and the raw
            // text is kept.
            int id = genreCount;
            try {
                id = Integer.valueOf(matcher.group(1));
            } catch (NumberFormatException ex) {
            }
            // Ids at or above genreCount, such as "(999)", fail this check and are returned as the
            // original "(999)" text.
            if (id < genreCount) {
                genre = GenreTypes.getInstanceOf().getValueForId(id);
            }
        }
        return genre;
    }

    // -------------------------------------------------------------------------
    /** Return title. (may be null) */
    @Override
    final public String getTitle() {
        return tag.getFirst(FieldKey.TITLE);
    }

    // -------------------------------------------------------------------------
    /** Return year. (may be null) */
    @Override
    final public String getYear() {
        return tag.getFirst(FieldKey.YEAR);
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#setAlbum(java.lang.String)
     */
    @Override
    final public void setAlbum(String s) {
        try {
            // The value changes only in memory until save; an invalid value is logged at INFO and
            // the old value stays.
            tag.setField(FieldKey.ALBUM, s);
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#setArtist(java.lang.String)
     */
    @Override
    final public void setArtist(String s) {
        try {
            tag.setField(FieldKey.ARTIST, s);
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#setBpm(double)
     */
    @Override
    final public void setBpm(double d) {
        // Zero is encoded as empty text for ID3 and Vorbis, which getBpm reads back as 0.0; 120.5
        // becomes "120.5".
        String s = "";
        if (d != 0) {
            s = String.valueOf(d);
        }

        if (isMp3) {
            // A fresh TBPM frame carrying the text is built for each call and handed to the ID3v2
            // tag, which is non-null for every MP3 file.
            AbstractID3v2Frame abstractid3v2frame = id3v2Tag.createFrame("TBPM");
            FrameBodyTBPM tbpm = new FrameBodyTBPM();
            tbpm.setText(s);
            abstractid3v2frame.setBody(tbpm);
            try {
                id3v2Tag.setField(abstractid3v2frame);
            } catch (FieldDataInvalidException ex) {
                logger.log(Level.WARNING, "", ex);
            }
        } else if (isVorbis) {
            VorbisCommentTag vorbisTag = (VorbisCommentTag) tag;
            try {
                // The field is created empty through the Vorbis tag and then filled, so the same
                // zero-as-empty text as for ID3 is stored.
                VorbisCommentTagField field = (VorbisCommentTagField) vorbisTag.createField(FieldKey.BPM, "");
                field.setContent(s);
                tag.setField(field);
            } catch (FieldDataInvalidException ex) {
                logger.log(Level.WARNING, "", ex);
            }
        } else {
            if (isMp4) {
                // Mp4 BPM is written as an integer value.
                String v = String.valueOf((int) d);
                try {
                    Mp4TagByteField field = new Mp4TagByteField(Mp4FieldKey.BPM, v);
                    tag.setField(field);
                } catch (FieldDataInvalidException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            } else {
                // Formats without a flag keep their BPM unchanged; only the extension is logged.
                logger.info("not yet implemented for " + HC_Persistence.getExtension(getFile()));
            }
        }
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#setComment(java.lang.String)
     */
    @Override
    final public void setComment(String s) {
        try {
            tag.setField(FieldKey.COMMENT, s);
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        }
    }

    // -------------------------------------------------------------------------
    final public void setGenre(String s) {
        try {
            tag.setField(FieldKey.GENRE, s);
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#setTitle(java.lang.String)
     */
    @Override
    final public void setTitle(String s) {
        try {
            tag.setField(FieldKey.TITLE, s);
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#setYear(java.lang.String)
     */
    @Override
    final public void setYear(String s) {
        try {
            tag.setField(FieldKey.YEAR, s);
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        }
    }

    // -------------------------------------------------------------------------
    final public void setUnsupportedField(String s) {
        // The argument is ignored and nothing is written to the tag.
        logger.info("Not yet implemented.");
    }

    // ----------------------------------------------------------------------------
    private Mp4TagReverseDnsField getReplayGainTrackField() {
        // MP4 reverse-DNS fields are keyed as "----:issuer:descriptor"; the existing field object
        // is returned so setReplayGain can update its content in place.
        TagField f = tag.getFirstField("----:com.apple.iTunes:replaygain_track_gain");
        if (f != null) {
            return (Mp4TagReverseDnsField)f; 
        }
        return null;
    }

    // -------------------------------------------------------------------------
    /** Return ReplayGain value. 999 means not set in the tag. */
    @Override
    final public double getReplayGain() {
        // MP4 reads the reverse-DNS field; every other format, Vorbis included, goes through the
        // TXXX frame scan below.
        if (isMp4) {
            Mp4TagReverseDnsField f = getReplayGainTrackField();
            if (f != null) {
                String v = f.getContent();
                return parseReplayGain(v);
            } else {
                return 999;
            }
        } else {
            AbstractID3v2Frame abstractid3v2frame = null;
            // extract the ReplayGain tag value
            List frames = tag.getFields("TXXX");
            if (frames != null) {
                for (Iterator iterator = frames.iterator(); iterator.hasNext();) {
                    TagField field = (TagField) iterator.next();
                    if (field instanceof AbstractID3v2Frame) {
                        AbstractID3v2Frame xxx = (AbstractID3v2Frame) field;
                        if (xxx.getBody() instanceof FrameBodyTXXX) {
                            FrameBodyTXXX t = (FrameBodyTXXX) xxx.getBody();
                            if (t.getDescription().toLowerCase().equals("replaygain_track_gain")) {
                                abstractid3v2frame = xxx;
                                break;
                            }
                        }
                    }
                }
            }
            if (abstractid3v2frame != null) {
                FrameBodyTXXX frameBodyTxxx = (FrameBodyTXXX) abstractid3v2frame.getBody();
                if (frameBodyTxxx.getDescription().toLowerCase().equals("replaygain_track_gain")) {
                    // Text such as "-6.5 dB", as written by setReplayGain, is reduced by
                    // parseReplayGain to -6.5.
                    String v = frameBodyTxxx.getText();
                    if (v != null) {
                        return parseReplayGain(v);
                    }
                }
            }
        }
        // 999 is the sentinel for "not set", also returned when no matching frame or no text
        // exists.
        return 999;
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#setReplayGain(double)
     */
    @Override
    final public void setReplayGain(double d) {
        // For MP3, d == 999 writes nothing, so the sentinel is never stored in an ID3 tag and an
        // existing value stays.
        if (isMp3) {
            if (d != 999) {
                // A guard for a missing ID3v2 tag; the constructor assigns one for every MP3 file.
                if (id3v2Tag == null) {
                    logger.warning("Failed setting replaygain value in id3 tag because there is no v2Tag available...");
                    return;
                }
                AbstractID3v2Frame newFrame = id3v2Tag.createFrame("TXXX");
                FrameBodyTXXX body = new FrameBodyTXXX();
                body.setDescription("replaygain_track_gain");
                // Written with a " dB" suffix, e.g. -6.5 becomes "-6.5 dB", which parseReplayGain
                // strips on reading.
                body.setText(String.valueOf(d) + " dB");
                newFrame.setBody(body);
                try {
                    id3v2Tag.setField(newFrame);
                } catch (FieldDataInvalidException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            }
        } else if (isMp4) {
            // MP4 stores the plain number without a unit and without the 999 check; 999 is stored
            // as "999.0" and reads back as 999, i.e. not set.
            String v = String.valueOf(d);
            
            // An existing field is reused; otherwise a CUSTOM_1 reverse-DNS field is built with
            // the issuer and descriptor that getReplayGainTrackField looks up.
            Mp4TagReverseDnsField f = getReplayGainTrackField();
            if (f == null) {
                f = new Mp4TagReverseDnsField(Mp4FieldKey.CUSTOM_1, v);
                f.setIssuer("com.apple.iTunes");
                f.setDescriptor("replaygain_track_gain");
            } 
            f.setContent(v);
            
            try {
                tag.setField(f);
            } catch (FieldDataInvalidException ex) {
                logger.log(Level.WARNING, "", ex);
            }            
        } else {
            logger.info("not yet implemented for media type " + HC_Persistence.getExtension(getFile()));
        }
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#getBitRate()
     */
    @Override
    final public int getBitRate() {
        // The header's bit rate number is cast to int.
        return (int) audioFile.getAudioHeader().getBitRateAsNumber();
    }

    // --------------------------------------------------------------------------
    final public void setTrack(int i) {
        // -1 means "no track": the TRACK field is deleted instead of written; 7 is stored as "7".
        String track = "";
        if (i != -1) {
            track = String.valueOf(i);
        }
        try {
            if (track.equals("")) {
                tag.deleteField(FieldKey.TRACK);
            } else {
                tag.setField(FieldKey.TRACK, track);
            }
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        }
    }

    // --------------------------------------------------------------------------
    @Override
    final public int getTrack() {
        
        // MP4 reads the track number from the track atom; a missing atom gives -1.
        if (isMp4) {
            Mp4TagField field = ((Mp4Tag) tag).getFirstField(Mp4FieldKey.TRACK);
            if (field != null) {
                Mp4TrackField trackField = (Mp4TrackField) field;
                return trackField.getTrackNo().intValue();
            } else {
                return -1;
            }
        }
        else {
            // For non-MP4 files, the track is read only from an ID3v2 or Vorbis tag; any other tag
            // returns -1.
            if (id3v2Tag == null && !isVorbis) {
                return -1;
            }            
            try {
                // A plain integer is parsed first; "3/12" fails there and the NumberFormat
                // fallback parses the leading digits to 3, while "" fails both and gives -1.
                return Integer.valueOf(tag.getFirst(FieldKey.TRACK));
            } catch (NumberFormatException e) {
                String trackNo = tag.getFirst(FieldKey.TRACK);
                try {
                    return NumberFormat.getIntegerInstance().parse(trackNo).intValue();
                } catch (ParseException ex) {
                    return -1;
                }
            }
        }
    }

    // -----------------------------------------------------------------------------
    // setRating
    // -----------------------------------------------------------------------------
    /** Set the rating for this file to n. On mp3 files this value is stored 
     * as Popularimeter (id3v2), on mp4 files as a "RATING WMP" field.  
     * Mapping of GUI values to popularimeter values is done here so that you 
     * may pass the star values (0-5) directly. Values not in the map are 
     * stored unchanged.
    */
    @Override
    final public void setRating(int n) {
        
        // Stars are translated through the map, e.g. 3 becomes 128; a value not in the map, such
        // as 7, is stored as 7.
        Integer i = (Integer)popmRatingValues.get(n);
        if (i == null) {
            i = n;
        }
        if (isMp3) {
            int popValue = i;
            // An existing POPM frame is reused; if its body is not a FrameBodyPOPM, popmBody stays
            // null and a new body replaces it below.
            AbstractID3v2Frame frame = getPopmFrame();
            FrameBodyPOPM popmBody = null;
            if (frame != null) {
                if (frame.getBody() instanceof FrameBodyPOPM) {
                    popmBody = (FrameBodyPOPM) frame.getBody();
                }
            }
            else {
                // Creating the frame needs id3v2Tag, which the constructor sets for every MP3
                // file.
                frame = id3v2Tag.createFrame("POPM");
            }

            // create a new body if it isn't available yet
            if (popmBody == null) {
                // A new body starts with this identifier string and a play counter of 0; its
                // rating is then set to popValue.
                popmBody = new FrameBodyPOPM("Windows Media Player 9 Series", popValue, 0);
                frame.setBody(popmBody);
            }

            //set new rating            
            popmBody.setRating(popValue);

            // and now add it to the tag
            try {
                // The frame is handed back to the tag so that a newly created frame is included
                // when save commits.
                id3v2Tag.setField(frame);
            } catch (FieldDataInvalidException ex) {
                logger.log(Level.WARNING, "", ex);
            }

        } else if (!isVorbis && isMp4) {
            
            // MP4 stores the mapped value, so setRating(4) stores "196", and getRatingMp4 returns
            // 196 rather than 4. Formats other than MP3 and MP4 are left unchanged without any
            // log.
            String v = String.valueOf(i);
                        
            Mp4TagReverseDnsField f = getRatingWmpField();
            if (f == null) {
                f = new Mp4TagReverseDnsField(Mp4FieldKey.CUSTOM_1, v);
                f.setIssuer("com.apple.iTunes");
                f.setDescriptor("RATING WMP");
            } 
            f.setContent(v);
            
            try {
                tag.setField(f);
            } catch (FieldDataInvalidException ex) {
                logger.log(Level.WARNING, "", ex);
            }                        
        }
    }
    
    // ----------------------------------------------------------------------------
    private Mp4TagReverseDnsField getRatingWmpField() {
        // Looks up the rating field by the same issuer and descriptor that setRating uses when it
        // creates one.
        TagField f = tag.getFirstField("----:com.apple.iTunes:RATING WMP");
        if (f != null) {
            return (Mp4TagReverseDnsField) f;
        }
        return null;
    }
    
    // -------------------------------------------------------------------------------
    // getRating2
    // -------------------------------------------------------------------------------    
    /** Get the local rating for this file. On mp3 files the popularimeter 
     * value is translated back into the GUI's stars, on mp4 files the stored 
     * "RATING WMP" value is returned.
     * If no rating is found this method returns NO_RATING. */
     @Override
    final public Integer getRating2() {
        
        // MP4 ratings are returned as stored; every other format goes through the POPM frame and
        // the reverse map.
        if (isMp4) {
            return getRatingMp4();
        }
        
        AbstractID3v2Frame frame = getPopmFrame();
        if (frame != null) {
            if (frame.getBody() instanceof FrameBodyPOPM) {
                FrameBodyPOPM body = (FrameBodyPOPM) frame.getBody();
                // The stored popularimeter value is mapped back to stars, e.g. 196 becomes 4; any
                // value outside the reverse map falls through to NO_RATING.
                int v = (int) body.getRating();
                Integer guiValue = (Integer) ratingPopmValues.get(v);
                if (guiValue != null) {
                    return guiValue;
                }
            }
        }
        return NO_RATING;
    }

    // ----------------------------------------------------------------------------
    private Integer getRatingMp4() {
        
        // The stored text is parsed as an integer with no reverse mapping; a missing field, null
        // content or non-numeric text gives NO_RATING.
        Mp4TagReverseDnsField f = getRatingWmpField();
        if (f != null) {
            String s = f.getContent();
            if (s != null) {
                try {
                    return Integer.valueOf(s).intValue();
                } catch (NumberFormatException e) {
                    // not a valid rating value
                }
            }
        }
        return NO_RATING;
    }
    

    // --------------------------------------------------------------------------------
    private AbstractID3v2Frame getPopmFrame() {
        // Returns the first POPM frame, or null when there is none or the field is not an ID3v2
        // frame.
        TagField field = tag.getFirstField("POPM");
        if (field != null && field instanceof AbstractID3v2Frame) {
            return (AbstractID3v2Frame) field;
        }
        return null;
    }

    // -------------------------------------------------------------------------
    /**
     * @see solvato.TagAccess#save()
     */
    @Override
    final public boolean save() {
        try {
            // Writes all in-memory tag changes to the file; any exception is reported as false
            // with an INFO log, so callers must check the result.
            audioFile.commit();
            return true;
        } catch (Exception ex) {
            logger.info("Failed writing id3 tag of File " + filePath + ". File maybe locked. ");
            return false;
        }
    }

    // -------------------------------------------------------------------------
    /** Playing time in seconds. */
    final public double getLength() {
        // Track length from the audio header, in seconds.
        return audioFile.getAudioHeader().getTrackLength();
    }

    // -------------------------------------------------------------------------
    final public void setComposer(String s) {
        try {
            // Formats whose tag has no composer field throw UnsupportedOperationException, which
            // is logged instead of propagated.
            tag.setField(FieldKey.COMPOSER, s);
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        } catch (UnsupportedOperationException ex) {
            logger.info("No composer field in the tag of " + filePath);
        }
    }

    // -------------------------------------------------------------------------
    /** Number of the disc of a set, 0 if not given. */
    final public Integer getDiscNumber() {
        try {
            // The text is trimmed before parsing, so " 2 " gives 2; text such as "1/2" fails to
            // parse and gives 0, as does a tag without a disc field.
            return Integer.valueOf(tag.getFirst(FieldKey.DISC_NO).trim());
        } catch (NumberFormatException e) {
            return Integer.valueOf(0);
        } catch (UnsupportedOperationException e) {
            return Integer.valueOf(0);
        }
    }

    // -------------------------------------------------------------------------
    final public void setDiscNumber(int i) {
        try {
            // Zero or negative deletes the field, which getDiscNumber then reports as 0.
            if (i <= 0) {
                tag.deleteField(FieldKey.DISC_NO);
            } else {
                tag.setField(FieldKey.DISC_NO, String.valueOf(i));
            }
        } catch (FieldDataInvalidException ex) {
            logger.log(Level.INFO, "", ex);
        } catch (UnsupportedOperationException ex) {
            logger.info("No disc number field in the tag of " + filePath);
        }
    }

    // -------------------------------------------------------------------------
    // getCoverImage
    // -------------------------------------------------------------------------
    final public Image getCoverImage() {

        // Stays null when there is no artwork, when the format has no flag, or when ImageIO finds
        // no reader for the bytes and returns null.
        BufferedImage img = null;
        if (isVorbis) {
            // Vorbis artwork comes through the generic artwork API as raw image bytes.
            Artwork artwork = tag.getFirstArtwork();
            if (artwork != null) {
                try {
                    img = ImageIO.read(new ByteArrayInputStream(artwork.getBinaryData()));
                } catch (IOException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            }
        } else if (isMp3) {
            TagField field = tag.getFirstField("APIC");
            if (field != null) {
                if (field instanceof AbstractID3v2Frame) {
                    AbstractID3v2Frame frame = (AbstractID3v2Frame) field;
                    if (frame.getBody() instanceof FrameBodyAPIC) {
                        FrameBodyAPIC body = (FrameBodyAPIC) frame.getBody();
                        // The APIC body holds the raw image bytes under the "PictureData" key.
                        byte[] data = (byte[]) body.getObjectValue("PictureData");
                        try {
                            img = ImageIO.read(new ByteArrayInputStream(data));
                        } catch (IOException ex) {
                            logger.log(Level.WARNING, "", ex);
                        }
                    }
                }
            }
        } else if (isMp4) {
            // MP4 cover art is the first "covr" atom, whose data is the raw image bytes.
            TagField field = tag.getFirstField("covr");
            if (field != null) {
                Mp4TagCoverField coverField = (Mp4TagCoverField) field;
                byte[] data = coverField.getData();
                try {
                    img = ImageIO.read(new ByteArrayInputStream(data));
                } catch (IOException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            }
        }
        return img;
    }

    // -------------------------------------------------------------------------
    private static double parseReplayGain(String v) {
        // Shared by the MP4 and ID3 read paths; null or unparseable input gives the 999 "not set"
        // sentinel.
        if (v == null) {
            return 999;
        }
        v = v.trim();
        // Cuts at the first space after trimming, so "-6.5 dB" gives "-6.5", which parses to -6.5;
        // "abc" gives 999.
        int pos = v.indexOf(" ");
        if (pos > 0) {
            v = v.substring(0, pos);
        }
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException ex) {
            return 999;
        }
    }

}// MediaFileTags
