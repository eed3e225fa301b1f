/*
 * An editable JComboBox that shows items as text and maps typed text back to items.
 * convertElementToString and convertStringToElement are the two directions. Text equal to an
 * item's string gives back that item, and any other text comes back as the String itself.
 * commitEditWithFocusLostBehavior selects whatever the editor currently holds.
 */
package com.jidesoft.combobox;

import com.jidesoft.plaf.basic.ExComboBoxEditor;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class ExComboBox extends JComboBox<Object> {
    private boolean _buttonVisible = true;

    public ExComboBox(Object... items) {
        super(items);
        setEditable(true);
        setEditor(new ExComboBoxEditor(new BasicComboBoxEditor(), this));
    }

    public boolean isButtonVisible() {
        return _buttonVisible;
    }

    public void setButtonVisible(boolean buttonVisible) {
        _buttonVisible = buttonVisible;
        // Only JButton children are shown or hidden, so the combo's button follows the flag, while
        // isButtonVisible reports the flag itself.
        for (Component component : getComponents()) {
            if (component instanceof JButton) {
                component.setVisible(buttonVisible);
            }
        }
    }

    public String convertElementToString(Object element) {
        return element == null ? "" : element.toString();
    }

    public Object convertStringToElement(String text) {
        // The first match in item order wins: with items 10 and 20, "20" returns the Integer 20
        // and "21" returns "21".
        for (int i = 0; i < getItemCount(); i++) {
            if (convertElementToString(getItemAt(i)).equals(text)) {
                return getItemAt(i);
            }
        }
        return text;
    }

    public void commitEditWithFocusLostBehavior(boolean hidePopup) {
        setSelectedItem(getEditor().getItem());
        if (hidePopup) {
            hidePopup();
        }
    }

    @Override
    public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        return super.processKeyBinding(ks, e, condition, pressed);
    }
}
