/*
 * Edits one sample slot's settings in a popup window: sample file, name, loop, direct play,
 * fade-out, play-over and volume. showForSlot copies a slot's values into the controls, then packs
 * the window and centres it on a given point. The file, name and checkbox choices stay in the
 * panel until applySettings writes them to the slot, asks the FadeController to reload the sample
 * when the file changed, and then asks it to update the slot. chooseSample and clearSample change
 * only samplePath and the text fields, so the slot keeps its old file until settings are applied.
 * Listener objects built in the constructor are given this panel and call back into it.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public final class SampleSlotPanel extends JPanel
{
    /**
     * Undecorated window that hosts this panel; showForSlot packs, places and shows it.
     */
    JWindow window;

    SkinnedPanel titleLabel;

    /**
     * Slot being edited, set by showForSlot; applySettings and updateSlotView need it to be
     * non-null.
     */
    SampleSlot slot;

    LabeledButton loopBox;

    ContextMenuTextField sampleFileField;

    LabeledButton directPlayBox;

    /**
     * Receives updateSlot after every apply, and loadSample whenever the sample file has changed.
     */
    FadeController controller;

    /**
     * Pending sample file: null means the sample is cleared; otherwise applySettings compares it
     * with the slot's current file.
     */
    String samplePath;

    SkinnedSlider2 volumeSlider;
    Point dragStart;

    private SwingFactory_HC factory;

    /**
     * Message text shown in the file and name fields when there is no usable sample.
     */
    String noSampleText;

    LabeledButton fadeOutBox;

    LabeledButton playOverBox;

    int slotIndex;

    int slotCount;

    ContextMenuTextField nameField;

    /**
     * Builds the slot configuration panel inside a window owned by the given frame.
     */
    public SampleSlotPanel(JFrame frame, FadeController controller)
    {
        Logger.getLogger(getClass().getName());
        window = new JWindow(frame);
        window.addWindowListener(new FrameCloseListener(this));
        // Centred on the screen at first; showForSlot later moves the window to the requested
        // point.
        window.setLocationRelativeTo(null);
        window.setSize(270, 200);
        this.controller = controller;
        factory = SwingFactory_HC.getInstance();
        SystemPreferences.getInstance();

        noSampleText =
                factory.createMessageNew("middleconsole/sampleplayer/jlabel[@id='no_sample']");

        setBackground(SkinManager.paleGray);
        setOpaque(true);
        addMouseListener(new ConsumeMouseListener(this));
        // Columns are a 5-pixel margin, the fill column and another 5-pixel margin. Rows: 0 title
        // (17 px), 1 gap (10), 2 file panel, 3 gap (5), then 4 to 12 at preferred height for name
        // label, name field, four checkboxes, volume label, slider and buttons, and 13 a 10-pixel
        // bottom gap.
        double[][] size =
                { { 5, TableLayout.FILL, 5 },
                  { 17, 10, TableLayout.PREFERRED, 5,
                    TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    10 } };
        setLayout(new TableLayout(size));

        Border outerBorder =
                BorderFactory.createLineBorder(SkinManager.headlineBackground, 2);

        // An empty 1-pixel inset sits outside a 2-pixel line in the headline colour.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1),
                outerBorder));

        titleLabel = new SkinnedPanel("");
        titleLabel.addMouseListener(new TitleMouseListener(this));
        titleLabel.addMouseMotionListener(new TitleMouseMotionListener(this));

        titleLabel.setForeground(SkinManager.headlineForeground);
        // Uppercasing touches only the initial empty text; showForSlot later replaces it.
        titleLabel.setText(titleLabel.getText().toUpperCase());
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Constraint 0,0,2,0 spans columns 0 to 2 of row 0, so the title also covers both margin
        // columns.
        add(titleLabel, "0,0,2,0");

        JPanel filePanel = new JPanel();
        filePanel.setOpaque(false);
        // -2 is TableLayout's PREFERRED value: two equal fill columns and two preferred-height
        // rows, with the file field spanning both columns of row 0 and the two buttons sharing row
        // 1.
        double[][] fileSize = { { TableLayout.FILL, TableLayout.FILL }, { -2, -2 } };
        filePanel.setLayout(new TableLayout(fileSize));
        sampleFileField = new ContextMenuTextField();
        // Read-only: the file text changes only through showForSlot, chooseSample and clearSample.
        sampleFileField.setEditable(false);
        sampleFileField.setFont(SkinManager.getInstance().tinyFont);
        filePanel.add(sampleFileField, "0,0,1,0");
        ShortcutButton2 fileButton =
                new ShortcutButton2(
                        factory
                                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='load']/label"));
        fileButton
        .setToolTipText(factory
                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='load']/tt"));
        fileButton.addActionListener(new LoadSampleListener(this));
        fileButton.setMargin(new Insets(0, 2, 0, 2));
        fileButton.setFont(SkinManager.getInstance().tinyBoldFont);
        filePanel.add(fileButton, "0,1");
        // The same variable is reused for the second button, which empties the slot's sample.
        fileButton =
                new ShortcutButton2(
                        factory
                                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='empty']/label"));
        fileButton
        .setToolTipText(factory
                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='empty']/tt"));
        fileButton.addActionListener(new ResetActionListener(this));
        fileButton.setMargin(new Insets(0, 2, 0, 2));
        fileButton.setFont(SkinManager.getInstance().tinyBoldFont);
        filePanel.add(fileButton, "1,1");
        add(filePanel, "1,2");

        AntialiasedLabel nameLabel = new AntialiasedLabel("Name");
        add(nameLabel, "1,4");
        nameField = new ContextMenuTextField();
        nameField.setEditable(true);
        // 13 columns sets the field's preferred width.
        nameField.setColumns(13);
        nameField.setFont(SkinManager.getInstance().tinyFont);
        add(nameField, "1,5");



        loopBox =
                new LabeledButton(
                        factory
                                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='loop']/label"));
        loopBox
        .setToolTipText(factory
                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='loop']/tt"));
        loopBox.setFont(SkinManager.getInstance().tinyFont);
        loopBox.setOpaque(false);
        add(loopBox, "1,6");

        directPlayBox =
                new LabeledButton(
                        factory
                                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='direct_play']/label"));
        directPlayBox
        .setToolTipText(factory
                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='direct_play']/tt"));
        directPlayBox.setFont(SkinManager.getInstance().tinyFont);
        directPlayBox.setOpaque(false);
        add(directPlayBox, "1,7");

        fadeOutBox =
                new LabeledButton(
                        factory
                                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='fade_out']/label"));
        fadeOutBox
        .setToolTipText(factory
                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='fade_out']/tt"));
        fadeOutBox.setFont(SkinManager.getInstance().tinyFont);
        fadeOutBox.setOpaque(false);
        add(fadeOutBox, "1,8");

        playOverBox = new LabeledButton();

        // Label and tooltip for this box come from one message key rather than from separate
        // calls.
        factory.updateJCheckBoxNew(playOverBox,
                "middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='playover']");

        playOverBox.setFont(SkinManager.getInstance().tinyFont);
        playOverBox.setOpaque(false);
        add(playOverBox, "1,9");

        AntialiasedLabel volLabel =
                new AntialiasedLabel(
                        factory
                                .createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/slider[@id='slot_volume']/label"));
        add(volLabel, "1,10");

        // Slider range is 0 to 100, filled from slot.getVolume() in showForSlot.
        volumeSlider = new SlotVolumeSlider(this, null, 0, 100);

        volumeSlider.setOrientation(SwingConstants.HORIZONTAL);
        com.solvato.main.view.TooltipMouseHandler.getInstance().registerComponent(volumeSlider);
        volumeSlider.setOpaque(false);
        volumeSlider.setFocusable(false);
        volumeSlider.disableTooltips(false);
        volumeSlider.setPaintLabels(false);
        volumeSlider.setPaintTicks(false);
        volumeSlider.setPaintTrack(true);
        volumeSlider.setMinorTickSpacing(1);
        volumeSlider.setMajorTickSpacing(5);

        volumeSlider.setOpaque(false);
        // applySettings does not read the slider; volume goes through this listener, which also
        // fires when showForSlot sets a different value, because JSlider.setValue notifies change
        // listeners.
        volumeSlider.addChangeListener(new VolumeSliderListener(this));
        add(volumeSlider, "1,11");

        JPanel bottomPanel = new JPanel();
        bottomPanel.setOpaque(false);
        ShortcutButton2 button = new ShortcutButton2();
        factory.updateJButtonNew(button, "general/jbutton[@id='ok']");

        button.setMargin(new Insets(0, 2, 0, 2));
        button.setFont(SkinManager.getInstance().tinyBoldFont);
        button.addActionListener(new ForwardingActionListener(this));
        button.setDefaultCapable(true);
        bottomPanel.add(button);

        button = new ShortcutButton2();

        factory.updateJButtonNew(button, "general/jbutton[@id='cancel']");

        button.setMargin(new Insets(0, 2, 0, 2));
        button.setFont(SkinManager.getInstance().tinyBoldFont);
        button.addActionListener(new KnobResetActionListener(this));
        bottomPanel.add(button);

        add(bottomPanel, "1,12");



        String key = "cancel";
        // Escape triggers InvokeOwnerAction whenever focus is anywhere inside this panel, through
        // the ancestor-of-focused-component input map.
        InputMap im = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap am = getActionMap();

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), key);
        am.put(key, new InvokeOwnerAction(this));

        // The panel becomes the window's content; the window is shown only by showForSlot.
        window.add(this);
    }

    /**
     * A null slot only sets window visibility, so passing false with null hides the window without
     * touching the controls; a non-null slot is loaded into the controls and the window is centred
     * on location.
     */
    public final void showForSlot(Point location, boolean b, SampleSlot slot)
    {

        if (slot == null)
        {
            window.setVisible(b);
        }
        else
        {
            this.slot = slot;

            String prefix =
                    factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jlabel[@id='title']");

            // Slot numbers start at 0, so slot 0 is titled with the prefix followed by 1.
            titleLabel.setText(prefix + " " + (slot.getSlotNr() + 1));

            String filename = slot.getSampleFile();
            // samplePath keeps the stored path even when that file is missing, so applying without
            // a new choice does not reload the sample.
            samplePath = filename;
            if (filename == null)
            {
                sampleFileField.setText(noSampleText);
            }
            else
            {
                File f = new File(filename);
                // Only an existing file shows its name, its tooltip and the slot's name; a missing
                // one puts the no-sample text in both fields.
                if (f.exists())
                {
                    sampleFileField.setToolTipText(filename);
                    samplePath = filename;
                    sampleFileField.setText(f.getName());
                    nameField.setText(slot.getName());
                }
                else
                {
                    sampleFileField.setText(noSampleText);
                    nameField.setText(noSampleText);
                }
            }

            directPlayBox.setSelected(slot.isDirectPlay());
            loopBox.setSelected(slot.isLoop());
            volumeSlider.setValue(slot.getVolume());
            fadeOutBox.setSelected(slot.isFadeOutOnStop());
            playOverBox.setSelected(slot.isPlayOver());

            // Packing first gives the panel its real size, which the centring below needs.
            // Example: location (400, 300) and a 270 by 200 panel put the window at (265, 200).
            window.pack();
            window.toFront();
            int x = location.x - (getWidth() / 2);
            int y = location.y - (getHeight() / 2);

            window.setLocation(x, y);
            window.setVisible(b);
        }
    }

    void updateSlotView()
    {
        // Pushes the slot to the controller without copying any control values into it.
        controller.updateSlot(slot);
    }

    /**
     * Lets the user pick a sample file, starting in the last used location.
     */
    void chooseSample()
    {
        String lastSample = SystemPreferences.getInstance().getSamplePlayerLastSample();
        File dir;
        // The last chosen sample file itself is the starting point; with none stored, the relative
        // path data/samples is used, resolved against the working directory.
        if (lastSample != null)
        {
            dir = new File(lastSample);
        }
        else
        {
            dir = new File("data/samples");
        }

        com.solvato.main.view.DirectoryChooser chooser =
                com.solvato.main.view.DirectoryChooser.getInstance(dir);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        File selected = com.solvato.main.view.DirectoryChooser.getInstance(dir).chooseFile(dir);
        if (selected != null)
        {
            // The preference and the fields change only when a file is chosen, so cancelling keeps
            // everything; the name field is reset to the chosen file's name.
            SystemPreferences.getInstance().setSamplePlayerLastSample(selected);
            samplePath = selected.getAbsolutePath();
            sampleFileField.setText(selected.getName());
            sampleFileField.setToolTipText(selected.getAbsolutePath());
            nameField.setText(selected.getName());
        }
    }

    /**
     * Only marks the sample as cleared in this panel; the slot keeps its file until applySettings
     * runs.
     */
    void clearSample()
    {
        samplePath = null;
        sampleFileField.setText(noSampleText);
        nameField.setText(noSampleText);
    }

    /**
     * Flags and name are copied on every call; the slot must have been set by showForSlot first.
     */
    void applySettings()
    {
        slot.setLoop(loopBox.isSelected());
        slot.setDirectPlay(directPlayBox.isSelected());
        slot.setFadeOutOnStop(fadeOutBox.isSelected());
        slot.setPlayOver(playOverBox.isSelected());
        slot.setName(nameField.getText());

        // A cleared sample is always applied, a chosen one only when it differs from the current file.
        if (samplePath == null)
        {
            slot.setSampleFile(samplePath);
            controller.loadSample(slot);
        }
        else if (!samplePath.equals(slot.getSampleFile()))
        {
            // Example: choosing /a.wav while the slot holds /b.wav stores and loads /a.wav, while
            // choosing /b.wav again skips the reload.
            slot.setSampleFile(samplePath);
            controller.loadSample(slot);
        }

        // Always called last, so it follows loadSample whenever that ran.
        controller.updateSlot(slot);
    }
}
