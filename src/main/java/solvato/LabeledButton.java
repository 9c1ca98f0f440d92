/*
 * A non-focusable check-box button drawn by CheckBoxUI with a 5-pixel icon-text gap. It holds a
 * label string that it reports as its shortcut text.
 */
package solvato;

public class LabeledButton extends SkinCheckBox implements Identifiable
{
  private String label;
  
  public LabeledButton() {
	super();
        init();
  }

  /**
   * Both constructors call this right after super, so focus, gap and UI are set on every instance.
   */
  @Override
  protected final void init() {
	this.setFocusable( false );
	this.setIconTextGap( 5 );
	this.setUI( new CheckBoxUI() );
  }
  public LabeledButton(String text) {
	super(text);
        init();
  }
  
  /**
   * Returns whatever setLabel stored, null until setLabel is called.
   */
  public final String getShortcutText()
  {
	return label;
  }
  public final void setLabel(String label) {
	this.label = label;
  }
  
  public final void refresh() {
  
  }
  
  public final void release() {
  
  }
}
