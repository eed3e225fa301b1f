/*
 * A base for table cell editors that holds a passEnterKeyToTable flag, false until set.
 */
package com.jidesoft.grid;

import javax.swing.AbstractCellEditor;

public abstract class AbstractJideCellEditor extends AbstractCellEditor {
    private boolean _passEnterKeyToTable;

    public boolean isPassEnterKeyToTable() {
        return _passEnterKeyToTable;
    }

    public void setPassEnterKeyToTable(boolean passEnterKeyToTable) {
        _passEnterKeyToTable = passEnterKeyToTable;
    }
}
