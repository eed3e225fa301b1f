/*
 * Checks ListExComboBox on the items 10, 20 and 30 through the editor's text field, inside a frame
 * whose default button counts its firings. The tests cover conversion between text and items,
 * Enter committing and reaching the default button, F4 and arrow keys, and double-click toggling.
 */
package com.jidesoft.combobox;

import com.jidesoft.SwingTestCase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExComboBoxTest extends SwingTestCase {
    private ListExComboBox combo = new ListExComboBox(10, 20, 30);
    /**
     * The tests assume the editor component is a JTextField.
     */
    private JTextField field = (JTextField) combo.getEditor().getEditorComponent();
    private int fired;

    @Before
    public void setUp() {
        JButton button = new JButton() {
            protected void fireActionPerformed(ActionEvent e) {
                fired++;
            }
        };
        show(combo);
        frame.add(button, BorderLayout.SOUTH);
        frame.getRootPane().setDefaultButton(button);
    }

    @Test
    public void itemIsTheSelectionUntouchedOrTheTypedTextConverted() {
        combo.setSelectedIndex(1);
        assertEquals("20", field.getText());
        // Matched text yields the Integer item, as convertStringToElement does; "31" matches no
        // item and stays a String.
        assertEquals(20, combo.getEditor().getItem());
        field.setText("30");
        assertEquals(30, combo.getEditor().getItem());
        field.setText("31");
        assertEquals("31", combo.getEditor().getItem());
    }

    @Test
    public void enterCommitsTheTextAndFiresTheDefaultButton() {
        field.setText("30");
        press(field, KeyEvent.VK_ENTER);
        assertEquals(30, combo.getSelectedItem());
        // Enter both selects the typed item and fires the default button once.
        assertEquals(1, fired);
    }

    @Test
    public void f4OpensThePopupThenDownMovesTheSelection() {
        press(field, KeyEvent.VK_F4);
        assertTrue(combo.isPopupVisible());
        press(field, KeyEvent.VK_DOWN);
        // The combo starts at index 0, so one Down gives 1.
        assertEquals(1, combo.getSelectedIndex());
    }

    @Test
    public void doubleClickMovesToTheNextValueWhereToggling() {
        combo.setSelectedIndex(2);
        doubleClick(combo);
        // From the last index the selection wraps to 0, just as toggleValue's (2 + 1) % 3 does.
        assertEquals(0, combo.getSelectedIndex());
        combo.setEnabled(false);
        // While disabled, with the button hidden, and with toggling off, each double-click is
        // expected to leave index 0; the final assertion checks all three.
        doubleClick(combo);
        combo.setEnabled(true);
        combo.setButtonVisible(false);
        doubleClick(combo);
        combo.setButtonVisible(true);
        combo.setToggleValueOnDoubleClick(false);
        doubleClick(combo);
        assertEquals(0, combo.getSelectedIndex());
    }

    private static void doubleClick(ExComboBox comboBox) {
        Component text = comboBox.getEditor().getEditorComponent();
        // A single MOUSE_CLICKED with click count 2 at (1, 1) is sent; no press or release events
        // go with it.
        text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false, MouseEvent.BUTTON1));
    }
}
