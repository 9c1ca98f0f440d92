/*
 * Static helpers that show modal message and option dialogs and return the user's choice as an
 * int. Helpers routed through showOptionDialog, showQuestionDialog or showTrackedDialog build a
 * MessageDialog instance, so the 100-character line limit applies. They block until the dialog
 * closes and map its value to a number, with -1 when nothing was chosen. The HTML helpers instead
 * wrap the text in a fixed-width div and call JOptionPane's own static methods, so their wrapping
 * comes from that width.
 */
package solvato;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class MessageDialog extends JOptionPane
{
  /**
   * JOptionPane's UI splits message strings longer than this many characters into several lines;
   * this only affects dialogs built from a MessageDialog instance.
   */
  @Override
  public int getMaxCharactersPerLineCount()
  {
    return 100;
  }
  
  public MessageDialog() {}
  
  private MessageDialog(Object paramObject, int paramInt1, int paramInt2, Icon paramIcon, Object[] paramArrayOfObject, Object paramObject1)
  {
    super(paramObject, paramInt1, paramInt2, paramIcon, paramArrayOfObject, paramObject1);
  }
  
  /**
   * The int is the option type; the message type is fixed at 3, the question icon.
   */
  public static int showTypedDialog(Container paramContainer, String paramString1, String paramString2, int paramInt)
  {
    return showOptionDialog(paramContainer, paramString1, paramString2, paramInt, 3, null, null, null);
  }
  
  /**
   * Builds a yes/no question dialog, with paramInt reset to 0 before use, and unlike
   * showOptionDialog keeps it above other windows. Closing the window leaves a null value and
   * returns -1.
   */
  public static int showQuestionDialog(Container paramContainer, String paramString1, String paramString2, int paramInt)
  {
    Object localObject = null;
    Icon localIcon = null;
    Object[] arrayOfObject = null;
    int i = 3;
    paramInt = 0;
    String str = paramString2;
    Object localObject1 = paramString1;
    Component localComponent = paramContainer;
    
    MessageDialog localMessageDialog = new MessageDialog(localObject1, i, paramInt, null, null, null);
    
    localMessageDialog.setInitialValue(null);
    localMessageDialog.setComponentOrientation((localComponent == null ? getRootFrame() : localComponent).getComponentOrientation());
    JDialog localJDialog = localMessageDialog.createDialog(localComponent, str);
    
    localMessageDialog.selectInitialValue();
    localJDialog.setAlwaysOnTop(true);
    // show blocks until the modal dialog closes, so getValue below reads the final choice.
    localJDialog.show();
    localJDialog.dispose();
    Object localObject2;
    if (((localObject2 = localMessageDialog.getValue()) != null) && ((localObject2 instanceof Integer))) {
      return ((Integer)localObject2).intValue();
    }
    return -1;
  }
  
  public static int showOptionDialogWithType(Container paramContainer, String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    return showOptionDialog(paramContainer, paramString1, paramString2, paramInt1, paramInt2, null, null, null);
  }
  
  // hands the created dialog out through the array so the caller can close it
  public static int showTrackedDialog(Container paramContainer, JDialog[] paramArrayOfJDialog, String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    Object localObject = null;
    Icon localIcon = null;
    Object[] arrayOfObject = null;
    int i = 3;
    paramInt2 = 0;
    String str = paramString2;
    Object localObject1 = paramString1;
    JDialog[] arrayOfJDialog = paramArrayOfJDialog;
    Component localComponent = paramContainer;
    
    MessageDialog localMessageDialog = new MessageDialog(localObject1, i, paramInt2, null, null, null);
    
    localMessageDialog.setInitialValue(null);
    localMessageDialog.setComponentOrientation((localComponent == null ? getRootFrame() : localComponent).getComponentOrientation());
    JDialog localJDialog = localMessageDialog.createDialog(localComponent, str);
    
    localMessageDialog.selectInitialValue();
    // Stored before show because show blocks until the dialog closes; the array needs at least one
    // slot.
    arrayOfJDialog[0] = localJDialog;
    localJDialog.show();
    localJDialog.dispose();
    Object localObject2;
    if (((localObject2 = localMessageDialog.getValue()) != null) && ((localObject2 instanceof Integer))) {
      return ((Integer)localObject2).intValue();
    }
    return -1;
  }
  
  public static int showErrorDialog(Container paramContainer, String paramString)
  {
    // Uses the look and feel's default message title, the default option set and message type 1.
    return showOptionDialog(paramContainer, paramString, UIManager.getString("OptionPane.messageDialogTitle"), -1, 1, null, null, null);
  }
  
  public static int showWarningDialog(Container paramContainer, String paramString1, String paramString2)
  {
    // Both HTML variants pass fixed type arguments inside showHtmlOptionDialog and differ only in
    // the div width: 500 here versus 360 for showWideDialog.
    return showHtmlOptionDialog(defaultWidth, paramContainer, paramString1, paramString2, -1, 1, null, null, null);
  }
  
  public static int showWideDialog(Container paramContainer, int paramInt, String paramString1, String paramString2)
  {
    return showHtmlOptionDialog(360, paramContainer, paramString1, paramString2, -1, 1, null, null, null);
  }
  
  public static int showPlainDialog(Container paramContainer, String paramString1, String paramString2)
  {
    return showOptionDialog(paramContainer, paramString1, paramString2, -1, 1, null, null, null);
  }
  
  public static int showSizedDialog(Container paramContainer, String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    return showOptionDialog(paramContainer, paramString1, paramString2, 0, 0, null, null, null);
  }
  
  /**
   * Pixel width of the HTML div used by showWarningDialog, showHtmlMessage and showHtmlConfirm.
   */
  private static int defaultWidth = 500;
  
  private static int showHtmlOptionDialog(int paramInt1, Component paramComponent, String paramString1, String paramString2, int paramInt2, int paramInt3, Icon paramIcon, Object[] paramArrayOfObject, Object paramObject)
  {
    // Method calls bind before +, so the concat chain runs first, but the resulting string is the
    // same. Width 500 and text Hi give <html><div style="width:500px;">Hi</div></html>, which
    // Swing renders as HTML wrapped at that width.
    return JOptionPane.showOptionDialog(paramComponent, "<html><div style=\"width:" + paramInt1 + "px;\">".concat(paramString1).concat("</div></html>"), paramString2, -1, 1, null, null, null);
  }
  
  public static void showHtmlMessage(Component paramComponent, Object paramObject, String paramString, int paramInt)
  {
    JOptionPane.showMessageDialog(paramComponent, "<html><div style=\"width:" + defaultWidth + "px;\">" + paramObject + "</div></html>", paramString, paramInt);
  }
  
  public static int showHtmlConfirm(Component paramComponent, Object paramObject, String paramString, int paramInt)
  {
    return JOptionPane.showConfirmDialog(paramComponent, "<html><div style=\"width:" + defaultWidth + "px;\">" + paramObject + "</div></html>", paramString, paramInt);
  }
  
  /**
   * Follows the same steps as JOptionPane.showOptionDialog but on a MessageDialog; declaring it
   * here hides the inherited static, so unqualified calls in this class land here. A null value
   * gives -1. Without options, the Integer value is returned. With options, the index of the equal
   * option is returned, so options Save and Discard with Discard clicked give 1; no match gives
   * -1.
   */
  public static int showOptionDialog(Component paramComponent, Object paramObject, String paramString, int paramInt1, int paramInt2, Icon paramIcon, Object[] paramArrayOfObject, Object paramObject1)
  {
    MessageDialog localMessageDialog = new MessageDialog(paramObject, paramInt2, paramInt1, paramIcon, paramArrayOfObject, paramObject1);
    
    localMessageDialog.setInitialValue(paramObject1);
    // Takes the orientation from the parent, or from the shared root frame when the parent is
    // null.
    localMessageDialog.setComponentOrientation((paramComponent == null ? getRootFrame() : paramComponent).getComponentOrientation());
    JDialog localJDialog = localMessageDialog.createDialog(paramComponent, paramString);
    
    localMessageDialog.selectInitialValue();
    localJDialog.show();
    localJDialog.dispose();
    Object localObject1;
    if ((localObject1 = localMessageDialog.getValue()) == null) {
      return -1;
    }
    if (paramArrayOfObject == null)
    {
      if ((localObject1 instanceof Integer)) {
        return ((Integer)localObject1).intValue();
      }
      return -1;
    }
    int i = paramArrayOfObject.length;
    for (int j = 0; j < i; j++) {
      if (paramArrayOfObject[j].equals(localObject1)) {
        return j;
      }
    }
    return -1;
  }
  
  public static int showFrameDialog(String paramString1, String paramString2, int paramInt)
  {
    String str = paramString2;
    // Parents the dialog on the first frame the JVM has created; the array access throws when no
    // frame exists.
    Frame localFrame = JFrame.getFrames()[0];
    return showTypedDialog(localFrame, paramString1, str, 0);
  }
  
  public static void showFrameMessage(String paramString1, String paramString2, int paramInt)
  {
    String str = paramString2;
    Object localObject1 = paramString1;
    Frame localFrame = JFrame.getFrames()[0];
    
    // This is the inherited JOptionPane.showMessageDialog, with message type 0, the error icon.
    showMessageDialog(localFrame, localObject1, str, 0);
  }
}
