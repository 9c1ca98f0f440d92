/*
 * Table of a merged playlist used as the waitlist. The constructor builds the model, renderers,
 * fonts, column widths, header and UI delegates. Tracks enter through loadFile and addTrackAt, and
 * both pass straight to the playlist. updateUI reapplies the skin colours each time the look and
 * feel is refreshed.
 */
package solvato;

import com.bley.javax.swing.JTable_HC;
import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.LevelCellRenderer;
import com.solvato.widgets.filearchive.RatingCellEditor;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

public final class WaitlistTable extends AbstractTrackTable {

    public WaitlistTable(DeckContainerPanel deckPanel,DualSoundPlayer dualPlayer,MergedPlaylist playlist) {
        this.playlist=playlist;
        MessageProvider.getInstance();
        // The model wraps both the dual player and the playlist, and gets a reference back to this
        // table.
        this.tableModel=new PlaylistTableModel(dualPlayer,this.playlist,this);
        this.setModel(this.tableModel);
        this.setName("waitlist_table");
        this.renderer=new TrackTableCellRenderer(this);
        this.setColumnControlVisible(true);
        this.setFillsViewportHeight(true);
        // One shared renderer draws both Object and Integer cells.
        this.setDefaultRenderer(Object.class,this.renderer);
        this.setDefaultRenderer(Integer.class,this.renderer);
        // Column 6 uses a level renderer and a rating editor, so its cells can be edited.
        TableColumnExt levelColumn=this.getColumnExt(6);
        levelColumn.setCellRenderer(new LevelCellRenderer());
        levelColumn.setCellEditor(new RatingCellEditor());
        this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        Font font = SystemPreferences.getInstance().getPlayListFont();
        this.setFont(font);
        // Row height is 1.2 times the font height: a 15-pixel font gives 18-pixel rows.
        this.setRowHeight((int)(this.getFontMetrics(this.getFont()).getHeight()*1.2));
        TableColumnExt trackNrColumn=this.getColumnExt(1);
        TableColumnExt bpmColumn=this.getColumnExt(5);
        TableColumnExt lengthColumn=this.getColumnExt(4);
        TableColumnExt rateColumn=this.getColumnExt(6);
        TableColumnExt artistColumn=this.getColumnExt(7);
        TableColumnExt genreColumn=this.getColumnExt(8);
        // Each call passes three width values for one column. The widths are set before packAll
        // runs.
        JTable_HC.setTableColumnWidth(trackNrColumn,25,55,25);
        JTable_HC.setTableColumnWidth(bpmColumn,40,60,40);
        JTable_HC.setTableColumnWidth(lengthColumn,45,80,45);
        JTable_HC.setTableColumnWidth(rateColumn,65,80,65);
        JTable_HC.setTableColumnWidth(artistColumn,65,180,65);
        JTable_HC.setTableColumnWidth(genreColumn,30,80,50);
        JTable_HC.setTableColumnWidth(this.getColumnExt(0),20,50,20);
        this.packAll();
        this.header=this.getTableHeader();
        this.header.setReorderingAllowed(true);
        // The header uses the skin's tiny font at 9 points. Clicks on it go to a sort listener.
        this.header.setFont(SkinManager.getInstance().tinyFont.deriveFont(9.0f));
        this.header.addMouseListener(new PlaylistColumnSortListener(this));
        TableCellRenderer defaultCellRenderer=this.header.getDefaultRenderer();
        // Wraps the existing header renderer instead of replacing it, so the AlignedHeaderRenderer
        // can pass drawing on to the look-and-feel one.
        this.header.setDefaultRenderer(new AlignedHeaderRenderer(this,defaultCellRenderer));
        // Called once the header field is set, so the skin colours reach the header too.
        this.updateUI();
        SwingProperties.getInstance().addJTable(this);
        // Sorting is turned off after setting column 0 ascending.
        this.setSortable(false);
        this.setSortOrder(0,SortOrder.ASCENDING);
        // The custom table and header UIs are set last, after updateUI, so no look-and-feel
        // refresh replaces them here.
        this.setUI(new TrackTableUI());
        this.getTableHeader().setUI(new TrackTableHeaderUI(this));
    }

    public final TableMouseHandler getMouseHandler() {
	return null;
    }

    public final TrackEntry getAdjacentTrack(boolean plus,boolean reverse) {
        return null;
    }
    
    public final PlaylistTableModel2 getTrackModel() {
    	return null;
    }
    
    public final ArrayList getTracks() {
    	return null;
    }
    
    public final void updateUI() {
        super.updateUI();
        // The header is null when the superclass constructor first calls updateUI, so the header
        // colours are skipped until the constructor has set it.
        if(this.header!=null) {
            this.header.setBackground(SkinManager.tableHeaderBackground);
            this.header.setForeground(SkinManager.tableHeaderForeground);
        }
        this.setGridColor(SkinManager.tableGridColor);
        this.setShowGrid(SkinManager.horizontalLinesVisible,SkinManager.verticalLinesVisible);
    }

	public AbstractTableModel getTableModel2() {
		return null;
	}
	
	/**
	 * Adds the file to the playlist. The boolean argument is not used. A RuntimeException is
	 * logged as a warning and not passed to the caller.
	 */
	public void loadFile(File file,boolean b) {
		try {
			this.playlist.addFiles(file,true);
		} catch (RuntimeException e) {
			logger.log(Level.WARNING,"",e);
		}
	}
	public void addTrack(TrackEntry fileEntry) {
	}
	public void addItem(Track track) {	
	}
        public TrackEntry getTrackAt(int position) {
		return null;
	}
	public void moveSelectedTracksUp() {
	}
	public int getPlayerIndex() {
		return 0;
	}
	public void selectLastRow() {
	}
	public void loadAllTracks(boolean b, boolean forward) {		
	}
	public void deleteFilesFromDisk() {
	}
	public void loadTrack(TrackEntry track, boolean b, boolean selectRelatedPanel) {		
	}
	public void analyzeSelectedTracks() {
	}
	public void insertTracks(ArrayList data, int updateFields) {
	}
	public PlaylistPanel getPlaylistPanel() {
		return null;
	}
	public void processSelectedTracks() {
	}
	public void moveSelectedTracksDown() {
	}
	public int rowOfTrack(TrackEntry track) {
		return 0;
	}
	public int indexOfTrack(TrackEntry track) {
		return 0;
	}
	public void removeItem(Track track) {		
	}
	public void focusTable() {		
	}
	public void setPlaying(boolean b) {		
	}
	public int getSelectedCount() {
		return 0;
	}
	public TrackEntry getFirstTrack() {
		return null;
	}
	public TrackEntry getAdjacentTrack(boolean b) {
		return null;
	}
    public void applyLevel(Track track, float difference) {
    }
    public TrackEntry[] getSelectedTracks() {
        return new TrackEntry[0];
    }
    public void loadSelectedTracks(boolean b, boolean c) {
        
    }
    public SoundPlayerPanel getTableModel() {
        return null;
    }
    
    
    public final void addTrackAt(TrackEntry track,int row) {
        // Inserts at the given row in the playlist, not through the table model.
        this.playlist.addTrackAt(track,row);
    }
    
    
	private PlaylistTableModel tableModel;
	private MergedPlaylist playlist;
        private JTableHeader header;
	private TrackTableCellRenderer renderer;
        
    
}
