/*
 * Panel whose background is reset to the skin's table header colour each time its UI is refreshed.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

import javax.swing.JPanel;

final class BackgroundPanel2 extends JPanel {

BackgroundPanel2(PanelOwner panelowner) {}

@Override
public final void updateUI() {
    super.updateUI();
    setBackground(SkinManager.tableHeaderBackground);
}
}
