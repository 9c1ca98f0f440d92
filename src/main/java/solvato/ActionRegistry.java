package solvato;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The keyboard shortcuts of the main window: the actions of both decks (PlayerActionBindings)
 * under their names, bound to the key strokes of the KeyMappingManager.
 */
public final class ActionRegistry {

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
    }

    public void unregisterShortcuts() {
        if (component == null) {
            return;
        }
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
