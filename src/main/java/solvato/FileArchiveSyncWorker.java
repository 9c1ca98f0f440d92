/*
 * Applies a batch of queued changes to the shared FileArchive on a SwingWorker background thread
 * and reports progress as it goes. The constructor captures the list and its size. doInBackground
 * walks the list once, in order, and routes each element by its concrete type to the matching
 * archive call: add, group removal, update or track removal. When the loop ends it fires a
 * task_done property change from false to true, so listeners learn that the batch is finished.
 */
package solvato;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import com.solvato.widgets.filearchive.FileArchive;

public final class FileArchiveSyncWorker extends SwingWorker {
   private Logger log = Logger.getLogger(this.getClass().getName());
   private FileArchive archive;
   /**
    * Every element is cast to Taggable in the loop, so an entry of any other type ends the run
    * with a ClassCastException.
    */
   private ArrayList actions;
   /**
    * Taken once at construction and used as the progress divisor. If the list grew afterwards, the
    * computed percentage could pass 100, which setProgress rejects.
    */
   private int totalActions;

   public FileArchiveSyncWorker(ArchiveItem item, ArrayList actions) {
      this.actions = actions;
      this.totalActions = this.actions.size();
      this.archive = FileArchive.getInstance();
   }

   protected final Object doInBackground() {
      this.log.info("Processing FileArchive synchronisation actions. count=" + this.actions.size());
      int processed = 0;

      // setProgress sits in the loop's update clause, so it runs after each element. With 4
      // actions it reports 25, 50, 75 and 100. An empty list never enters the loop, so the
      // division by zero is never reached.
      for(Iterator iterator = this.actions.iterator(); iterator.hasNext(); this.setProgress(processed * 100 / this.totalActions)) {
         ++processed;
         Taggable action;
         // An element matching none of the four types below is skipped, but it is still counted in
         // the progress.
         if ((action = (Taggable)iterator.next()) instanceof AddAction) {
            AddAction addAction = (AddAction)action;
            this.archive.add(addAction.item.getId(), addAction.item);
         } else if (action instanceof RemoveGroupAction) {
            RemoveGroupAction removeGroupAction = (RemoveGroupAction)action;
            this.archive.removeGroup(removeGroupAction.archiveItem);
         } else if (action instanceof UpdateAction) {
            UpdateAction updateAction = (UpdateAction)action;
            this.archive.update(updateAction.key, updateAction.item, true);
         } else if (action instanceof RemoveFileItem) {
            RemoveFileItem removeFileItem = (RemoveFileItem)action;
            this.archive.removeTrack(removeFileItem.file);
         }
      }

      this.firePropertyChange("task_done", false, true);
      return true;
   }
}
