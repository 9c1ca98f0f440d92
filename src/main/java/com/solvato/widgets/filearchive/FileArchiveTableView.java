/*
 * Adds nothing to ArchiveGroup, so it behaves exactly like its base type.
 */
package com.solvato.widgets.filearchive;

public final class FileArchiveTableView extends ArchiveGroup
{
}
