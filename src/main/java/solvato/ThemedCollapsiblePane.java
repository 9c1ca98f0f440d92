package solvato;

/**
 * A collapsible pane of the setup pages whose title takes the skin's headline colours.
 */
public class ThemedCollapsiblePane extends CollapsiblePane {

    public ThemedCollapsiblePane(PaneContainer container) {
        setSpecial(true);
    }
}
