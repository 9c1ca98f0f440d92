/*
 * Holds two boolean flags, both false at first; the table argument is ignored.
 */
package solvato;

final class Flags {

    public Flags(PlayListTable3 table) {
    }

    public boolean firstFlag;
    public boolean secondFlag;
    {
        this.firstFlag = false;
        this.secondFlag = false;
    }
}
