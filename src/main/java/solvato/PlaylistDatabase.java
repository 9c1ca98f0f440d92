/*
 * Keeps each player's playlist as rows of file id, float position and player id in a SQL table
 * next to the file archive, using the archive's connection. The constructor probes the table,
 * creates it when the probe fails, then prepares statements; reconnect re-fetches the connection
 * and prepares them again. Positions are floats, so an entry can be moved between two neighbours
 * by taking their midpoint without renumbering the rest. A TrackEntry carries its row's position
 * through getGain and setGain. Each database method catches SQLException, logs it and returns
 * false, -1, null or what it has read so far instead of throwing.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PlaylistDatabase
{
  /**
   * This is 0 when the object is built with the no-argument constructor; each playlist statement
   * filters or writes rows by this value.
   */
  private int                playerId;
  private FileArchiveDatabase database = FileArchiveDatabase.getInstance();
  private Logger               logger     = Logger.getLogger(getClass().getName());
  /**
   * Initialized from database, which is declared above and so assigned first; reordering these
   * fields would leave database null here.
   */
  private Connection           connection = database.getConnection();
  
  private PreparedStatement countStatement;
  private PreparedStatement insertStatement;
  private PreparedStatement removeStatement;
  private PreparedStatement clearStatement;
  private PreparedStatement updateStatement;
  private PreparedStatement selectStatement;
  private PreparedStatement checkStatement;
  private PreparedStatement containsIdStatement;
  private PreparedStatement removeByIdStatement;
  private FileArchive   fileArchive;
  private String selectPreviousQuery;
  
  public PlaylistDatabase()
  {
    Statement localStatement = null;
    try
    {
      localStatement = connection.createStatement();
    }
    catch (Exception localException)
    {
      logger.warning("DB error!");
      logger.warning(localException.getLocalizedMessage());
      localException.printStackTrace();
    }
    if (localStatement != null) {
      try
      {
        // Any SQLException from this probe, not only a missing table, leads to createTable.
        localStatement.execute("SELECT * FROM playlist");
      }
      catch (SQLException localSQLException)
      {
        logger.info("No table playlist available!");
        
        createTable();
      }
    } else {
      logger.warning("DB error!");
    }
    prepareStatements();
    fileArchive = FileArchive.getInstance();
  }
  
  /**
   * Needed when the archive hands out a new connection, because statements prepared on the old one
   * are replaced.
   */
  public final void reconnect()
  {
    database = FileArchiveDatabase.getInstance();
    connection = database.getConnection();
    prepareStatements();
  }
  
  public PlaylistDatabase(PlaylistModel paramPlaylistModel)
  {
    // this() prepares statements while playerId is still 0, which works because the id is bound as
    // a parameter at execution.
    this();
    playerId = paramPlaylistModel.getPlayerId();
  }
  
  public final float getMaxPosition()
  {
    String str = "SELECT MAX(position_index) FROM playlist WHERE player_id=?";
    float f = -1.0F;
    try
    {
      // 1003 and 1007 are JDBC's forward-only and read-only result set options. MAX over no rows
      // is SQL NULL, which getInt reads as 0, so an empty playlist gives 0 and -1 means an error.
      // getInt also drops the fraction: a maximum of 2.75 reads as 2.
      PreparedStatement localPreparedStatement = connection.prepareStatement(str, 1003, 1007);
      localPreparedStatement.setInt(1, playerId);
      ResultSet localResultSet;
      if ((localResultSet = localPreparedStatement.executeQuery()).next()) {
        f = localResultSet.getInt(1);
      }
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "", localSQLException);
    }
    return f;
  }
  
  private TrackEntry readFile(ResultSet paramResultSet)
  {
    TrackEntry localTrackEntry = new TrackEntry(playerId);
    
    // The archive builds the track from the same row, which is why the queries join the file
    // table; position_index then goes into the entry's gain.
    localTrackEntry.copyFrom2(fileArchive.readFile(paramResultSet));
    try
    {
      localTrackEntry.setGain(paramResultSet.getFloat("position_index"));
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "", localSQLException);
    }
    return localTrackEntry;
  }
  
  public final boolean addFile(TrackEntry paramTrackEntry)
  {
    boolean bool;
    try
    {
      // Inserts at the entry's current gain as position. A second row with the same file, player
      // and position breaks the primary key, throws, and returns false.
      insertStatement.setString(1, paramTrackEntry.getGuid());
      insertStatement.setFloat(2, paramTrackEntry.getGain());
      insertStatement.setInt(3, playerId);
      if (insertStatement.executeUpdate() != -1)
      {
        bool = true;
        logger.finer("File: " + paramTrackEntry.getFile() + " successful added in Player " + playerId + " to position " + paramTrackEntry.getGain());
      }
      else
      {
        bool = false;
        logger.warning("Failed to add file: " + paramTrackEntry.getFile() + " to player " + playerId);
      }
    }
    catch (SQLException localSQLException)
    {
      logger.info("Couldn't insert file: " + paramTrackEntry.getGuid() + " - " + paramTrackEntry.getPath());
      bool = false;
    }
    return bool;
  }
  
  /**
   * paramFloat is the target position and paramInt is the player the row belongs to now. The new
   * position is the midpoint just below the target, and the old one is kept so updateFilePosition
   * can find the row.
   */
  public final void moveFileToPosition(TrackEntry paramTrackEntry, float paramFloat, int paramInt)
  {
    float f = paramTrackEntry.getGain();
    paramTrackEntry.setGain(getPositionBetween(paramFloat));
    updateFilePosition(paramTrackEntry, f, paramInt);
  }
  
  public final void moveFileToEnd(TrackEntry paramTrackEntry, int paramInt)
  {
    float f = paramTrackEntry.getGain();
    // Max plus one stays above every row even after getMaxPosition truncates: a maximum of 2.75
    // reads as 2 and gives 3. An empty playlist gives 1, and a failed query gives 0.
    paramTrackEntry.setGain(getMaxPosition() + 1.0F);
    updateFilePosition(paramTrackEntry, f, paramInt);
  }
  
  // midpoint between the given position and the entry right before it
  public final float getPositionBetween(float paramFloat)
  {
    // With no lower entry the bound is 0, so target 1.0 gives 0.5; with entries at 2 and 3, target
    // 3 gives 2.5.
    float f1 = 0.0F;
    TrackEntry localTrackEntry;
    if ((localTrackEntry = findPreviousFile(paramFloat)) != null) {
      f1 = localTrackEntry.getGain();
    }
    float f2 = (paramFloat - f1) / 2.0F;
    f2 += f1;
    return f2;
  }
  
  public final boolean clear()
  {
    boolean bool;
    try
    {
      // The CLEAR_PLAYLIST text comes from the archive's query properties and must take playerId
      // as its only parameter.
      clearStatement.setInt(1, playerId);
      bool = clearStatement.executeUpdate() != -1;
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "Couldn't clear playlist.", localSQLException);
      bool = false;
    }
    return bool;
  }
  
  public final boolean containsFile(TrackEntry paramTrackEntry)
  {
    try
    {
      checkStatement.setString(1, paramTrackEntry.getGuid());
      checkStatement.setInt(2, playerId);
      // Matches the exact float position as well, so the same file at another position in this
      // list is not found.
      checkStatement.setFloat(3, paramTrackEntry.getGain());
      ResultSet localResultSet = checkStatement.executeQuery();
      return localResultSet.next();
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "", localSQLException);
    }
    return false;
  }
  
  public final boolean containsFileById(Track paramTrack)
  {
    try
    {
      // Re-fetches the archive connection when it is closed, and prepares and closes its statement
      // on every call instead of using one from prepareStatements. Any position matches.
      if (connection.isClosed()) {
        connection = database.getConnection();
      }
      if (containsIdStatement != null) {
        containsIdStatement.close();
      }
      containsIdStatement = connection.prepareStatement("SELECT fa_file_id FROM playlist WHERE fa_file_id=? AND player_id=?");
      
      containsIdStatement.setString(1, paramTrack.getGuid());
      containsIdStatement.setInt(2, playerId);
      ResultSet localResultSet = containsIdStatement.executeQuery();
      boolean bool = localResultSet.next();
      localResultSet.close();
      containsIdStatement.close();
      return bool;
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "", localSQLException);
    }
    return false;
  }
  
  private boolean createTable()
  {
    boolean bool = false;
    try
    {
      Statement localStatement = connection.createStatement();
      
      String str = "";
      str = str + "CREATE TABLE playlist (";
      str = str + "fa_file_id VARCHAR(32) NOT NULL,";
      str = str + "position_index FLOAT NOT NULL,";
      str = str + "player_id INTEGER NOT NULL,";
      // Position is part of the key, so one file can appear several times in a player's list at
      // different positions; the foreign key ties each row to an FA_FILE id.
      str = str + "PRIMARY KEY (fa_file_id, player_id, position_index),";
      str = str + "FOREIGN KEY (fa_file_id) REFERENCES FA_FILE (id));";
      if (localStatement.executeUpdate(str) != -1)
      {
        logger.info("Create blank playlist: successful");
        bool = true;
      }
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "Couldn't create blank playlist", localSQLException);
      bool = false;
    }
    return bool;
  }
  
  private void prepareStatements()
  {
    // An exception stops the sequence, so statements after the failing one keep their earlier
    // value, which is null on the first run.
    try
    {
      selectStatement = connection.prepareStatement("SELECT * FROM playlist p JOIN FA_FILE f ON p.fa_file_id=f.id WHERE player_id=? ORDER BY position_index ASC", 1003, 
      
        1007);
      countStatement = connection.prepareStatement("SELECT COUNT(fa_file_id) FROM playlist WHERE player_id=?");
      insertStatement = connection.prepareStatement("INSERT INTO playlist (fa_file_id,position_index,player_id) VALUES(?,?,?)");
      
      removeStatement = connection.prepareStatement("DELETE FROM playlist WHERE fa_file_id=? AND player_id=? AND position_index=?");
      
      removeByIdStatement = connection.prepareStatement("DELETE FROM playlist WHERE fa_file_id=? AND player_id=?");
      clearStatement = connection.prepareStatement(FileArchive.getInstance().getQueries().getProperty("CLEAR_PLAYLIST"));
      updateStatement = connection.prepareStatement("UPDATE playlist SET fa_file_id=?, position_index=?, player_id=? WHERE fa_file_id=? AND player_id=? AND position_index=?");
      
      checkStatement = connection.prepareStatement("SELECT fa_file_id FROM playlist WHERE fa_file_id=? AND player_id=? AND position_index=?");
      
      // Kept as text and prepared on each findPreviousFile call; DESC with LIMIT 1 picks the
      // nearest position strictly below the given one.
      selectPreviousQuery = "SELECT * FROM playlist p JOIN FA_FILE_VIEW f ON p.fa_file_id=f.id WHERE player_id=? AND position_index < ? ORDER BY position_index DESC LIMIT 1";
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "", localSQLException);
    }
  }
  
  public final ArrayList getFiles()
  {
    ArrayList localArrayList = new ArrayList();
    try
    {
      selectStatement.setInt(1, playerId);
      ResultSet localResultSet = selectStatement.executeQuery();
      while (localResultSet.next())
      {
        TrackEntry localTrackEntry = readFile(localResultSet);
        // Rows arrive in ascending position. Each entry is registered with the archive before it
        // is added, and an error mid-loop returns the entries read so far.
        fileArchive.registerFile(localTrackEntry);
        localArrayList.add(localTrackEntry);
      }
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "", localSQLException);
    }
    return localArrayList;
  }
  
  private TrackEntry findPreviousFile(float paramFloat)
  {
    try
    {
      PreparedStatement localPreparedStatement = connection.prepareStatement(selectPreviousQuery);
      localPreparedStatement.setInt(1, playerId);
      localPreparedStatement.setFloat(2, paramFloat);
      ResultSet localResultSet;
      return (localResultSet = localPreparedStatement.executeQuery()).next() ? readFile(localResultSet) : null;
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "", localSQLException);
    }
    return null;
  }
  
  public final int getFileCount()
  {
    int i = -1;
    try
    {
      countStatement.setInt(1, playerId);
      ResultSet localResultSet = countStatement.executeQuery();
      // COUNT yields one row, so this loop sets i once; -1 remains only on error.
      while (localResultSet.next()) {
        i = localResultSet.getInt(1);
      }
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "Couldn't get file count.", localSQLException);
      i = -1;
    }
    return i;
  }
  
  public final boolean removeFile(TrackEntry paramTrackEntry)
  {
    // A null entry returns false without touching the database; otherwise only the row at the
    // entry's exact position is deleted.
    if (paramTrackEntry == null) {
      return false;
    }
    boolean bool;
    try
    {
      removeStatement.setString(1, paramTrackEntry.getGuid());
      removeStatement.setInt(2, playerId);
      removeStatement.setFloat(3, paramTrackEntry.getGain());
      bool = removeStatement.executeUpdate() != -1;
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "Couldn't remove file from playlist: " + paramTrackEntry.getGuid(), localSQLException);
      bool = false;
    }
    return bool;
  }
  
  public final boolean removeFileById(Track paramTrack)
  {
    boolean bool;
    try
    {
      // Deletes every row of this file in this player's list, whatever its position.
      removeByIdStatement.setString(1, paramTrack.getGuid());
      removeByIdStatement.setInt(2, playerId);
      bool = removeByIdStatement.executeUpdate() != -1;
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "Couldn't remove file from playlist: " + paramTrack.getGuid(), localSQLException);
      bool = false;
    }
    return bool;
  }
  
  // the old row is found by its previous owner player and position
  private boolean updateFilePosition(TrackEntry paramTrackEntry, float paramFloat, int paramInt)
  {
    boolean bool;
    try
    {
      // The entry's gain must already hold the new position; the row is rewritten to that position
      // and to this playerId. For example, moving to the end from player 2 with this list's
      // maximum at 4 matches the row by file, 2 and the old position, then sets position 5 and
      // this list's id.
      updateStatement.setString(1, paramTrackEntry.getGuid());
      updateStatement.setFloat(2, paramTrackEntry.getGain());
      updateStatement.setInt(3, playerId);
      updateStatement.setString(4, paramTrackEntry.getGuid());
      updateStatement.setInt(5, paramInt);
      updateStatement.setFloat(6, paramFloat);
      bool = updateStatement.executeUpdate() != -1;
    }
    catch (SQLException localSQLException)
    {
      logger.log(Level.WARNING, "Couldn't update playlist-file: " + paramTrackEntry, localSQLException);
      bool = false;
    }
    return bool;
  }
}
