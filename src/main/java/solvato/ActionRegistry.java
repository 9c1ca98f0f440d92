package solvato;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The keyboard shortcuts of the main window: the actions of both decks (PlayerActionBindings)
 * under their names, bound to the key strokes of the KeyMappingManager.
 */
public final class ActionRegistry implements KeyEventDispatcher {

    private static ActionRegistry instance;

    private ActionMap actionMap;
    private JComponent component;
    private List<KeyStroke> registered = new ArrayList<KeyStroke>();

    public static synchronized ActionRegistry getInstance() {
        if (instance == null) {
            instance = new ActionRegistry();
        }
        return instance;
    }

    private ActionRegistry() {
    }

    /**
     * The actions of deck 1 and deck 2 by name ("p1_play", "crossfader_left", ...).
     */
    public ActionMap getActionMap() {
        if (actionMap == null) {
            actionMap = new ActionMap();
            for (int deck = 1; deck <= 2; deck++) {
                ActionMap deckActions = new PlayerActionBindings(deck).getActionMap();
                Object[] keys = deckActions.keys();
                for (int i = 0; keys != null && i < keys.length; i++) {
                    actionMap.put(keys[i], deckActions.get(keys[i]));
                }
            }
        }
        return actionMap;
    }

    public KeyStroke getKeyStroke(String name) {
        return name == null ? null : KeyMappingManager.getInstance().getKeyStroke(name);
    }

    /**
     * The component whose window the shortcuts act in.
     */
    public void registerComponent(JComponent c) {
        this.component = c;
    }

    public void registerShortcuts() {
        if (component == null) {
            return;
        }
        ActionMap actions = getActionMap();
        Object[] names = actions.keys();
        for (int i = 0; names != null && i < names.length; i++) {
            component.getActionMap().put(names[i], actions.get(names[i]));
        }
        enableShortcuts();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    public void unregisterShortcuts() {
        if (component == null) {
            return;
        }
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        disableShortcuts();
        Object[] names = getActionMap().keys();
        for (int i = 0; names != null && i < names.length; i++) {
            component.getActionMap().remove(names[i]);
        }
    }

    /**
     * Binds the key strokes of the current key map (again).
     */
    public void enableShortcuts() {
        if (component == null) {
            return;
        }
        disableShortcuts();
        InputMap inputMap = component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actions = getActionMap();
        Map<String, KeyStroke> mappings = KeyMappingManager.getInstance().getMappings();
        for (Iterator<Map.Entry<String, KeyStroke>> it = mappings.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, KeyStroke> entry = it.next();
            if (entry.getValue() != null && actions.get(entry.getKey()) != null) {
                inputMap.put(entry.getValue(), entry.getKey());
                registered.add(entry.getValue());
            }
        }
    }

    /**
     * Hands a bound key to its action before the focused component of the window takes it (a playlist table its
     * LEFT and RIGHT, a slider its arrows); a text field and an open menu keep their keys.
     */
    public boolean dispatchKeyEvent(KeyEvent e) {
        KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(e);
        if (!registered.contains(stroke) || e.getComponent() instanceof JTextComponent
                || MenuSelectionManager.defaultManager().getSelectedPath().length > 0
                || SwingUtilities.getWindowAncestor(e.getComponent()) != SwingUtilities.getWindowAncestor(component)) {
            return false;
        }
        Object name = component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke);
        return SwingUtilities.notifyAction(component.getActionMap().get(name), stroke, e, component, e.getModifiers());
    }

    /**
     * Unbinds the key strokes (while a text field takes the keys).
     */
    public void disableShortcuts() {
        if (component == null) {
            return;
        }
        InputMap inputMap = component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        for (Iterator<KeyStroke> it = registered.iterator(); it.hasNext();) {
            inputMap.remove(it.next());
        }
        registered.clear();
    }
}
