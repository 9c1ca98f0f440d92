package solvato;

import com.solvato.main.view.MainWindow2;

import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The minimode: a small window on top of the others with the first deck's play and cue buttons; drag it to move
 * it, double-click it to go back to the main window, its close button puts the program into the tray.
 */
public final class DragPanel extends JDialog {

    Point pressPoint = new Point();
    boolean toggled = false;
    private PlayToggleButton playButton;
    private CueButton cueButton;

    public DragPanel() {
        super();
        setUndecorated(true);
        setAlwaysOnTop(true);
        setTitle("SolvaTo");
        JPanel content = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        playButton = new PlayToggleButton(this);
        content.add(playButton);
        cueButton = new CueButton(this);
        content.add(cueButton);
        ShortcutButton2 closeButton = new ShortcutButton2();
        MessageProvider.getSharedFactory().updateJButtonNew(closeButton, "minimode/jbutton[@id='close']");
        closeButton.addActionListener(new CloseDialogListener(this));
        content.add(closeButton);
        content.addMouseListener(new DoubleClickResetListener(this));
        content.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                Point p = e.getLocationOnScreen();
                setLocation(p.x - pressPoint.x, p.y - pressPoint.y);
            }
        });
        setContentPane(content);
        pack();
        setLocationRelativeTo(null);
    }

    /** The deck the minimode plays. */
    public SoundPlayerPanel getPlayerPanel() {
        return DualSoundPlayer.getInstance().getPlayer1();
    }

    public PlayToggleButton getPartnerButton() {
        return playButton;
    }

    public CueButton getCueButton() {
        return cueButton;
    }

    /** Back to the main window. */
    void resetValue() {
        dispose();
        MainWindow2.getInstance().setVisible(true);
        MainWindow2.getInstance().toFront();
    }
}
