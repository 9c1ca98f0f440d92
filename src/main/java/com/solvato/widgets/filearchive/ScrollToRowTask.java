/*
 * Runnable that scrolls a file archive table to a row and uses the last row instead when the row
 * is at or past the end, for example after the table shrank before the task ran.
 */
package com.solvato.widgets.filearchive;

final class ScrollToRowTask implements Runnable {
    private int row;
    private FileArchiveTable table;

    ScrollToRowTask(FileArchiveTable table, int row) {
        this.table = table;
        this.row = row;
    }

    @Override
	public final void run() {
        if (row < table.getRowCount()) {
            table.scrollRowToVisible(row);
        }
        else {
            table.scrollRowToVisible(table.getRowCount() - 1);
        }
    }
}
