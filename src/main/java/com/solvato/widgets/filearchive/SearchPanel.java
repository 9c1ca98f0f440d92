package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdom.Element;

import solvato.AntialiasedComboBox;
import solvato.ContextMenuTextField;
import solvato.SelectionTarget;
import solvato.ShortcutButton2;
import solvato.SkinXmlReader;
import solvato.TaskDialog;

/**
 * This panel contains the search text field, the search type chooser and a search button of the file archive
 *
 */
public final class SearchPanel extends JPanel
{
    /** the reference to the embedding archive panel */
    FileArchivePanel archiveTable;

    /** The search text field */
    ContextMenuTextField searchField;

    /** The search mode chooser */
    AntialiasedComboBox searchTypeBox;
    /** the skin factory */
    SwingFactory_HC skinFactory;

    /** The search button */
    ShortcutButton2 searchButton;

    /** Search type */
    int searchType = 0;

    /** Filter used for  "Filter" mode */
    com.solvato.util.TableFilter filter;

    /** Highlighter used for "Highlight" mode */
    ColorHighlighter highlighter;

    Logger logger = Logger.getLogger(this.getClass().getName());

    /** search hint text for the search field */
    static String searchHint = "Search...";

    /** Predicate for highlighting table rows */
    com.solvato.util.SearchPredicate highlightPredicate;

    /** Timer that runs the focus request listener once after the delay */
    Timer delayTimer;
    
    /** the skin loader */
    private SkinLoader skin;

    /**
     * Constructor - creates the search components and applies the skin
     *
     * @param archivePanel
     *            the file archive panel showing the file items in a table
     */
    public SearchPanel(FileArchivePanel archivePanel)
    {
        super();

        skin = SkinLoader.getInstance();

        this.archiveTable = archivePanel;

        skinFactory = SwingFactory_HC.getInstance();

        // The hint is a static field, so each new panel replaces it for every instance.
        searchHint = skinFactory.createMessageNew("filearchive/search/jlabel[@id='search']/label").trim() + "...";

        // create filter object
        filter = new com.solvato.util.TableFilter(archiveTable.getFileTable());
        filter.setEnabled(true);
        
        // The filter is created in all cases, so that applyFilter and setFilterActive work, but it
        // is installed on the table only when feature 10 is available.
        if (NativePlayer.isFeatureAvailable(10))
            archiveTable.getFileTable().setFilters(new FilterPipeline(new Filter[]
            { filter }));

        // init highlighter
        highlighter = new ColorHighlighter();
        highlighter.setForeground(SkinManager.tableHighlightForeground);
        // Disabling the highlight on start also installs the selection highlighter when the table
        // has none yet.
        setHighlightEnabled(false);

        // set our layout and background color
        this.setBackground(SkinManager.gray);
        this.setOpaque(true);

        // set layout
        double layout[][] =
        { { -2, 1, -2, -1, -3 },
            { -1 } };
        // Column 0 holds the selection target, 2 the type box, 3 the search field and 4 the
        // button. Column 1 stays empty, and the -1 column takes the remaining width.
        this.setLayout(new TableLayout(layout));

        // add a selectionTarget panel to the searchPanel
        final SelectionTarget selectionTarget = SelectionTarget.create(archiveTable);
        if (NativePlayer.isFeatureAvailable(10))
            this.add(selectionTarget, "0,0");

        // add a search text field
        searchField = new ContextMenuTextField(searchHint);

        // a delay timer that fires once
        delayTimer = new Timer(15000, new FocusRequestListener(this));
        // The timer fires once, 15 seconds after it is started.
        delayTimer.setInitialDelay(15000);
        delayTimer.setRepeats(false);

        searchField.addKeyListener(new TreeKeyReleaseAdapter(this));

        // add a listener for managing focus changes
        searchField.addFocusListener(new SearchFocusListener(this));
        this.add(searchField, "3,0");

        SearchTypeOption[] optionLabels = null;
        // Option indexes 0, 1 and 2 select search, filter and highlight. Without feature 10, only
        // search is offered.
        if (NativePlayer.isFeatureAvailable(10))
        {
            // add a search type comboBox
            optionLabels = new SearchTypeOption[]
            { new SearchTypeOption(this, skinFactory.createMessageNew("filearchive/search/jlabel[@id='search']/label").trim(), 0),
                new SearchTypeOption(this, skinFactory.createMessageNew("filearchive/search/jlabel[@id='filter']/label").trim(), 1),
                new SearchTypeOption(this, skinFactory.createMessageNew("filearchive/search/jlabel[@id='highlighter']/label").trim(), 2), };
        }
        else
        {
            optionLabels = new SearchTypeOption[]
            { new SearchTypeOption(this, skinFactory.createMessageNew("filearchive/search/jlabel[@id='search']/label").trim(), 0) };
        }
        final AntialiasedComboBox search = searchTypeBox = new AntialiasedComboBox(optionLabels);

        // The listener is added before the saved type is restored, so restoring a different index
        // fires it.
        searchTypeBox.addItemListener(new SearchTypeListener(this));

        // load last selected type
        int fileArchiveSearchType = SystemPreferences.getInstance().getFileArchiveSearchType();
        // A saved index outside the list is ignored. For example, a saved 2 with only one option
        // keeps index 0.
        if (fileArchiveSearchType < search.getItemCount())
            search.setSelectedIndex(fileArchiveSearchType);
        searchTypeBox.setForeground(SkinManager.toggleForeground);
        searchTypeBox.setBackground(SkinManager.toggleBackground);
        this.add(searchTypeBox, "2,0");

        // add a search button
        searchButton = new ShortcutButton2(new ImageIcon(getClass().getResource("/res/pics/icons/search2.png")));
        searchButton.setMargin(new Insets(1, 2, 1, 2));
        searchButton.setFont(SkinManager.getInstance().microFont);
        searchButton.setBackground(SkinManager.toggleBackground);
        searchButton.setForeground(SkinManager.toggleForeground);
        searchButton.setFocusPainted(false);
        searchButton.setToolTipText(skinFactory.createMessageNew("filearchive/search/jbutton[@id='search']/tt"));
        searchButton.addActionListener(new SearchButtonListener(this));
        this.add(searchButton, "4,0");

        // add keyboard listeners for handling return key presses etc.
        searchField.addKeyListener(new EnterKeyAdapter(this));

        // add a listener for editor events
        EditorFocusAdapter editorFocusAdapter = new EditorFocusAdapter(this);

        // add a listener for managing focus changes
        searchField.addFocusListener(editorFocusAdapter);
        
        // apply skin to quick search area
        applySkin();
    }
    
    
    /**
     * Apply current skin to quick search area
     */
    private void applySkin()
    {
        // get skin design
        if (skin == null)
        {
            logger.warning("No skin loaded!");
            return;
        }
        logger.info("Create Mixer Skin...");

        try
        {
            // search field
            Element searchTextFieldElement = skin.getSubelementFromRoot("filearchive/quicksearch/jtextfield[@id='search']");
            SkinXmlReader.applyTextFieldStyle(searchTextFieldElement, searchField);
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", e);
        }
    }


    /**
     * Return search text string, without surrounding quotes
     *
     * @return The search text string
     */
    final String getSearchText()
    {
        // Quotes are stripped only when there are at least two characters. For example, "abc" in
        // quotes becomes abc, while a lone quote stays as it is.
        String highlight = searchField.getText();

        // Search text is inside quotes?
        if (highlight.length() > 1 && highlight.startsWith("\"") && highlight.endsWith("\""))
        {
            // Remove quotes
            highlight = highlight.substring(1);
            highlight = highlight.substring(0, highlight.length() - 1);

            // search text surrounded with brackets (not returned)
            String bracketed = "(" + highlight + ")";
        }
        else
        {
            // expression matching the text as independent word only (not returned)
            String wordPattern = "((^)|(.*\\s))(" + highlight + ")(.*)";
        }
        return highlight;
    }


    /**
     * Show the row highlighting for the file archive
     *
     * @param enable
     *            Enable or disable highlighting
     */
    final void setHighlightEnabled(boolean enable)
    {
        // add the SelectionHighlighter if the table has no highlighter yet
        if (archiveTable.getFileTable().getHighlighters().length == 0)
            archiveTable.getFileTable().addHighlighter(new SelectionHighlighter(archiveTable.getFileTable()));

        // The SelectionHighlighter added above is never removed here; only the search highlighter
        // is toggled.
        if (enable)
            archiveTable.getFileTable().addHighlighter(highlighter);
        else
            archiveTable.getFileTable().removeHighlighter(highlighter);
    }


    /**
     * Have the search field receive focus
     */
    public final void focusSearch()
    {
        searchField.requestFocus();
        // Selecting all the text lets the next keystroke replace the previous search.
        searchField.selectAll();
    }


    /**
     * Update the look of the search panel<br>
     * <br>
     * public void updateUI()
     */
    public void updateUI()
    {
        // JPanel calls updateUI from its constructor before these fields are set, so each field
        // must be null-checked.
        if (searchTypeBox != null)
        {
            searchTypeBox.setForeground(SkinManager.toggleForeground);
            searchTypeBox.setBackground(SkinManager.toggleBackground);
        }
        if (searchButton != null)
        {
            searchButton.setBackground(SkinManager.toggleBackground);
            searchButton.setForeground(SkinManager.toggleForeground);
        }
        if (highlighter != null)
            highlighter.setForeground(SkinManager.tableHighlightForeground);
        if (skin != null)
            applySkin();
        super.updateUI();
    }


    /**
     * Filter the file table by the search text
     */
    final void applyFilter()
    {
        try
        {
            // Text that isn't a valid regex, such as "a(b", is matched literally instead of
            // failing.
            filter.setPattern(getSearchText(), 66);
        }
        catch (PatternSyntaxException e)
        {
            // match the search text literally
            filter.setPattern(Pattern.quote(getSearchText()), 66);
        }
    }


    /**
     * Highlight the rows matching the search text
     */
    final void applyHighlight()
    {
        String text = searchField.getText();
        Pattern pattern;
        if (!text.equals(""))
        {
            try
            {
                // Flag 66 is Pattern.CASE_INSENSITIVE (2) combined with Pattern.UNICODE_CASE (64).
                pattern = Pattern.compile(getSearchText(), 66);
            }
            catch (PatternSyntaxException e)
            {
                // match the search text literally
                pattern = Pattern.compile(Pattern.quote(getSearchText()), 66);
            }
        }
        else
            // placeholder pattern for an empty search text
            pattern = Pattern.compile("e39cdk3i30dfdfv", 66);

        // The predicate is created once and afterwards only gets a new pattern, so the highlighter
        // always keeps the same predicate.
        if (highlightPredicate == null)
            highlightPredicate = new com.solvato.util.SearchPredicate(pattern, -2, archiveTable.getFileTable());
        highlightPredicate.setPattern(pattern);
        highlighter.setHighlightPredicate(highlightPredicate);
    }


    /**
     * Clear the filter pattern when the filter is not active
     *
     * @param active
     *            whether the filter stays active
     */
    final void setFilterActive(boolean active)
    {
        // Setting the filter active does nothing by itself; only deactivation clears the pattern.
        if (!active)
            filter.setPattern("", 66);
    }


    /**
     * Show the dialog running the quick search for the search text
     */
    final void showQuickSearchDialog()
    {
        SearchTextWorker searchTextWorker = new SearchTextWorker(this);
        String title = skinFactory.createMessageNew("general/dialogs/jdialog[@id='quicksearch']/title");
        String message = skinFactory.createMessageNew("general/dialogs/jdialog[@id='quicksearch']/message");
        // The message shows the raw field text, with any surrounding quotes kept.
        message = message.replace("{items}", searchField.getText());

        TaskDialog dlg = new TaskDialog(searchTextWorker, title, message);
        dlg.start();
    }
    
}
