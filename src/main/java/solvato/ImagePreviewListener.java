/*
 * Reacts to every property change of the file chooser by showing its selected file in the image
 * view; an IOException while loading is ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import org.jdesktop.swingx.JXImageView;

final class ImagePreviewListener implements PropertyChangeListener {
        private FileChooser fileChooser;
        private JXImageView imageView;

        ImagePreviewListener(FileChooser _fileChooser, JXImageView imageView) {
            this.fileChooser = _fileChooser;
            this.imageView = imageView;
        }

        /**
         * Shows the selected file in the image view.
         */
        public final void propertyChange(PropertyChangeEvent evt) {
            File f;
            try {
                f = fileChooser.getSelectedFile();
                // No selection or a directory leaves the image view unchanged.
                if (f != null && f.isFile()) {
                    imageView.setImage(f);
                }
            } catch (IOException ex) {
            }
        }
    }
