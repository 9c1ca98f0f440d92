/*
 * Incremental track search over a selection model: typing narrows the model's visible indices, and
 * deleting widens them again. A per-letter index built at construction answers a first typed
 * letter directly, while later keystrokes filter the indices already shown. Results are remembered
 * per search text so deletions can reuse them. Matching is a case-insensitive substring test on
 * artist or title, and every word must match.
 */
package solvato;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.DocumentEvent;

public final class SearchFilter
{
  /**
   * One Integer[] of matching item indices per letter a to z; every slot stays null when the model
   * has no items.
   */
  private Object[] cache = new Object[26];
  /**
   * Position in the model's selection whose track IDs form the unfiltered list.
   */
  private int selectedIndex;
  private SelectionState model;
  private RecentValueCache timer;
  
  public SearchFilter(SelectionState model)
  {
    this.model = model;
    
    buildIndex();
    timer = new RecentValueCache(this, 20);
  }
  
  // Pre-computes, for each letter a-z, the indices of entries whose artist or title contains it
  private void buildIndex()
  {
    Vector matches = new Vector();
    int index = 0;
    ArrayList items;
    if (null == (items = model.getItems())) {
      return;
    }
    for (int letter = 0; letter < 26; letter++)
    {
      char lowerCase = (char)(letter + 97);
      char upperCase = (char)(letter + 65);
      
      for (int k = 0; k < items.size(); k++)
      {
        index = k;
        ArrayList selection = model.getSelection();
        // When a playlist entry is selected, k walks that entry's track IDs instead of the whole
        // item list.
        if (selection.size() > 0)
        {
          ArrayList indexList = ((PlaylistEntry)selection.get(0)).getTrackIds();
          if (indexList.size() > 0) {
            index = ((Integer)indexList.get(k)).intValue();
          }
        }
      
        // An index is added at most once per letter, even when both fields contain it.
        if (((TrackInfo2)items.get(index)).getArtist().indexOf(lowerCase) >= 0) {
          matches.addElement(new Integer(index));
        } else if (((TrackInfo2)items.get(index)).getArtist().indexOf(upperCase) >= 0) {
          matches.addElement(new Integer(index));
        } else if (((TrackInfo2)items.get(index)).getTitle().indexOf(lowerCase) >= 0) {
          matches.addElement(new Integer(index));
        } else if (((TrackInfo2)items.get(index)).getTitle().indexOf(upperCase) >= 0) {
          matches.addElement(new Integer(index));
        }
      }
      Integer[] result = new Integer[matches.size()];
      for (int k = 0; k < matches.size(); k++) {
        result[k] = ((Integer)matches.elementAt(k)).intValue();
      }
      cache[letter] = result;
      matches.removeAllElements();
    }
  }
  
 
  public final void setCurrentIndex(int index)
  {
    selectedIndex = index;
    
    applyCurrentList();
  }
  
  private void applyCurrentList()
  {
    if (model.getSelection().size() > selectedIndex)
    {
      PlaylistEntry entry = (PlaylistEntry)model.getSelection().get(selectedIndex);
      ArrayList indexList = entry.getTrackIds();
      model.setIndices((Integer[])indexList.toArray(new Integer[indexList.size()]));
    }
  }
  

  public final void onDocumentChanged(DocumentEvent event, String text)
  {
    // Insertions only narrow the current result, since added characters can only remove matches.
    if (event.getType() == DocumentEvent.EventType.INSERT)
    {
      if (text.length() == 1)
      {
        // The letter index was built from the first selected entry, so other selections filter
        // directly.
        if (selectedIndex == 0)
        {
          char c;
          if (((c = text.toLowerCase().charAt(0)) >= 'a') && (c <= 'z')) {
            model.setIndices((Integer[])cache[(c - 'a')]);
          } else {
            filterByText(text);
          }
        } else {
          filterByText(text);
        }
      } else {
        filterByTokens(new StringTokenizer(text));
      }
      

      // Stored after narrowing, keyed by the full text.
      timer.put(text, model.getIndices());
      return;
    }
    // Removals can widen the result, so the list is rebuilt from the selected entry unless this
    // exact text was seen before.
    if (text.length() == 0)
    {
      applyCurrentList();
      return;
    }
    
    Object cached;
    if (null != (cached = timer.get(text))) {
      model.setIndices((Integer[])cached);
    } else {
      applyCurrentList();
      filterByTokens(new StringTokenizer(text));
    }
  }
  
  private void filterByText(String text)
  {
    // With text "AB" a title "Cabin" survives, because both sides are lower-cased.
    Vector matches = new Vector(model.getIndices().length);
    
    text = text.toLowerCase();
    for (int i = 0; i < model.getIndices().length; i++)
    {
      int index = model.getIndices()[i];
      
      if (((TrackInfo2)model.getItems().get(index)).getArtist().toLowerCase().indexOf(text) >= 0) {
        matches.addElement(new Integer(index));
      } else if (((TrackInfo2)model.getItems().get(index)).getTitle().toLowerCase()
        .indexOf(text) >= 0) {
        matches.addElement(new Integer(index));
      }
    }
    Integer[] result = new Integer[matches.size()];
    for (int i = 0; i < matches.size(); i++) {
      result[i] = ((Integer)matches.elementAt(i)).intValue();
    }
    
    model.setIndices(result);
  }
  
  private void filterByTokens(StringTokenizer tokenizer)
  {
    // Counted first because nextToken consumes tokens; each token filters the previous result, so
    // "live 1999" keeps only items matching both.
    int count = tokenizer.countTokens();
    
    for (int i = 0; i < count; i++) {
      filterByText(tokenizer.nextToken());
    }
  }
}
