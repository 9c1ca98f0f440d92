package com.solvato.widgets.filearchive;

import com.bley.util.Stuff_HC;

import solvato.ArchiveItem;

/**
 * Archive group identified by a GUID created for each instance. The name is separate and may be
 * changed.
 */
public class ArchiveGroup extends ArchiveItem {
  private String name;

  /**
   * Create a ArchiveGroup with the given <code>name</code>
   * and generate a unique GUID.
   * @param name
   */
  public ArchiveGroup(String name) {
      this.guid = Stuff_HC.createGUID();
      this.name = name;
  }


  /**
   * Create a ArchiveGroup without a name. The GUID is
   * generated unique, the name must be set later.
   */
  public ArchiveGroup() {
    this.guid = Stuff_HC.createGUID();
  }


  @Override
  public final String getName() {
      return name;
  }


  @Override
  public final void setName(String a) {
      name = a;
  }


  @Override
  public String toString() {
    return getName();
  }

}
