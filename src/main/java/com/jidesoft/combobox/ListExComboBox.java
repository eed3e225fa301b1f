/*
 * Adds to ExComboBox a double-click toggle flag, true by default, and toggleValue, which steps the
 * selection with wrap-around.
 */
package com.jidesoft.combobox;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public class ListExComboBox extends ExComboBox {
    private boolean _toggleValueOnDoubleClick = true;

    public ListExComboBox(Object... items) {
        super(items);
    }

    public boolean isToggleValueOnDoubleClick() {
        return _toggleValueOnDoubleClick;
    }

    public void setToggleValueOnDoubleClick(boolean toggleValueOnDoubleClick) {
        _toggleValueOnDoubleClick = toggleValueOnDoubleClick;
    }

    public void toggleValue(JComponent component, int keyCode) {
        int count = getItemCount();
        int index = getSelectedIndex();
        // Down goes to (index + 1) % count, so from 2 of 3 it goes to 0, and from no selection
        // (-1) it goes to 0. Up from 0 or -1 goes to the last item. An empty list or another key
        // changes nothing.
        if (count > 0 && keyCode == KeyEvent.VK_DOWN) {
            setSelectedIndex((index + 1) % count);
        } else if (count > 0 && keyCode == KeyEvent.VK_UP) {
            setSelectedIndex(index <= 0 ? count - 1 : index - 1);
        }
    }
}
