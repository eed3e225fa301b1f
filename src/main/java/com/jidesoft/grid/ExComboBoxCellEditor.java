/*
 * Lets an ExComboBox edit table cells. The cell's value becomes the combo's selection when editing
 * starts. The editor's current item, which may be typed text converted to an item, is the value
 * handed back. The constructor also tags the combo with a client property naming this editor. It
 * also binds Enter, while focus is inside the combo, to the Enter action of the JTable containing
 * it.
 */
package com.jidesoft.grid;

import com.jidesoft.combobox.ExComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class ExComboBoxCellEditor extends AbstractJideCellEditor implements TableCellEditor {
    protected ExComboBox _comboBox;

    public ExComboBoxCellEditor(ExComboBox comboBox) {
        _comboBox = comboBox;
        _comboBox.putClientProperty("AbstractComboBox.isTableCellEditor", this);
        // Where the editor passes Enter on, the editing table's own Enter action runs.
        final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        _comboBox.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enter, "passEnterToTable");
        _comboBox.getActionMap().put("passEnterToTable", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The table is found when the key is pressed, because the combo has a table
                // ancestor only while it is placed as an editor; with no table, no binding or no
                // action, Enter does nothing here.
                JTable table = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, _comboBox);
                Object key = table == null ? null : table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(enter);
                Action action = key == null ? null : table.getActionMap().get(key);
                if (action != null) {
                    action.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
                }
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        _comboBox.setSelectedItem(value);
        return _comboBox;
    }

    public Object getCellEditorValue() {
        // The editor's item is returned rather than the selection, so text typed but not yet
        // committed is stored.
        return _comboBox.getEditor().getItem();
    }
}
