/*
 * A list combo whose items are column 0 of a table model, read once at construction; an empty
 * model gives an empty list.
 */
package com.jidesoft.combobox;

import javax.swing.table.TableModel;

public class TableExComboBox extends ListExComboBox {
    public TableExComboBox(TableModel model) {
        super(firstColumn(model));
    }

    private static Object[] firstColumn(TableModel model) {
        Object[] items = new Object[model.getRowCount()];
        for (int row = 0; row < items.length; row++) {
            items[row] = model.getValueAt(row, 0);
        }
        return items;
    }
}
