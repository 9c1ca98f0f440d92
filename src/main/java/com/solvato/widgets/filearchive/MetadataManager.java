package com.solvato.widgets.filearchive;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.zeddware.jfreedb.FreedbConnector;
import com.zeddware.jfreedb.FreedbException;
import com.zeddware.jfreedb.bo.FreedbQueryMatch;
import com.zeddware.jfreedb.bo.FreedbRecord;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import solvato.CddbDisc;
import solvato.FileTrack;
import solvato.MediaFileTags;
import solvato.ModelManager;
import solvato.TagAccess;
import solvato.Track;

/**
 * MetadataManager is for reading and writing metadata tags to audio files
 *
 */
public final class MetadataManager
{
    /**
     * Created lazily by the synchronized getInstance, so only one instance is ever built.
     */
    private static MetadataManager instance;
    /** Logger */
    private Logger logger = Logger.getLogger(getClass().getName());
    /** Preferences */
    private SystemPreferences preferences = SystemPreferences.getInstance();

    /** Return instance */
    public static synchronized MetadataManager getInstance()
    {
        if (instance == null)
            instance = new MetadataManager();

        return instance;
    }


    private MetadataManager()
    {
    }


    /**
     * load tags from file into the track
     *
     * @return always false
     */
    public final boolean loadTags(Track track)
    {
        // Missing files and CD tracks are left untouched, and the method returns false for them as
        // well.
        if (track.getFile().exists() && !track.isCdTrack())
        {
            TagAccess tagAccess = null;

            // read track tags from file (if exists)
            tagAccess = readId3Tag(track.getPath());

            // couldn't get id3filename - try again with filepath...
            if (tagAccess == null)
            {
                logger.info("Couldn't read id3 tags of file " + track + " => parse filepath for artist and title...");
                // If the tags can't be read, artist and title come from parsing the file path
                // instead.
                tagAccess = new FileTrack(track.getFile());
            }

            // parsed filepath, used for values missing in the tags
            FileTrack fileTrack1 = null;

            // Artist name
            String artistName = tagAccess.getArtist();
            if ((artistName != null) && (!artistName.equals("")))
            {
                track.setArtist(artistName);
            }
            else
            {
                // The parsed path is created at most once and then shared by the artist and title
                // fallbacks.
                fileTrack1 = new FileTrack(track.getPath());

                track.setArtist(fileTrack1.getArtist());
            }
            // Track name
            String trackName = tagAccess.getTitle();
            if ((trackName != null) && (!trackName.equals("")))
            {
                track.setTitle(trackName);
            }
            else
            {
                if (fileTrack1 == null)
                    fileTrack1 = new FileTrack(track.getPath());

                track.setTitle(fileTrack1.getTitle());
            }
            // Album name
            String albumName = tagAccess.getAlbum();
            // Album, genre, year and comment are overwritten only when the value is non-null. An
            // empty string still replaces the current value.
            if (albumName != null)
                track.setAlbum(albumName);

            // Genre
            String genre = tagAccess.getGenre();
            if (genre != null)
                track.setGenre(genre);

            // Release year
            String year = tagAccess.getYear();
            if (year != null)
                track.setYear(year);

            // Comment
            String comment = tagAccess.getComment();
            if (comment != null)
                track.setComment(comment);

            // Seconds
            track.setDuration(tagAccess.getLength());

            // bpm
            track.setBpm(tagAccess.getBpm());

            // Rating
            track.setRating(tagAccess.getRating2());

            // length
            ModelManager.getInstance();
            // The length comes from the file itself, while the duration set above comes from the
            // tags.
            track.setLength(ModelManager.getFileDuration(track.getPath()));

            // Track number when part of a collection
            track.setDiscNumber(tagAccess.getDiscNumber());

            // Track number
            track.setTrackNumber(tagAccess.getTrack());
        }
        // The result is always false, whatever was loaded.
        return false;
    }


    /**
     * Read CD metadata from Freedb/CDDB
     */
    public final void readCDTags(CddbDisc cd)
    {
        // Skip Freedb access?
        if (!preferences.isReadFromCDDB())
            return;

        // Nothing here runs when CDDB reading is switched off in the preferences.
        logger.info("readCDTags");

        String[] details;
        FreedbConnector connection = new FreedbConnector("user", "host.example", "AudioClient", "2");
        FreedbRecord record;

        // The finally block disconnects on every path, including a failed connect and an empty
        // query result.
        try
        {
            // Try to connect to the server
            if (!connection.connect())
                return;

            FreedbQueryMatch match;
            List<FreedbQueryMatch> matces = connection.query(cd.getDiscId(), cd.getTrackCount(), cd.getFrameOffsets(), (int)cd.getLength());
            logger.info("freedb query = " + matces);

            if (matces == null)
            {
                logger.info("No FreeDB item found for cddb query = " + cd.getCddbString());
                return;
            }

            // Every match is applied in turn, so the values from the last match are the ones that
            // remain.
            Iterator<FreedbQueryMatch> it = matces.iterator();
            while (it.hasNext())
            {
                match = (FreedbQueryMatch)it.next();
                String category = match.getCategory();
                record = connection.read(category, match.getDiscId());
                String discTitle = record.getDiscTitle();
                // "Artist / Album" gives an extra of "Artist " and a title of " Album", because
                // the parts aren't trimmed. Without a slash, the whole disc title becomes the
                // title.
                details = discTitle.split("/");
                cd.setExtra(details[0]);

                cd.setTitle(details.length > 1 ? details[1] : discTitle);

                cd.setGenre(record.getGenre());
                String submitter = record.getSubmittedVia();
                String revision = String.valueOf(record.getRevision());
                cd.setLength(record.getDiscLength());
                String year = record.getYear();
                cd.setYear(year);
                String[] trackTitles = record.getTrackTitles();

                // The disc must hold at least as many tracks as the record has titles, because
                // get(i) is indexed by title position.
                for (int i = 0; i < trackTitles.length; i++)
                {
                    Track t = (Track)cd.getTracks().get(i);
                    t.setTitle(trackTitles[i]);
                    t.setArtist(cd.getExtra());
                    t.setYear(year);
                    // The track genre comes from the query category, not from the record genre
                    // that is set on the disc.
                    t.setGenre(category);
                    t.setAlbum(discTitle);
                }
            }
        }
        catch (FreedbException fex)
        {
            logger.info("Couldn't read from cddb. Maybe no internet connection");
        }
        finally
        {
            try
            {
                connection.disconnect();
            }
            catch (FreedbException fex)
            {
                logger.log(Level.WARNING, "", fex);
            }
        }
    }


    /**
     * Read ID3 tag data from file
     *
     * @return the tag data if success, else null
     */
    private TagAccess readId3Tag(String filename)
    {
        // Any exception while reading tags is logged at INFO level, and null is returned, so
        // callers must check for null.
        MediaFileTags tagAccess = null;

        try
        {
            // read track tags from file (if exists)
            tagAccess = new MediaFileTags(filename);
        }
        catch (Exception e)
        {
            logger.log(Level.INFO, "Couldn't read id3 tag of file = " + filename + " / MSG=" + e.getMessage());
        }

        return tagAccess;
    }


    /**
     * Write all values of specified song to the ID3 fields
     *
     * @param track The track to get the ID3 tags for writing
     * @param batchMode If true, a file that can't be saved is added to the saving queue
     *
     * @return True if the tags were saved, else false
     */
    public final boolean saveTags(Track track, boolean batchMode)
    {
        TagAccess id3File = null;

        // read track tags from file (if exists)
        id3File = readId3Tag(track.getPath());

        // A file whose tags can't be read is never queued, and the method returns false.
        if (id3File != null)
        {
            id3File.setArtist(track.getArtist());
            id3File.setComment(track.getComment());
            id3File.setTitle(track.getTitle());
            id3File.setComposer(track.getComposer());
            id3File.setAlbum(track.getAlbum());
            // The year is converted to its string form before it is written.
            id3File.setYear(String.valueOf(track.getYear()));
            id3File.setBpm(track.getBpm());
            id3File.setRating((int) track.getRating());
            id3File.setTrack(track.getTrackNumber());
            id3File.setGenre(track.getGenre());
            // The disc number must be non-null, because intValue is called on it directly.
            id3File.setDiscNumber(track.getDiscNumber().intValue());

            // if file is in use, the saving can't be finished. Add the item to the saving list than.
            boolean saved = id3File.save();
            // A failed save is queued only in batch mode. In interactive mode the caller just
            // receives false.
            if (!saved)
            {
                logger.info("Couldn't save id3 tag, maybe file is in use.");
                if (batchMode)
                {
                    logger.info("add file " + track.getPath() + " to saving queue.");
                    MainWindow2.getInstance().addToId3SavingQueue(track);
                }
            }
            return saved;
        }

        return false;
    }
}
