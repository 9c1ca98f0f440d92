/*
 * Shared Swing factory that builds localized components from path expressions; the single instance
 * is created lazily on the first getSharedFactory or getInstance call. createButton and
 * createLabel make a new ShortcutButton2 or AntialiasedLabel and let the inherited update methods
 * fill it from the path.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import javax.swing.UIManager;

public final class MessageProvider extends SwingFactory_HC {
    private static MessageProvider instance;

    public static MessageProvider getSharedFactory() {
        if (instance == null) {
            UIManager.getDefaults().getDefaultLocale();
            instance = new MessageProvider();
        }
        return instance;
    }

    public static MessageProvider getInstance() {
        return getSharedFactory();
    }

    public final ShortcutButton2 createButton(String xpath) {
        ShortcutButton2 button = new ShortcutButton2();
        super.updateJButtonNew(button, xpath);
        return button;
    }
    
    public final AntialiasedLabel createLabel(String xpath) {
    	AntialiasedLabel label = new AntialiasedLabel();
        super.updateJLabelNew(label, xpath);
        return label;
    }
}
