/*
 * Checks how ExComboBoxCellEditor handles Enter in a one-column table. Each test starts editing
 * cell (0, 0), whose value is 1, and types "3" into the combo's text field.
 */
package com.jidesoft.grid;

import com.jidesoft.SwingTestCase;
import com.jidesoft.combobox.ExComboBox;

import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExComboBoxCellEditorTest extends SwingTestCase {
    private ExComboBox combo = new ExComboBox(1, 2, 3);
    private ExComboBoxCellEditor cellEditor = new ExComboBoxCellEditor(combo);
    private JTable table = new JTable(new Object[][]{{1}, {2}}, new Object[]{"n"});
    private JTextField field = (JTextField) combo.getEditor().getEditorComponent();

    @Before
    public void setUp() {
        // The model reports Object for its column, so this editor serves every cell.
        table.setDefaultEditor(Object.class, cellEditor);
        show(table);
        table.changeSelection(0, 0, false, false);
        table.editCellAt(0, 0);
        field.setText("3");
    }

    @Test
    public void enterStoresTheValueAndEndsEditing() {
        press(field, KeyEvent.VK_ENTER);
        // The typed text is stored as the Integer 3, the matching item, and the selection stays on
        // row 0.
        assertEquals(3, table.getValueAt(0, 0));
        assertEquals(0, table.getSelectedRow());
        assertTrue(!table.isEditing());
    }

    @Test
    public void enterPassedToTheTableMovesToTheNextRow() {
        cellEditor.setPassEnterKeyToTable(true);
        press(field, KeyEvent.VK_ENTER);
        assertEquals(3, table.getValueAt(0, 0));
        // With the flag set, Enter also moves the selection to row 1.
        assertEquals(1, table.getSelectedRow());
    }

    @Test
    public void enterWithThePopupOpenSelectsAndGoesOnEditing() {
        combo.showPopup();
        press(field, KeyEvent.VK_ENTER);
        assertEquals(3, combo.getSelectedItem());
        // With the popup open, Enter only chooses the item and the cell stays in editing.
        assertTrue(table.isEditing());
    }
}
