/*
 * A Swing table-header UI that hands painting, preferred-size calculation and column-resize mouse
 * handling to a delegate made when defaults are installed. installDefaults creates the delegate
 * and uninstallDefaults sets it back to null, so paint, size and mouse calls work only while the
 * UI is installed. Every use casts the delegate to BasicNestedTableHeaderUIDelegate, so an
 * override of createDelegate must return that type or these calls throw ClassCastException. The
 * mouse listener keeps the index the delegate returns on press and drag and passes it back on
 * release.
 */
package com.jidesoft.plaf.basic;

import com.jidesoft.plaf.TableHeaderUIDelegate;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;

public class BasicNestedTableHeaderUI extends BasicTableHeaderUI {
    protected TableHeaderUIDelegate _delegate;

    public static ComponentUI createUI(JComponent c) {
        return new BasicNestedTableHeaderUI();
    }

    protected void installDefaults() {
        // BasicTableHeaderUI.installUI has already set header and rendererPane before calling
        // installDefaults, so the delegate receives both.
        _delegate = createDelegate();
        super.installDefaults();
    }

    protected TableHeaderUIDelegate createDelegate() {
        return new BasicNestedTableHeaderUIDelegate(header, rendererPane);
    }

    protected void uninstallDefaults() {
        super.uninstallDefaults();
        _delegate = null;
    }

    public void paint(Graphics g, JComponent c) {
        ((BasicNestedTableHeaderUIDelegate) _delegate).paint(g, c);
    }

    public Dimension getPreferredSize(JComponent c) {
        return ((BasicNestedTableHeaderUIDelegate) _delegate).getPreferredSize(c);
    }

    @Override
    protected MouseInputListener createMouseInputListener() {
        return new MouseInputHandler() {
            // Index returned by the delegate on press, updated on each drag and handed back to the
            // delegate on release.
            protected int resizingIndex;

            @Override
            public void mouseMoved(MouseEvent e) {
                int col = header.columnAtPoint(e.getPoint());
                // The delegate decides whether the point lies on a resizable column edge, which
                // may differ from the flat column the default handler sees.
                TableColumn resizingColumn = ((BasicNestedTableHeaderUIDelegate) _delegate).getResizingColumn(e.getPoint(), col);
                if (resizingColumn != null) {
                    super.mouseMoved(e);
                } else {
                    // move the point off the header so the default handler doesn't show a resize cursor
                    super.mouseMoved(new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), -10, -10, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
                }
            }

            public void mousePressed(MouseEvent e) {
                // The default press handling runs first, then the delegate records its own resize
                // index.
                super.mousePressed(e);
                resizingIndex = ((BasicNestedTableHeaderUIDelegate) _delegate).mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                ((BasicNestedTableHeaderUIDelegate) _delegate).mouseReleased(e, resizingIndex);
            }

            public void mouseDragged(MouseEvent e) {
                // The default drag handling is not called here, so only the delegate resizes
                // columns and returns the updated index.
                resizingIndex = ((BasicNestedTableHeaderUIDelegate) _delegate).mouseDragged(e, resizingIndex);
            }
        };
    }
}
