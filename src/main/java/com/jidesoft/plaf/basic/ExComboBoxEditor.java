/*
 * Wraps another ComboBoxEditor for an ExComboBox: component and listener calls are forwarded,
 * while items are turned into text and back through the combo box's conversion methods. The
 * constructor binds key actions on the editor component, with Enter committing the edit and F4,
 * Down and Alt+Down opening the popup. For a JTextField editor a document listener sets
 * textChanged, which setItem clears and getItem reads to choose between parsing the typed text and
 * returning the combo box's selected item. A property listener moves that document listener to any
 * replacement document. For list and table combo boxes a double click can toggle the value.
 */
package com.jidesoft.plaf.basic;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.combobox.TableExComboBox;
import com.jidesoft.grid.AbstractJideCellEditor;
import com.jidesoft.swing.DelegateAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class ExComboBoxEditor implements ComboBoxEditor {
    ComboBoxEditor editor;
    ExComboBox comboBox;
    /**
     * True after any edit to the text field's document; cleared at the end of setItem.
     */
    boolean textChanged;
    private DocumentListener documentListener;
    /**
     * Last non-null item passed to setItem; a null item leaves it unchanged.
     */
    protected Object oldValue;

    public ExComboBoxEditor(ComboBoxEditor editor, ExComboBox comboBox) {
        this.editor = editor;
        this.comboBox = comboBox;
        Component component = this.editor.getEditorComponent();
        if (component instanceof JComponent) {
            registerActions((JComponent) component);
        }
    }

    public Component getEditorComponent() {
        return editor.getEditorComponent();
    }

    public void selectAll() {
        Component component = editor.getEditorComponent();
        // A text field selects its text directly; any other component falls back to the wrapped
        // editor.
        if (component instanceof JTextField) {
            ((JTextField) component).selectAll();
        } else {
            editor.selectAll();
        }
    }

    public void addActionListener(ActionListener l) {
        editor.addActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
        editor.removeActionListener(l);
    }

    public void setItem(Object anObject) {
        // The wrapped editor gets the item first, then its text is overwritten with the combo
        // box's own string form; the editor component must be a JTextComponent or the cast fails.
        editor.setItem(anObject);
        if (anObject != null) {
            ((JTextComponent) getEditorComponent()).setText(comboBox.convertElementToString(anObject));
            oldValue = anObject;
        } else {
            ((JTextComponent) getEditorComponent()).setText("");
        }
        // Must come after setText, because setText fires document events that set the flag;
        // without this reset getItem would parse back the text just written.
        textChanged = false;
    }

    public Object getItem() {
        JTextComponent component = (JTextComponent) getEditorComponent();
        // Only typed text is converted back into an element; otherwise the selected item is
        // returned as is, with no round trip through its string form.
        if (textChanged) {
            return comboBox.convertStringToElement(component.getText());
        }
        return comboBox.getSelectedItem();
    }

    protected void registerActions(JComponent component) {
        DelegateAction enterAction = new DelegateAction() {
            private static final long serialVersionUID = 4640922702323108672L;

            public boolean delegateActionPerformed(ActionEvent e) {
                // This client property holds the cell editor when the combo box is used inside a
                // table.
                Object client = comboBox.getClientProperty("AbstractComboBox.isTableCellEditor");
                if (client instanceof AbstractJideCellEditor) {
                    // With the popup open, Enter commits the popup's value whether or not the
                    // combo box is editable.
                    if (comboBox.isPopupVisible()) {
                        comboBox.commitEditWithFocusLostBehavior(true);
                    } else if (comboBox.isEditable()) {
                        if (((AbstractJideCellEditor) client).isPassEnterKeyToTable()) {
                            // Sends a synthetic Enter press as an ancestor binding so the
                            // enclosing table handles the key itself.
                            comboBox.processKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), new KeyEvent(comboBox, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, true);
                        } else {
                            ((CellEditor) client).stopCellEditing();
                        }
                    } else {
                        // A non-editable combo box with its popup closed stops cell editing only
                        // when Enter is not passed to the table.
                        if (!((AbstractJideCellEditor) client).isPassEnterKeyToTable()) {
                            ((CellEditor) client).stopCellEditing();
                        }
                    }
                } else {
                    comboBox.commitEditWithFocusLostBehavior(true);
                }

                // pass the enter key to the root pane to find default button to fire.
                JRootPane root = SwingUtilities.getRootPane(comboBox);
                if (root != null) {
                    InputMap map = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                    ActionMap am = root.getActionMap();
                    if (map != null && am != null) {
                        // If the root pane has no Enter binding or no matching action, nothing
                        // further happens.
                        Object obj = map.get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
                        if (obj != null) {
                            Action action = am.get(obj);
                            if (action != null) {
                                action.actionPerformed(new ActionEvent(root,
                                        e.getID(), e.getActionCommand(),
                                        e.getWhen(), e.getModifiers()));
                            }
                        }
                    }
                }

                return true;
            }
        };

        // Installs the action in the editor component's focused input map, so it applies only
        // while the editor has focus.
        DelegateAction.replaceAction(component, JComponent.WHEN_FOCUSED, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), enterAction);

        DelegateAction f4Action = new DelegateAction() {
            private static final long serialVersionUID = -5819007480167189283L;

            public boolean delegateActionPerformed(ActionEvent e) {
                boolean visible = comboBox.isPopupVisible();
                // Only opens the popup; when it is already visible the action returns false
                // instead of closing it.
                if (!visible) {
                    comboBox.showPopup();
                    return true;
                } else {
                    return false;
                }
            }
        };
        DelegateAction.replaceAction(component, JComponent.WHEN_FOCUSED, KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), f4Action);
        DelegateAction.replaceAction(component, JComponent.WHEN_FOCUSED, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), f4Action);
        // The same action serves F4, Down and Alt+Down.
        DelegateAction.replaceAction(component, JComponent.WHEN_FOCUSED, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK), f4Action);

        // The remaining setup needs a JTextField; for other editors textChanged is never set.
        if (!(component instanceof JTextField)) {
            return;
        }

        documentListener = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textChanged = true;
            }

            public void removeUpdate(DocumentEvent e) {
                textChanged = true;
            }

            public void changedUpdate(DocumentEvent e) {
                textChanged = true;
            }
        };
        JTextField tf = (JTextField) component;
        tf.getDocument().removeDocumentListener(documentListener);
        tf.getDocument().addDocumentListener(documentListener);
        // When the text field's document is replaced, the listener leaves the old document and
        // joins the new one, so textChanged keeps tracking edits.
        component.addPropertyChangeListener("document", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getOldValue() instanceof Document) {
                    ((Document) evt.getOldValue()).removeDocumentListener(documentListener);
                }
                if (evt.getNewValue() instanceof Document) {
                    ((Document) evt.getNewValue()).removeDocumentListener(documentListener);
                    ((Document) evt.getNewValue()).addDocumentListener(documentListener);
                }
            }
        });

        // Double-click toggling is set up only for ListExComboBox and TableExComboBox.
        if (!(comboBox instanceof ListExComboBox) && !(comboBox instanceof TableExComboBox)) {
            return;
        }

        component.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!comboBox.isEnabled()) {
                    return;
                }

                if (!comboBox.isButtonVisible()) {
                    return;
                }

                // Exactly two clicks are needed, so a triple click, which reports a count of
                // three, does nothing.
                if (e.getClickCount() != 2) {
                    return;
                }

                // When the list flag is off, control reaches the table check only if the combo box
                // is also a TableExComboBox.
                if (comboBox instanceof ListExComboBox) {
                    if (((ListExComboBox) comboBox).isToggleValueOnDoubleClick()) {
                        ((ListExComboBox) comboBox).toggleValue(component, KeyEvent.VK_DOWN);
                        return;
                    }
                    if (!(comboBox instanceof TableExComboBox)) {
                        return;
                    }
                }
                // Toggles only when the table variant's own flag is set, passing the editor
                // component and VK_DOWN as the list branch does.
                if (comboBox instanceof TableExComboBox) {
                    if (((TableExComboBox) comboBox).isToggleValueOnDoubleClick()) {
                        ((TableExComboBox) comboBox).toggleValue(component, KeyEvent.VK_DOWN);
                    }
                }
            }
        });
    }
}
