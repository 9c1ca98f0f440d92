package com.solvato.widgets.filearchive;

final class ScrollToRowTask implements Runnable {
    private int row;
    private FileTable table;

    ScrollToRowTask(FileTable table, int row) {
        this.table = table;
        this.row = row;
    }

    @Override
	public final void run() {
        if (row < table.getRowCount()) {
            table.scrollToRow(row);
        }
        else {
            table.scrollToEnd();
        }
    }
}
