/*
 * Puts a DelegateAction in front of an existing key binding. replaceAction installs a wrapper that
 * asks the delegate first. Only when the delegate returns false does the wrapper pass the key on:
 * to the old binding, or else to the nearest ancestor with an enabled action for the same key
 * stroke. Calling a DelegateAction directly through actionPerformed ignores that result.
 */
package com.jidesoft.swing;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Where delegateActionPerformed returns false, the key goes to what handled it before.
 */
public abstract class DelegateAction extends AbstractAction {
    public abstract boolean delegateActionPerformed(ActionEvent e);

    public void actionPerformed(ActionEvent e) {
        delegateActionPerformed(e);
    }

    public static void replaceAction(final JComponent component, int condition, final KeyStroke keyStroke, final DelegateAction delegateAction) {
        // a binding for each key stroke, which keeps what it falls back to
        final Object oldKey = component.getInputMap(condition).get(keyStroke);
        Action binding = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (delegateAction.delegateActionPerformed(e)) {
                    return;
                }
                JComponent target = component;
                Action action = oldKey == null ? null : component.getActionMap().get(oldKey);
                // The walk stops at the first enabled action. It searches ancestors only in their
                // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT maps and skips parents that are not
                // JComponents.
                for (Container parent = component; (action == null || !action.isEnabled()) && (parent = parent.getParent()) != null; ) {
                    if (parent instanceof JComponent) {
                        target = (JComponent) parent;
                        Object key = target.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(keyStroke);
                        action = key == null ? null : target.getActionMap().get(key);
                    }
                }
                if (action != null && action.isEnabled()) {
                    // The event is re-sent with the action's owner as source, keeping its id,
                    // command, time and modifiers.
                    action.actionPerformed(new ActionEvent(target, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
                }
            }
        };
        component.getInputMap(condition).put(keyStroke, binding);
        // The wrapper is its own action-map key, so each replaceAction call gets a distinct key
        // and leaves other bindings' actions in place.
        component.getActionMap().put(binding, binding);
    }
}
