/*
 * Adds nothing to ArchiveGroup, so it behaves exactly like its base type.
 */
package com.solvato.widgets.filearchive;

public final class FileArchiveTreeView extends ArchiveGroup
{
}
