package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.DirectoryChooser;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import solvato.AntialiasedLabel;
import solvato.ShortcutButton2;

/**
 * Dialog importing a file archive exported as .ufa file; the paths of its tracks can be moved
 * from one drive or folder to another.
 */
public final class ImportDialog extends JPanel implements ActionListener {

    Logger logger = Logger.getLogger(getClass().getName());
    ArchiveWindow window;
    JTextField fileField;
    JTextField fromField;
    JTextField folderField;
    JCheckBox includeSubfoldersBox;
    JButton browseButton;

    public ImportDialog() {
        SwingFactory_HC factory = SwingFactory_HC.getInstance();
        SystemPreferences preferences = SystemPreferences.getInstance();
        String base = "filearchive/dialogs/dialog[@id='filearchive_importer']/";

        window = new ArchiveWindow(this, MainWindow2.getInstance());
        window.setTitle(factory.createMessageNew(base + "title"));

        double[][] size = { { TableLayout.PREFERRED, 10, TableLayout.FILL, 5, TableLayout.PREFERRED },
                { TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 15, TableLayout.PREFERRED } };
        setLayout(new TableLayout(size));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        add(new AntialiasedLabel(factory.createMessageNew(base + "jlabel[@id='file']")), "0,0");
        fileField = new JTextField(preferences.fa_getLastFAImporterFile(), 30);
        add(fileField, "2,0");
        JButton fileButton = new JButton("...");
        fileButton.addActionListener(new OpenDirectoryListener(this));
        add(fileButton, "4,0");

        includeSubfoldersBox = new JCheckBox(factory.createMessageNew(base + "jcheckbox[@id='rename_device']"));
        includeSubfoldersBox.setSelected(preferences.fa_isRenameDeviceLettersOnImport());
        includeSubfoldersBox.addItemListener(new SearchTypeListener2(this));
        add(includeSubfoldersBox, "0,2,4,2");

        add(new AntialiasedLabel(factory.createMessageNew(base + "jlabel[@id='from']")), "0,4");
        fromField = new JTextField(preferences.fa_getImporterDeviceLetterFrom());
        add(fromField, "2,4");

        add(new AntialiasedLabel(factory.createMessageNew(base + "jlabel[@id='to']")), "0,6");
        folderField = new JTextField(preferences.fa_getImporterDeviceLetterTo());
        add(folderField, "2,6");
        browseButton = new JButton("...");
        browseButton.addActionListener(this);
        add(browseButton, "4,6");
        folderField.setEnabled(includeSubfoldersBox.isSelected());
        browseButton.setEnabled(includeSubfoldersBox.isSelected());

        JPanel buttons = new JPanel();
        ShortcutButton2 importButton = new ShortcutButton2(factory.createMessageNew(base + "jbutton[@id='import']"));
        importButton.addActionListener(new RefreshListener(this));
        buttons.add(importButton);
        ShortcutButton2 cancelButton = new ShortcutButton2();
        factory.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new DisposeActionListener(this));
        buttons.add(cancelButton);
        add(buttons, "0,8,4,8");

        window.add(this);
        window.setLocationRelativeTo(MainWindow2.getInstance());
        window.display();
    }

    /** the browse button of the new location: chooses a folder */
    public final void actionPerformed(ActionEvent e) {
        DirectoryChooser chooser = DirectoryChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        File[] folders = chooser.chooseFiles();
        if (folders != null && folders.length > 0) {
            folderField.setText(folders[0].getAbsolutePath());
        }
    }

    /** takes the chosen .ufa file */
    final void importFile(File file) {
        fileField.setText(file.getAbsolutePath());
        SystemPreferences.getInstance().fa_setLastFAImporterFile(file.getAbsolutePath());
    }

    /** imports the chosen file in a worker */
    final void runImport() {
        File file = new File(fileField.getText().trim());
        SystemPreferences preferences = SystemPreferences.getInstance();
        boolean rename = includeSubfoldersBox.isSelected();
        preferences.fa_setRenameDeviceLettersOnImport(rename);
        preferences.fa_setImporterDeviceLetterFrom(fromField.getText());
        preferences.fa_setImporterDeviceLetterTo(folderField.getText());
        ImportWorker worker = new ImportWorker(file, rename ? fromField.getText() : null, rename ? folderField.getText() : null);
        worker.addPropertyChangeListener(new ImportDoneListener(this, worker));
        worker.execute();
    }
}
