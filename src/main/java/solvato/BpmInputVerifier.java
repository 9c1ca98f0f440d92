/*
 * Checks a tempo text field when it is about to lose focus. The result also switches the
 * controller's OK button. An invalid value disables OK, shows an error, and keeps the text
 * selected for retyping. A valid value enables OK again.
 */
package solvato;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * input verifier for edit dialog
 */
public final class BpmInputVerifier extends InputVerifier {

  private Controller editDialog;

  public BpmInputVerifier(Controller editDialog) {
    this.editDialog = editDialog;
  }

  @Override
  public final boolean shouldYieldFocus(JComponent anInput) {
    return super.shouldYieldFocus(anInput);
  }

  @Override
  public final boolean verify(JComponent anInput) {
    JTextField inputBpm = (JTextField) anInput;

    String input = inputBpm.getText();
    boolean valid = false;
    // matches needs the whole text to fit: "128.5", "" and even "123456" pass, while "1234567" and
    // "1.2.3" fail.
    valid = input.matches("([0-9]{0,3})(\\.{0,1})([0-9]{0,3})");

    if (!valid) {
      this.editDialog.getOkButton().setEnabled(false);
      String message = MessageProvider.getInstance().createMessageNew("soundplayer/playlist/jdialog[@id='edit_dialog']/bpm_invalid");
      MessageDialog.showErrorDialog(com.solvato.main.view.MainWindow2.getInstance(), message);
      inputBpm.requestFocus();
      inputBpm.selectAll();
      return false;
    } else {
      this.editDialog.getOkButton().setEnabled(true);
      return true;
    }
  }

}
