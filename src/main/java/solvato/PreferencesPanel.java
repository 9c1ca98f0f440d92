/*
 * Preferences tab with four collapsible sections (general, sound player, mixer and file archive)
 * whose controls mirror settings held by the SystemPreferences singleton. The constructor only
 * calls startBuildWorker, and buildUi creates every control, fills it from the stored preferences
 * and sets the initialised flag as its last step. applyChanges copies each control's state back
 * into the preferences, and discardChanges reloads the controls from them, doing nothing before
 * the UI exists. Font choice and the iTunes library path are handled by listener objects that are
 * handed this panel.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public final class PreferencesPanel extends PreferencesTab {
   /**
    * Offers the preview-player entry only when native feature 10 is available, so the list holds
    * either two or three actions.
    */
   private AntialiasedComboBox doubleClickActionBox;
   /**
    * Shared message source; every visible label, title and button text in this tab is looked up
    * through it by a path-like key.
    */
   MessageProvider messages = MessageProvider.getSharedFactory();

   /**
    * Supplies every initial control value and receives every value in applyChanges.
    */
   private SystemPreferences preferences = SystemPreferences.getInstance();

   private LabeledButton showMenusCompletelyBox;
   private LabeledButton showTooltipsBox;
   private LabeledButton antialiasingBox;
   private LabeledButton checkForUpdatesBox;
   private JComboBox localeBox;
   private LabeledButton confirmOnQuitBox;
   private LabeledButton askOnFrameClosingBox;
   private AntialiasedComboBox knobModeBox;
   private AntialiasedComboBox pitchSliderModeBox;
   private LabeledButton errorReportBox;
   private LabeledButton infoPanelBox;
   private LabeledButton faConsistencyBox;
   private LabeledButton clearFASearchBox;
   private LabeledButton saveOnlyLastSearchBox;
   private LabeledButton deleteToTrashBox;
   private LabeledButton faCachingBox;
   private LabeledButton saveMetaToFileBox;
   private LabeledButton faUppercaseFontBox;
   private LabeledButton uppercaseFontBox;
   private LabeledButton liveSearchBox;
   /**
    * Holds the iTunes library path as plain text until applyChanges turns it into a File.
    */
   ContextMenuTextField iTunesLocationField;
   /**
    * Its model allows 1 to 100, so only counts in that range can be saved through this control.
    */
   private JSpinner sessionsSpinner;

   /**
    * Becomes true only at the very end of buildUi. discardChanges checks it so it never touches
    * controls that are still null.
    */
   private boolean initialised = false;

   @Override
   public final void initialize() {
   }

   /**
    * The controls are created in buildUi, not here, so all control fields stay null until buildUi
    * has run.
    */
   public PreferencesPanel() {
      this.startBuildWorker();
   }

   /**
    * Builds the four sections in order and adds each to one PaneContainer. Each control is
    * created, preset from the preferences and placed into a TableLayout cell.
    */
   @Override
   protected final void buildUi() {
      this.setLayout(new BorderLayout());
      PaneContainer panes = new PaneContainer();
      ThemedCollapsiblePane general;
      (general = new ThemedCollapsiblePane(panes)).setTitle(this.messages.createMessageNew("setup/gui/jlabel[@id='general']/text"));
      ThemedCollapsiblePane generalBody = general;
      // self, self1, self2 and self3 all refer to this panel; each section simply uses its own
      // alias.
      PreferencesPanel self = this;
      // Column widths come first, then row heights. Values such as 100 and 15 are pixels, -1 fills
      // the remaining space and -2 takes the component's preferred size. The eleven rows hold the
      // locale row, a 15-pixel hint row and nine checkboxes.
      double[][] sizes = new double[][]{{100.0D, 15.0D, -1.0D}, {-2.0D, 15.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D}};
      generalBody.setLayout(new TableLayout(sizes));
      AntialiasedLabel localeLabel;
      (localeLabel = new AntialiasedLabel(self.messages.createMessageNew("setup/gui/l_locale/label"))).setLabelFor(self.localeBox);
      // TableLayout constraints read col1,row1,col2,row2, so "0,0,1,0" spans columns 0 to 1 of row
      // 0.
      generalBody.add(localeLabel, "0,0,1,0");
      self.localeBox = new AntialiasedComboBox(self.preferences.getAvailableLocales());
      // JComboBox matches by equals, so this new LocaleEntry selects an entry only when it equals
      // one returned by getAvailableLocales.
      self.localeBox.setSelectedItem(new LocaleEntry(self.preferences.getLocale()));
      generalBody.add(self.localeBox, "1,0,2,0");
      generalBody.add(new AntialiasedLabel(self.messages.createMessageNew("setup/gui/l_locale_hint/label")), "1,1,2,1");
      self.showMenusCompletelyBox = new LabeledButton();
      self.messages.updateJCheckBoxNew(self.showMenusCompletelyBox, "setup/gui/jcheckbox[@id='cb_showMenusCompletely']");
      self.showMenusCompletelyBox.setSelected(self.preferences.isShowMenusCompletely());
      generalBody.add(self.showMenusCompletelyBox, "0,2,2,2");
      self.showTooltipsBox = new LabeledButton(self.messages.createMessageNew("setup/gui/cb_showTooltips/label"));
      self.showTooltipsBox.setSelected(self.preferences.isToolTipEnabled());
      generalBody.add(self.showTooltipsBox, "0,3,2,3");
      self.antialiasingBox = new LabeledButton(self.messages.createMessageNew("setup/gui/cb_useAntialiasing/label"));
      self.antialiasingBox.setSelected(self.preferences.isAntialiased());
      generalBody.add(self.antialiasingBox, "0,4,2,4");
      self.askOnFrameClosingBox = new LabeledButton(self.messages.createMessageNew("setup/gui/jcheckbox[@id='showDialogOnFrameClosing']/text"));
      self.askOnFrameClosingBox.setSelected(self.preferences.isAskOnFrameClosing());
      generalBody.add(self.askOnFrameClosingBox, "0,5,2,5");
      self.confirmOnQuitBox = new LabeledButton(self.messages.createMessageNew("setup/gui/jcheckbox[@id='showConfirmationOnQuit']/text"));
      self.confirmOnQuitBox.setSelected(self.preferences.isShowConfirmationOnQuit());
      generalBody.add(self.confirmOnQuitBox, "0,6,2,6");
      self.checkForUpdatesBox = new LabeledButton(self.messages.createMessageNew("setup/gui/jcheckbox[@id='checkForUpdatesOnStartup']/text"));
      self.checkForUpdatesBox.setSelected(self.preferences.isCheckForUpdatesOnStartup());
      generalBody.add(self.checkForUpdatesBox, "0,7,2,7");
      self.errorReportBox = new LabeledButton(self.messages.createMessageNew("setup/gui/jcheckbox[@id='showErrorReportDialog']/text"));
      self.errorReportBox.setSelected(self.preferences.isShowErrorReportDialog());
      generalBody.add(self.errorReportBox, "0,8,2,8");
      self.infoPanelBox = new LabeledButton(self.messages.createMessageNew("setup/gui/jcheckbox[@id='showInfoPanel']/text"));
      self.infoPanelBox.setSelected(self.preferences.isShowInfoPanel());
      // When native feature 6 is available, the box is forced on and disabled, and a note is
      // appended to its label. This overrides the stored value just loaded, so applyChanges will
      // then save true.
      if (NativePlayer.isFeatureAvailable(6)) {
         self.infoPanelBox.setEnabled(false);
         self.infoPanelBox.setSelected(true);
         self.infoPanelBox.setText(self.infoPanelBox.getText() + " (only " + "SolvaTo Basic" + "/" + "SolvaTo Professional" + ")");
      }

      generalBody.add(self.infoPanelBox, "0,9,2,9");
      self.liveSearchBox = new LabeledButton(self.messages.createMessageNew("setup/gui/jcheckbox[@id='useLiveSearch']/text"));
      self.liveSearchBox.setSelected(self.preferences.isUseLiveSearch());
      generalBody.add(self.liveSearchBox, "0,10,2,10");
      // Only the general section starts expanded; the other three are added collapsed.
      general.setPaneExpanded(true);
      panes.addPane(general);
      ThemedCollapsiblePane soundPane;
      (soundPane = new ThemedCollapsiblePane(panes)).setTitle(this.messages.createMessageNew("setup/gui/section[@id='soundplayer']/jlabel[@id='headline']/text"));
      ThemedCollapsiblePane soundBody = soundPane;
      PreferencesPanel self1 = this;
      // Three rows: pitch-slider mode, the table font row and the uppercase checkbox.
      double[][] sizes1 = new double[][]{{100.0D, 15.0D, -1.0D}, {-2.0D, -2.0D, -2.0D}};
      TableLayout soundLayout;
      (soundLayout = new TableLayout(sizes1)).setVGap(5);
      soundBody.setLayout(soundLayout);
      soundBody.add(new AntialiasedLabel(self1.messages.createMessageNew("setup/gui/section[@id='soundplayer']/jlabel[@id='pitchslidermode']/text")), "0,0");
      String[] pitchModes = new String[]{self1.messages.createMessageNew("setup/gui/section[@id='soundplayer']/jlabel[@id='pitchslidermode_top_to_bottom']/text"), self1.messages.createMessageNew("setup/gui/section[@id='soundplayer']/jlabel[@id='pitchslidermode_bottom_to_top']/text")};
      self1.pitchSliderModeBox = new AntialiasedComboBox(pitchModes);
      // The stored mode is used directly as an index into the two-entry list, so it has to be 0 or
      // 1. applyChanges saves the selected index back.
      self1.pitchSliderModeBox.setSelectedIndex(self1.preferences.getPitchSliderMode());
      soundBody.add(self1.pitchSliderModeBox, "2,0");
      double[][] sizes2 = new double[][]{{-2.0D, -1.0D, -2.0D}, {-2.0D}};
      JPanel fontPanel;
      (fontPanel = new JPanel(new TableLayout(sizes2))).setOpaque(false);
      soundBody.add(fontPanel, "0,1,2,1");
      fontPanel.add(new AntialiasedLabel(self1.messages.createMessageNew("setup/gui/section[@id='soundplayer']/jlabel[@id='table_font']/text")), "0,0");
      AntialiasedLabel soundFontLabel;
      (soundFontLabel = new AntialiasedLabel()).setText(describeFont(SystemPreferences.getInstance().getPlayListFont()));
      // 0 is SwingConstants.CENTER, so the font description is centred in its fill column.
      soundFontLabel.setHorizontalAlignment(0);
      fontPanel.add(soundFontLabel, "1,0");
      // Font changes do not pass through applyChanges or discardChanges; they go through this
      // listener, which receives the panel and the label that shows the current font.
      ShortcutButton2 soundFontButton;
      (soundFontButton = new ShortcutButton2(self1.messages.createMessageNew("setup/gui/section[@id='soundplayer']/jbutton[@id='choose_font']/text"))).addActionListener(new FontChooserAction(self1, soundFontLabel));
      fontPanel.add(soundFontButton, "2,0");
      self1.uppercaseFontBox = new LabeledButton();
      self1.messages.updateJCheckBoxNew(self1.uppercaseFontBox, "setup/gui/section[@id='soundplayer']/jcheckbox[@id='cb_useUppercaseFont']");
      self1.uppercaseFontBox.setSelected(self1.preferences.sp_useUpperCaseFontInTable());
      soundBody.add(self1.uppercaseFontBox, "0,2,2,2");
      soundPane.setPaneExpanded(false);
      panes.addPane(soundPane);
      ThemedCollapsiblePane mixerPane;
      (mixerPane = new ThemedCollapsiblePane(panes)).setTitle(this.messages.createMessageNew("setup/gui/section[@id='mixer']/jlabel[@id='headline']/text"));
      ThemedCollapsiblePane mixerBody = mixerPane;
      PreferencesPanel self2 = this;
      // A single row holding the knob-mode label and its combo box.
      double[][] sizes3 = new double[][]{{100.0D, 15.0D, -1.0D}, {-2.0D}};
      mixerBody.setLayout(new TableLayout(sizes3));
      mixerBody.add(new AntialiasedLabel(self2.messages.createMessageNew("setup/gui/section[@id='mixer']/jlabel[@id='knobmode']/text")), "0,0,0,0");
      String[] knobModes = new String[]{self2.messages.createMessageNew("setup/gui/section[@id='mixer']/jlabel[@id='knobmode_top_to_bottom']/text"), self2.messages.createMessageNew("setup/gui/section[@id='mixer']/jlabel[@id='knobmode_bottom_to_top']/text"), self2.messages.createMessageNew("setup/gui/section[@id='mixer']/jlabel[@id='knobmode_left_to_right']/text")};
      self2.knobModeBox = new AntialiasedComboBox(knobModes);
      // Same index scheme as the pitch mode, but with three entries, so the stored knob mode must
      // be 0, 1 or 2.
      self2.knobModeBox.setSelectedIndex(self2.preferences.getKnobMode());
      mixerBody.add(self2.knobModeBox, "2,0,0,0");
      mixerPane.setPaneExpanded(false);
      panes.addPane(mixerPane);
      ThemedCollapsiblePane fileArchivePane;
      (fileArchivePane = new ThemedCollapsiblePane(panes)).setTitle(this.messages.createMessageNew("setup/gui/section[@id='filearchive']/jlabel[@id='headline']/text"));
      ThemedCollapsiblePane fileArchiveBody = fileArchivePane;
      PreferencesPanel self3 = this;
      // Four columns (preferred, 15 px, 55 px, fill) and twelve rows. Row 0 is the font row, rows
      // 1 to 7 hold seven checkboxes, row 8 the double-click choice and row 9 the sessions
      // spinner. Row 10 is a 10-pixel gap and row 11 the iTunes location.
      double[][] sizes4 = new double[][]{{-2.0D, 15.0D, 55.0D, -1.0D}, {-2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, 10.0D, -2.0D}};
      TableLayout fileArchiveLayout;
      (fileArchiveLayout = new TableLayout(sizes4)).setVGap(5);
      fileArchiveBody.setLayout(fileArchiveLayout);
      double[][] sizes5 = new double[][]{{-2.0D, -1.0D, -2.0D}, {-2.0D}};
      JPanel fileArchiveFontPanel;
      (fileArchiveFontPanel = new JPanel(new TableLayout(sizes5))).setOpaque(false);
      fileArchiveBody.add(fileArchiveFontPanel, "0,0,3,0");
      fileArchiveFontPanel.add(new AntialiasedLabel(self3.messages.createMessageNew("setup/gui/section[@id='filearchive']/jlabel[@id='table_font']/text")), "0,0");
      AntialiasedLabel faFontLabel;
      (faFontLabel = new AntialiasedLabel()).setText(describeFont(SystemPreferences.getInstance().getFileArchiveFont()));
      faFontLabel.setHorizontalAlignment(0);
      fileArchiveFontPanel.add(faFontLabel, "1,0");
      // Like the sound-player font button, but for the file-archive table font; it is also outside
      // apply and discard.
      ShortcutButton2 faFontButton;
      (faFontButton = new ShortcutButton2(self3.messages.createMessageNew("setup/gui/section[@id='filearchive']/jbutton[@id='choose_font']/text"))).addActionListener(new FileArchiveFontAction(self3, faFontLabel));
      fileArchiveFontPanel.add(faFontButton, "2,0");
      self3.faUppercaseFontBox = new LabeledButton();
      self3.messages.updateJCheckBoxNew(self3.faUppercaseFontBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_useUppercaseFont']");
      self3.faUppercaseFontBox.setSelected(self3.preferences.fa_useUpperCaseFontInTable());
      fileArchiveBody.add(self3.faUppercaseFontBox, "0,1,3,1");
      self3.faConsistencyBox = new LabeledButton();
      self3.messages.updateJCheckBoxNew(self3.faConsistencyBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_useFAConsistencyCheck']");
      self3.faConsistencyBox.setSelected(self3.preferences.isCheckFAConsistencyEnabled());
      fileArchiveBody.add(self3.faConsistencyBox, "0,2,3,2");
      self3.clearFASearchBox = new LabeledButton();
      self3.messages.updateJCheckBoxNew(self3.clearFASearchBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_clearFASearch']");
      self3.clearFASearchBox.setSelected(self3.preferences.isClearFASearchEnabled());
      fileArchiveBody.add(self3.clearFASearchBox, "0,3,3,3");
      self3.saveOnlyLastSearchBox = new LabeledButton();
      self3.messages.updateJCheckBoxNew(self3.saveOnlyLastSearchBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_saveOnlyLastSearchQuery']");
      self3.saveOnlyLastSearchBox.setSelected(self3.preferences.fa_isSaveOnlyLastSearchQuery());
      fileArchiveBody.add(self3.saveOnlyLastSearchBox, "0,4,3,4");
      self3.deleteToTrashBox = new LabeledButton();
      self3.messages.updateJCheckBoxNew(self3.deleteToTrashBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_deleteFilesToTrash']");
      self3.deleteToTrashBox.setSelected(self3.preferences.isDeleteFilesToTrash());
      fileArchiveBody.add(self3.deleteToTrashBox, "0,5,3,5");
      self3.faCachingBox = new LabeledButton();
      self3.messages.updateJCheckBoxNew(self3.faCachingBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='use_caching']");
      self3.faCachingBox.setSelected(self3.preferences.isUseFACaching());
      fileArchiveBody.add(self3.faCachingBox, "0,6,3,6");
      self3.saveMetaToFileBox = new LabeledButton();
      self3.messages.updateJCheckBoxNew(self3.saveMetaToFileBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='save_to_file']");
      self3.saveMetaToFileBox.setSelected(self3.preferences.isSaveMetaInformationToFile());
      fileArchiveBody.add(self3.saveMetaToFileBox, "0,7,3,7");
      JPanel doubleClickPanel;
      (doubleClickPanel = new JPanel()).setOpaque(false);
      double[][] sizes6 = new double[][]{{-2.0D, -2.0D}, {-2.0D}};
      TableLayout panel2Layout;
      (panel2Layout = new TableLayout(sizes6)).setHGap(7);
      doubleClickPanel.setLayout(panel2Layout);
      AntialiasedLabel doubleClickLabel = new AntialiasedLabel();
      self3.messages.updateJLabelNew(doubleClickLabel, "setup/gui/section[@id='filearchive']/jlabel[@id='double_click_action']");
      doubleClickPanel.add(doubleClickLabel, "0,0");
      self3.doubleClickActionBox = new AntialiasedComboBox();
      // The display labels are written onto shared DoubleClickAction constants, so the text
      // follows the current message source wherever those constants appear.
      DoubleClickAction.ACTION_PREVIEWPLAYER.label = self3.messages.createMessageNew("setup/gui/section[@id='filearchive']/message[@id='action_previewplayer']");
      DoubleClickAction.ACTION_ID3_INLINE.label = self3.messages.createMessageNew("setup/gui/section[@id='filearchive']/message[@id='action_id3_inline']");
      DoubleClickAction.ACTION_ID3_DIALOG.label = self3.messages.createMessageNew("setup/gui/section[@id='filearchive']/message[@id='action_id3_dialog']");
      // The preview-player option is added only with native feature 10; the two ID3 options are
      // always added.
      if (NativePlayer.isFeatureAvailable(10)) {
         self3.doubleClickActionBox.addItem(DoubleClickAction.ACTION_PREVIEWPLAYER);
      }

      self3.doubleClickActionBox.addItem(DoubleClickAction.ACTION_ID3_INLINE);
      self3.doubleClickActionBox.addItem(DoubleClickAction.ACTION_ID3_DIALOG);
      self3.doubleClickActionBox.setSelectedItem(self3.preferences.fa_getTableDoubleClickAction());
      doubleClickPanel.add(self3.doubleClickActionBox, "1,0");
      fileArchiveBody.add(doubleClickPanel, "0,8,3,8");
      double[][] sizes7 = new double[][]{{-2.0D, -2.0D, -1.0D}, {-2.0D}};
      TableLayout panel3Layout;
      (panel3Layout = new TableLayout(sizes7)).setHGap(10);
      JPanel sessionsPanel;
      (sessionsPanel = new JPanel(panel3Layout)).setOpaque(false);
      // The default text is replaced by the message lookup on the next line. Without feature 10,
      // the label is disabled and marked, but the spinner itself stays enabled.
      AntialiasedLabel sessionsLabel = new AntialiasedLabel("Save played songs for the last x Mixing Sessions:");
      self3.messages.updateJLabelNew(sessionsLabel, "setup/gui/section[@id='filearchive']/jlabel[@id='save_last_x_mixing_sessions']");
      if (!NativePlayer.isFeatureAvailable(10)) {
         sessionsLabel.setEnabled(false);
         sessionsLabel.setText(sessionsLabel.getText() + " (only " + "SolvaTo Basic" + ")");
      }

      sessionsPanel.add(sessionsLabel, "0,0");
      self3.sessionsSpinner = new JSpinner();
      // SpinnerNumberModel throws IllegalArgumentException if the stored count lies outside 1 to
      // 100. Because the model is built from ints, getValue yields an Integer.
      self3.sessionsSpinner.setModel(new SpinnerNumberModel(self3.preferences.fa_getNumberOfMixingSessionsToSave(), 1, 100, 1));
      sessionsPanel.add(self3.sessionsSpinner, "1,0");
      fileArchiveBody.add(sessionsPanel, "0,9,3,9");
      double[][] sizes8 = new double[][]{{-1.0D, -2.0D, -2.0D}, {-2.0D, -2.0D}};
      TableLayout panel4Layout;
      (panel4Layout = new TableLayout(sizes8)).setHGap(10);
      panel4Layout.setVGap(7);
      JPanel itunesPanel;
      (itunesPanel = new JPanel(panel4Layout)).setOpaque(false);
      AntialiasedLabel itunesLabel = new AntialiasedLabel("Location of iTunes Library File");
      self3.messages.updateJLabel(itunesLabel, "setup/gui/section[@id='filearchive']/jlabel[@id='itunes_location']");
      itunesPanel.add(itunesLabel, "0,0,2,0");
      self3.iTunesLocationField = new ContextMenuTextField(10);
      // getAbsolutePath is called on the stored location without a check, so that preference has
      // to return a File here.
      self3.iTunesLocationField.setText(self3.preferences.fa_getITunesLocation().getAbsolutePath());
      itunesPanel.add(self3.iTunesLocationField, "0,1");
      ShortcutButton2 browseButton = new ShortcutButton2("Browse...");
      self3.messages.updateJButtonNew(browseButton, "general/jbutton[@id='browse']");
      // The browse and auto-detect buttons each get a listener object that holds this panel, so
      // they can reach the location field.
      browseButton.addActionListener(new MenuActionListener(self3));
      itunesPanel.add(browseButton, "1,1");
      ShortcutButton2 autoDetectButton = new ShortcutButton2("Auto Detect");
      self3.messages.updateJButtonNew(autoDetectButton, "setup/gui/section[@id='filearchive']/jbutton[@id='auto_detect']");
      autoDetectButton.addActionListener(new FileChooserListener(self3));
      itunesPanel.add(autoDetectButton, "2,1");
      fileArchiveBody.add(itunesPanel, "0,11,3,11");
      fileArchivePane.setPaneExpanded(false);
      panes.addPane(fileArchivePane);
      // The pane container fills the BorderLayout centre that was set at the top of buildUi.
      this.add(panes, "Center");
      // Set last, so discardChanges sees true only once every control field has been assigned.
      this.initialised = true;
   }

   /**
    * Formats a font as its name and point size; for example, a 12-point font named Dialog gives
    * "Dialog,12".
    */
   static String describeFont(Font font) {
      return font.getFontName() + "," + font.getSize();
   }

   /**
    * Writes one preference per control and reads the controls without checking initialised, so it
    * needs buildUi to have run. Fonts are not written here.
    */
   @Override
   public final void applyChanges() {
      PreferencesPanel self = this;
      this.preferences.setToolTipEnabled(self.showTooltipsBox.isSelected());
      this.preferences.setIsAntialiased(self.antialiasingBox.isSelected());
      LocaleEntry selectedItem;
      // With no selected locale entry, the stored locale is left as it is.
      if ((selectedItem = (LocaleEntry)self.localeBox.getSelectedItem()) != null) {
         this.preferences.setLocale(selectedItem.getLocale());
      }

      this.preferences.setShowMenusCompletely(self.showMenusCompletelyBox.isSelected());
      this.preferences.setAskOnFrameClosing(self.askOnFrameClosingBox.isSelected());
      this.preferences.setShowConfirmationOnQuit(self.confirmOnQuitBox.isSelected());
      this.preferences.setCheckForUpdatesOnStartup(self.checkForUpdatesBox.isSelected());
      this.preferences.setKnobMode(self.knobModeBox.getSelectedIndex());
      this.preferences.setPitchSliderMode(self.pitchSliderModeBox.getSelectedIndex());
      this.preferences.setShowErrorReportDialog(self.errorReportBox.isSelected());
      this.preferences.setShowInfoPanel(self.infoPanelBox.isSelected());
      this.preferences.setUseLiveSearch(self.liveSearchBox.isSelected());
      this.preferences.sp_setUseUpperCaseFontInTable(self.uppercaseFontBox.isSelected());
      this.preferences.setCheckFAConsistencyEnabled(self.faConsistencyBox.isSelected());
      this.preferences.setClearFASearchEnabled(self.clearFASearchBox.isSelected());
      this.preferences.fa_saveOnlyLastSearchQuery(self.saveOnlyLastSearchBox.isSelected());
      this.preferences.setDeleteFilesToTrash(self.deleteToTrashBox.isSelected());
      this.preferences.setUseFACaching(self.faCachingBox.isSelected());
      this.preferences.fa_setUseUpperCaseFontInTable(self.faUppercaseFontBox.isSelected());
      // The cast holds because the spinner model was created from int values.
      this.preferences.fa_setNumberOfMixingSessionsToSave((Integer)self.sessionsSpinner.getValue());
      this.preferences.setSaveMetaInformationToFile(self.saveMetaToFileBox.isSelected());
      // The text is stored as a File exactly as typed, with no check that the file exists.
      this.preferences.fa_setITunesLocation(new File(self.iTunesLocationField.getText()));
      this.preferences.fa_setTableDoubleClickAction((DoubleClickAction)self.doubleClickActionBox.getSelectedItem());
   }

   /**
    * Resets the same controls that applyChanges reads back to the stored values; fonts and
    * anything already applied are unaffected.
    */
   @Override
   public final void discardChanges() {
      PreferencesPanel self = this;
      // Before buildUi finishes, the controls are null, so the call does nothing.
      if (this.initialised) {
         self.localeBox.setSelectedItem(new LocaleEntry(self.preferences.getLocale()));
         self.showMenusCompletelyBox.setSelected(self.preferences.isShowMenusCompletely());
         self.showTooltipsBox.setSelected(self.preferences.isToolTipEnabled());
         self.antialiasingBox.setSelected(self.preferences.isAntialiased());
         self.askOnFrameClosingBox.setSelected(self.preferences.isAskOnFrameClosing());
         self.confirmOnQuitBox.setSelected(self.preferences.isShowConfirmationOnQuit());
         self.checkForUpdatesBox.setSelected(self.preferences.isCheckForUpdatesOnStartup());
         self.errorReportBox.setSelected(self.preferences.isShowErrorReportDialog());
         self.infoPanelBox.setSelected(self.preferences.isShowInfoPanel());
         self.liveSearchBox.setSelected(self.preferences.isUseLiveSearch());
         self.pitchSliderModeBox.setSelectedIndex(self.preferences.getPitchSliderMode());
         self.knobModeBox.setSelectedIndex(self.preferences.getKnobMode());
         self.faConsistencyBox.setSelected(self.preferences.isCheckFAConsistencyEnabled());
         self.clearFASearchBox.setSelected(self.preferences.isClearFASearchEnabled());
         self.saveOnlyLastSearchBox.setSelected(self.preferences.fa_isSaveOnlyLastSearchQuery());
         self.deleteToTrashBox.setSelected(self.preferences.isDeleteFilesToTrash());
         self.faCachingBox.setSelected(self.preferences.isUseFACaching());
         self.uppercaseFontBox.setSelected(self.preferences.sp_useUpperCaseFontInTable());
         self.faUppercaseFontBox.setSelected(self.preferences.fa_useUpperCaseFontInTable());
         self.saveMetaToFileBox.setSelected(self.preferences.isSaveMetaInformationToFile());
         self.sessionsSpinner.setValue(self.preferences.fa_getNumberOfMixingSessionsToSave());
         self.iTunesLocationField.setText(self.preferences.fa_getITunesLocation().getAbsolutePath());
         self.doubleClickActionBox.setSelectedItem(self.preferences.fa_getTableDoubleClickAction());
      }
   }

   // Puts the library file chosen by the provider into the iTunes location field; no file leaves it unchanged.
   static void applyLibraryFile(PreferencesPanel panel) {
      File file;
      // The chosen path only reaches the preferences when applyChanges later reads the field.
      if ((file = LibraryFileProvider.getInstance().getLibraryFile()) != null) {
         panel.iTunesLocationField.setText(file.getAbsolutePath());
      }
   }
}
