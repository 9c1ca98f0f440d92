/*
 * Label whose text always renders underlined: setText wraps every string in an HTML underline
 * span, and a HandCursorListener is attached at construction.
 */
package solvato;

public final class UnderlinedLabel extends AntialiasedLabel {

  /**
   *  Constructor.
   */
  public UnderlinedLabel() {
    super();

    HandCursorListener mml = new HandCursorListener(this);
    this.addMouseListener(mml);

  }

  @Override
  public final void setText(String text) {
    StringBuilder tekst = new StringBuilder();
    tekst.append("<html><span style='text-decoration:underline;'>").append(text).append("</span></html>");
    super.setText(tekst.toString());
  }
}
