/*
 * Interface with one operation, setValueCenter, which takes no arguments and returns nothing.
 */
package solvato;

public interface ValueCenterable
{
  void setValueCenter();

}
