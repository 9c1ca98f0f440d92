/*
 * Runnable that re-parses through the import dialog's controller. It then replaces the dialog's
 * search context with a new SearchFilter over the library, so the filter is built after the parse.
 */
package solvato;

final class ReinitRunnable implements Runnable {
    
    private ItunesImportDialog dialog;
    
    ReinitRunnable(ItunesImportDialog dialog) {
        this.dialog=dialog;
    }
    
    public final void run() {
        this.dialog.controller.parse();
        this.dialog.context=new SearchFilter(this.dialog.library);
    }
}
