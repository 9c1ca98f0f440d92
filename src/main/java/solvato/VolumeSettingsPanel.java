/*
 * Preferences tab with one slider for a reduced volume percentage from 0 to 100. The slider starts
 * from SystemPreferences, and its label shows the current percentage. applyChanges saves the value
 * together with three fixed companion values, while discardChanges reloads it.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSlider;

/**
 * This panel implements the volume setings (tov).
 */
public final class VolumeSettingsPanel extends PreferencesTab implements ActionListener
{
    private SystemPreferences preferences;
    private MessageProvider messages = MessageProvider.getSharedFactory();

    JSlider reducedVolumeSlider;

    public VolumeSettingsPanel()
    {
        this.preferences = SystemPreferences.getInstance();
        ModelManager.getInstance();
        startBuildWorker();
    }

    @Override
    protected final void buildUi()
    {
        this.setLayout(new BorderLayout());
        final PaneContainer container = new PaneContainer();
        ThemedCollapsiblePane topPanel;
        topPanel = new ThemedCollapsiblePane(container);
        topPanel.setTitle(this.messages.createMessageNew("setup/tov/headline/label"));

        // Columns are 100 px, 15 px and fill; rows are label and slider at preferred height, then
        // a fill row that takes the remaining space.
        double rows[][] =
        {
            {
                100.0f, 15.0f, -1.0f
            },
            {
                -2f, -2f, -1.0f
            }
        };
        topPanel.setLayout(new TableLayout(rows));

        AntialiasedLabel ll = new AntialiasedLabel(this.messages.createMessage("setup,tov,params,reducedVolume,label"));
        // The label and the slider both span all three columns, 0 to 2.
        topPanel.add(ll, "0,0,2,0");
        // The start value comes straight from the preferences; the JSlider constructor throws if
        // it lies outside 0 to 100.
        this.reducedVolumeSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, SystemPreferences.getInstance().getTOVParamReducedValue());
        this.reducedVolumeSlider.setBackground(new Color(209, 215, 218));
        this.reducedVolumeSlider.setPaintTicks(true);
        this.reducedVolumeSlider.setPaintTrack(true);
        this.reducedVolumeSlider.setPaintLabels(true);
        this.reducedVolumeSlider.setMinorTickSpacing(5);
        this.reducedVolumeSlider.setMajorTickSpacing(10);
        // The base text is kept so the updater can rebuild the label from it; for example, a value
        // of 40 appends ": 40 %" to the base text.
        String txt = ll.getText();
        ll.setText(txt + ": " + this.reducedVolumeSlider.getValue() + " %");
        this.reducedVolumeSlider.addMouseWheelListener(new SliderWheelListener(this));
        this.reducedVolumeSlider.addChangeListener(new VolumeLabelUpdater(this, ll, txt));
        topPanel.add(this.reducedVolumeSlider, "0,1,2,1");
        topPanel.setCollapsed(false);
        container.add(topPanel);
        this.add(container, BorderLayout.CENTER);
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
    }

    @Override
    public final void applyChanges()
    {
        // Only the slider value comes from the UI; the other three arguments are fixed at 10000, 9
        // and 0.
        this.preferences.setTOVParams(10000, 9, this.reducedVolumeSlider.getValue(), 0);
    }

    @Override
    public final void discardChanges()
    {
        // setValue fires the change listener added in buildUi whenever the value differs.
        this.reducedVolumeSlider.setValue(this.preferences.getTOVParamReducedValue());
    }

    @Override
    public final void initialize()
    {
    }
}
