package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;

import solvato.ArchiveItem;
import solvato.Track;

/** The quick search under the file table (search, filter, highlight) and the advanced search dialog. */
public class ArchiveSearchTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private void tracks(String[] names, double... bpms) throws Exception {
    groupOf(wavs(tmp.getRoot(), 0.1, names));
    for (int i = 0; i < bpms.length; i++) {
      Track t = panel().getFileTable().getTrack(i);
      t.setBpm(bpms[i]);
      archive().updateTrack(t);
    }
  }

  private static void type(JTextField field, String text, int key) throws Exception {
    edt(() -> {
      field.setText(text);
      for (KeyListener l : field.getKeyListeners()) {
        l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
      }
    });
  }

  private static ArchiveItem result(FileArchivePanel p, int rows) {
    ArchiveItem g = p.getSelectedGroup();
    boolean found = g != null && g.getParentItem() != null && FileArchive.SEARCH_ID.equals(g.getParentItem().getId());
    return found && (rows < 0 || p.getFileTable().getRowCount() == rows) ? g : null;
  }

  private static String path(FileArchiveTable table, int row) {
    return table.getTrack(table.convertRowIndexToModel(row)).getPath();
  }

  @Test(timeout = 60000)
  public void quickSearchFindsTheTextInAnyFieldAndShowsTheResultGroup() throws Exception {
    FileArchivePanel p = panel();
    String token = "qs" + System.nanoTime();
    tracks(new String[] { token + "Band - Alpha", "Other - " + token + "Beta", "Other - Gamma" });

    type(p.getToolbar().searchField, token, KeyEvent.VK_ENTER);

    ArchiveItem result = await("the search results selected", 20000, () -> result(p, 2));
    assertEquals(token, result.getName());
    await("the search field cleared", 10000, () -> "".equals(p.getToolbar().searchField.getText()));
  }

  @Test(timeout = 60000)
  public void anEmptySearchRunsNothingAndASearchWithoutHitsSaysSoAndMakesNoGroup() throws Exception {
    FileArchivePanel p = panel();
    int groups = archive().getChildGroups(FileArchive.SEARCH_ID).size();
    type(p.getToolbar().searchField, "", KeyEvent.VK_ENTER);
    Thread.sleep(500);
    assertNull(TestSupport.dialog("Search", 100));

    type(p.getToolbar().searchField, "nothing-" + System.nanoTime(), KeyEvent.VK_ENTER);
    answer("Search", null, JOptionPane.OK_OPTION);
    Thread.sleep(300);
    assertTrue(archive().getChildGroups(FileArchive.SEARCH_ID).size() <= groups);
    assertNotEquals("the text stays for another try", "", p.getToolbar().searchField.getText());
  }

  @Test(timeout = 60000)
  public void filterAndHighlightModesNarrowAndMarkTheTableRows() throws Exception {
    FileArchivePanel p = panel();
    SearchPanel bar = p.getToolbar();
    FileArchiveTable table = p.getFileTable();
    String token = "fh" + System.nanoTime();
    tracks(new String[] { token + " - One", "Else - Two", "Else - " + token + " Three" });
    int type = SystemPreferences.getInstance().getFileArchiveSearchType();
    try {
      // filter and highlight are behind feature 10: the panel as its constructor builds it once the feature is open
      edt(() -> {
        table.setFilters(new FilterPipeline(new Filter[] { bar.filter }));
        bar.searchTypeBox.addItem(new SearchTypeOption(bar, "Filter", 1));
        bar.searchTypeBox.addItem(new SearchTypeOption(bar, "Highlight", 2));
        bar.searchTypeBox.setSelectedIndex(1);
      });
      type(bar.searchField, token, KeyEvent.VK_T);
      await("the filtered rows", 10000, () -> table.getRowCount() == 2);
      assertTrue(path(table, 0).contains(token) && path(table, 1).contains(token));

      edt(() -> bar.searchTypeBox.setSelectedIndex(2));
      type(bar.searchField, "Two", KeyEvent.VK_O);
      assertEquals(3, table.getRowCount());
      String marked = TestSupport.onEdt(() -> {
        String rows = "";
        for (int row = 0; row < table.getRowCount(); row++) {
          Component c = table.prepareRenderer(table.getCellRenderer(row, 1), row, 1);
          rows += c.getForeground().equals(bar.highlighter.getForeground()) ? path(table, row) : "";
        }
        return rows;
      });
      assertTrue(marked, marked.endsWith("Else - Two.wav") && !marked.contains(token));
    } finally {
      edt(() -> {
        bar.searchTypeBox.setSelectedIndex(0);
        bar.searchTypeBox.removeItemAt(2);
        bar.searchTypeBox.removeItemAt(1);
        bar.searchField.setText("");
        table.setFilters(null);
      });
      SystemPreferences.getInstance().setFileArchiveSearchType(type);
    }
  }

  private static void search(boolean or, String... texts) throws Exception {
    FileArchiveSearchPanel search = FileArchiveSearchPanel.getInstance();
    click(toolMenu(), "search");
    await("the search dialog", 10000, () -> search.dialog.isShowing());
    edt(() -> {
      List<JTextField> fields = all(search, JTextField.class);
      for (int i = 0; i < fields.size(); i++) {
        fields.get(i).setText(i < texts.length ? texts[i] : "");
      }
      (or ? search.orRadio : find(search, solvato.TaggedRadioButton.class)).setSelected(true);
      search.okButton.doClick();
    });
  }

  @Test(timeout = 60000)
  public void advancedSearchMatchesAllOrAnyOfTheFieldsAndABpmRange() throws Exception {
    FileArchivePanel p = panel();
    String token = "as" + System.nanoTime();
    tracks(new String[] { token + "Zed - Blue Night", token + "Zed - Red Day", token + "Amy - Blue Sky" }, 120, 128, 140);

    // full text, artist, title
    search(false, "", token + "Zed", "Blue");
    await("the AND result", 20000, () -> result(p, 1));
    assertTrue(p.getFileTable().getTrack(0).getPath().endsWith("Blue Night.wav"));

    search(true, "", token + "Zed", "Blue");
    await("the OR result", 20000, () -> result(p, 3));

    // full text and a bpm range (fields 8 and 9)
    search(false, token, "", "", "", "", "", "", "", "125", "130");
    await("the bpm range result", 20000, () -> result(p, 1));
    assertTrue(p.getFileTable().getTrack(0).getPath().endsWith("Red Day.wav"));
  }
}
