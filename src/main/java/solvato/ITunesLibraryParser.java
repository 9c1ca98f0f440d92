/*
 * Reads an iTunes library XML property list with a SAX handler and copies its tracks and playlists
 * into a SelectionState. parse() resets the collected lists, opens the file as UTF-8 through a
 * SanitizingReader and hands it to an XMLReader that calls startElement, characters and endElement
 * on this object. The text of each "key" element arms one reading flag, and the text of the next
 * value element is routed by that flag into the current track or playlist. Dict depth marks track
 * boundaries inside the Tracks section, and array depth marks playlist boundaries inside
 * Playlists. Track IDs are registered in an IndexRegistry while tracks are read, so the Tracks
 * section is expected to come before Playlists, which store the looked-up value for each ID.
 */
package solvato;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses the itunes xml library and stores its tracks and playlists
 * in the given <code>SelectionState</code>.
 */
public final class ITunesLibraryParser extends DefaultHandler {

    /**
     * Constants for errorCode<br/>
     * ERROR = 1<br/>
     * FILE_NOT_FOUND = 2
     */
    private int errorCode;

    /**
     * Replaced by the constructor; setLibraryFile compares the new file against it to decide
     * whether loaded must be reset.
     */
    private File libraryFile = new File("");

    /**
     * Set true only after a parse runs to the end; cleared by any failure or by switching to a
     * different file.
     */
    private boolean loaded = false;

    /**
     * Holds the text of the key or value now open; filled only while a reading flag is set and
     * emptied after each key or value is consumed.
     */
    private StringBuffer textBuffer = new StringBuffer();;

    /**
     * Recreated by every parse; filled from Track IDs in the Tracks section and queried for Track
     * IDs in the Playlists section.
     */
    private IndexRegistry keyTable;

    /**
     * Each reading flag is set in endElement by the matching key text and cleared when a later
     * element end is handled by that flag's branch.
     */
    private boolean readingPlaylistId = false;

    private boolean readingKey = false;

    /**
     * True from the "Tracks" key until the outer tracks dict closes and dictDepth returns to 0;
     * dict nesting is only counted while this is set.
     */
    private boolean inTracks = false;

    /**
     * True from the "Playlists" key until the outer playlists array closes and arrayDepth returns
     * to 0.
     */
    private boolean inPlaylists = false;

    private boolean readingTrackId = false;

    private boolean readingName = false;

    private boolean readingTotalTime = false;

    private boolean readingLocation = false;

    private boolean readingGenre = false;

    private boolean readingArtist = false;

    private boolean readingComments = false;

    private boolean readingYear = false;

    private boolean readingTrackType = false;

    private boolean readingPlayCount = false;

    //keeps track of what dict-level were are at
    private int dictDepth = 0;

    //keeps track of what array-level we are at
    private int arrayDepth = 0;

    private SelectionState library;

    /**
     * Filled field by field while its dict is open, appended to trackList when that dict closes,
     * then replaced by a fresh instance.
     */
    private TrackInfo2 currentTrack = new TrackInfo2();

    /**
     * Created when a playlist Name is read; the Playlist ID and the item array that follow in the
     * same dict are applied to it, so Name must come first.
     */
    private PlaylistEntry currentPlaylist = new PlaylistEntry();

    /**
     * Tracks in file order, copied into the library when the Tracks dict closes.
     */
    private Vector trackList = new Vector();

    private Vector playlistList = new Vector();

    /**
     * Shared by all playlists; emptied after each playlist's item array is copied into
     * currentPlaylist.
     */
    private Vector playlistTrackIds  = new Vector();

    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Constructor -- sets the target library and the library file
     */
    public ITunesLibraryParser(SelectionState library, File libraryFile) {
        this.library = library;
        this.libraryFile = libraryFile;
        logger.info("Use iTunes Library XML File " + libraryFile);
    }

    /**
     * 2 when the library file does not exist, 1 for any other failure, 0 before any failure; a
     * later successful parse leaves the previous code in place.
     */
    public final int getErrorCode(){
        return errorCode;
    }

    /**
     * Sets the library file; the loaded state is reset if the file changes.
     * @param file
     */
    public final synchronized void setLibraryFile(File file){
        // Keeping the same file keeps the loaded flag, so a caller can skip parsing it again.
        if (!libraryFile.equals(file)) {
            loaded = false;
        }
        libraryFile = file;
    }

    /**
     * This event is called every time an XML element start tag is encountered.
     */
    @Override
    public final void startElement(String ns, String lname,
            String qname, Attributes atts) {
        // A dict opened while inTracks is set raises dictDepth, and an array opened while
        // inPlaylists is set raises arrayDepth. Example: the Tracks outer dict gives depth 1 and
        // each track dict gives depth 2.
        if (qname.equals("key")) {
            readingKey = true;
        } else if (qname.equals("dict") && inTracks) {
            dictDepth++;
        } else if (qname.equals("array") && inPlaylists) {
            arrayDepth++;
        }
    }

    /**
     * This event is called every time an XML element end tag is encountered.
     */
    @Override
    public final void endElement(String ns, String lname, String qname) {
        //clean text buffer
        String s;
        // Trimming drops the whitespace between elements that is captured while a value flag waits
        // for its element.
        s = textBuffer.toString().trim();

        if (readingKey) {
            if (s.equals("Tracks")) {
                inTracks = true;
            } else if (s.equals("Playlists")) {
                inPlaylists = true;
            } else if (s.equals("Playlist ID")) {
                readingPlaylistId = true;
            } else if (inTracks) {
                if (s.equals("Track ID")) {
                    readingTrackId = true;
                } else if (s.equals("Name")) {
                    readingName = true;
                } else if (s.equals("Artist")) {
                    readingArtist = true;
                } else if (s.equals("Location")) {
                    readingLocation = true;
                } else if (s.equals("Total Time")) {
                    readingTotalTime = true;
                } else if (s.equals("Genre")) {
                    readingGenre = true;
                } else if (s.equals("Comments")) {
                    readingComments = true;
                } else if (s.equals("Year")) {
                    readingYear = true;
                } else if (s.equals("Track Type")) {
                    readingTrackType = true;
                } else if (s.equals("Play Count")) {
                    readingPlayCount = true;
                }
            } else if (inPlaylists) {
                if (s.equals("Track ID")) {
                    readingTrackId = true;
                } else if (s.equals("Name")) {
                    readingName = true;
                }
            }
            // Any key not listed above leaves every value flag clear, so its value is never
            // captured.
            textBuffer.delete(0, textBuffer.length());
            readingKey = false;
        } else if (qname.equals("dict") && inTracks) {
            dictDepth--;
            // Depth 0 is the outer Tracks dict closing; any other close ends one track dict.
            if (dictDepth == 0) {
                //transfer the loaded itunes song list into the library
                library.setItems(new ArrayList<TrackInfo2>(trackList.size()) );
                for (int i = 0; i < trackList.size(); i++) {
                    library.getItems().add(i, (TrackInfo2) trackList.elementAt(i));
                }

                inTracks = false;
            } else {
                trackList.add(currentTrack);
                currentTrack = new TrackInfo2();
            }
        } else if (qname.equals("array") && inPlaylists) {
            arrayDepth--;
            // Depth 0 is the outer Playlists array closing; any other close ends one playlist's
            // item array.
            if (arrayDepth == 0) {
                library.setSelection(new ArrayList<PlaylistEntry>(playlistList.size()));
                library.getSelection().addAll(playlistList);
                inPlaylists = false;
            } else {
                // The IDs are copied into a new list before the shared vector is emptied for the
                // next playlist.
                currentPlaylist.setTrackIds(new ArrayList<Integer>(playlistTrackIds.size()));
                currentPlaylist.getTrackIds().addAll(playlistTrackIds);
                playlistTrackIds.removeAllElements();
            }
        } else if (readingTrackId) {
            if (inTracks) {
                // Inside Tracks, the ID is only registered; inside Playlists it is translated with
                // indexOf, and that value is stored.
                keyTable.register(s);
            } else {
                int key = keyTable.indexOf(s);
                playlistTrackIds.add(Integer.valueOf(key));
            }
            textBuffer.delete(0, textBuffer.length());
            readingTrackId = false;
        } else if (readingName) {
            if (inTracks) {
                currentTrack.setTitle(s);
            } else {
                currentPlaylist = new PlaylistEntry();
                currentPlaylist.setTrackIds(new ArrayList<Integer>(0));
                currentPlaylist.setName(s);
                // An entry is added to playlistList only when the list does not already contain an
                // equal entry.
                if (!playlistList.contains(currentPlaylist)) {
                    playlistList.add(currentPlaylist);
                }
            }

            textBuffer.delete(0, textBuffer.length());
            readingName = false;
        } else if (readingPlaylistId) {
            int plId = 0;
            try {
                // Text that is not a number is logged, and the playlist keeps its previous id.
                plId = Integer.valueOf(s);
                currentPlaylist.setId(plId);
            } catch (NumberFormatException ex){
                logger.log(Level.WARNING, "", ex);
            }
            readingPlaylistId = false;
            textBuffer.delete(0, textBuffer.length());
        } else if (readingTotalTime) {
            try{
                // Example: "215000" sets a duration of 215000; text that is not a number is logged
                // at INFO level and leaves the duration unchanged.
                currentTrack.setDuration(Integer.parseInt(s));
            }catch(NumberFormatException nfe){
                logger.log(Level.INFO, "", nfe);
            }
            textBuffer.delete(0, textBuffer.length());
            readingTotalTime = false;
        } else if (readingLocation) {
            currentTrack.setLocation(s);
            textBuffer.delete(0, textBuffer.length());
            readingLocation = false;
        } else if (readingArtist) {
            currentTrack.setArtist(s);
            textBuffer.delete(0, textBuffer.length());
            readingArtist = false;
        } else if (readingGenre) {
            // The Genre text is stored through setAlbum, the Comments text through setFileName and
            // the Year text through setIdentifier.
            currentTrack.setAlbum(s);
            textBuffer.delete(0, textBuffer.length());
            readingGenre = false;
        } else if (readingComments) {
            currentTrack.setFileName(s);
            textBuffer.delete(0, textBuffer.length());
            readingComments = false;
        } else if (readingYear) {
            currentTrack.setIdentifier(s);
            textBuffer.delete(0, textBuffer.length());
            readingYear = false;
        } else if (readingPlayCount) {
            try{
                Integer.valueOf(s).intValue();
            }catch(NumberFormatException nfe){
                logger.log(Level.INFO, "", nfe);
            }
            textBuffer.delete(0, textBuffer.length());
            readingPlayCount = false;
        } else if (readingTrackType) {
            currentTrack.setSourceType(s);
            textBuffer.delete(0, textBuffer.length());
            readingTrackType = false;
        }
    }

    /**
     * The character event; collects the text of the elements being read.
     */
    @Override
    public final void characters(char[] buf, int offset, int len) {
        // Text is gathered only while a key or an armed value is open. The parser may deliver one
        // element's text in several chunks, so each chunk is appended.
        if (readingKey || readingPlaylistId || readingTrackId || readingName ||
            readingTotalTime || readingLocation || readingArtist ||
            readingGenre || readingComments || readingYear || readingTrackType ||
            readingPlayCount) {
            textBuffer.append(buf, offset, len);
        }
    }

    public final synchronized boolean isLoaded(){
        return (loaded);
    }

    /**
     * Parses the library file.
     * @return whether the library has been parsed
     */
    public final synchronized boolean parse() {
        SAXParserFactory spf;
        SAXParser sp;
        XMLReader xr;

        try {

            // The lists, key table and depths are reset at the start of every call, so parsing
            // twice does not duplicate tracks or playlists.
            keyTable = new IndexRegistry();
            trackList = new Vector();
            playlistList = new Vector();
            dictDepth = 0;
            arrayDepth = 0;

            spf = SAXParserFactory.newInstance();
            spf.setValidating(false);
            // external entities and DTDs are not needed to read the library
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // If the parser does not support one of these features, setFeature throws, and the
            // generic catch below returns false with error code 1.
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            sp = spf.newSAXParser();

            xr = sp.getXMLReader();

            xr.setContentHandler(this);

            Charset c = Charset.forName("UTF-8");

            // The missing-file check runs after the parser is built and sets error code 2.
            if (!libraryFile.exists()) {
                errorCode = 2;
                loaded = false;
                return false;
            }

            FileInputStream fis = new FileInputStream(libraryFile);
            InputStreamReader isr = new InputStreamReader(fis, c);
            SanitizingReader sr = new SanitizingReader(isr);

            InputSource is = new InputSource(sr);

            // Blocks while the callbacks above fill the library; the tracks may already be set in
            // the library if a failure happens later in the file.
            xr.parse(is);

            loaded = true;
            return true;
        } catch (SAXParseException e) {
            logger.log(Level.WARNING, "", e);
            errorCode = 1;
            loaded = false;
            return false;
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
            loaded = false;
            errorCode = 1;
            return false;
        }
    }
}
