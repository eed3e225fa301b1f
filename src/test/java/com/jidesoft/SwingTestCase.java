/*
 * A base for Swing tests. A JUnit rule runs each test, with its @Before and @After methods, on the
 * event dispatch thread. show puts a component in a packed, visible frame that dispose closes
 * after each test. press sends a key press straight to a component.
 */
package com.jidesoft;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public abstract class SwingTestCase {
    protected JFrame frame;

    @Rule
    public TestRule onEventDispatchThread = new TestRule() {
        public Statement apply(final Statement base, Description description) {
            return new Statement() {
                public void evaluate() throws Throwable {
                    // A failure is caught inside invokeAndWait and rethrown here unchanged, so
                    // JUnit reports the test's own error.
                    final Throwable[] failure = new Throwable[1];
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                base.evaluate();
                            } catch (Throwable t) {
                                failure[0] = t;
                            }
                        }
                    });
                    if (failure[0] != null) {
                        throw failure[0];
                    }
                }
            };
        }
    };

    protected void show(Component component) {
        frame = new JFrame();
        frame.add(component);
        frame.pack();
        frame.setVisible(true);
    }

    @After
    public void dispose() {
        // Each test must call show, because only show sets frame.
        frame.dispose();
    }

    protected static void press(Component component, int keyCode) {
        // Only KEY_PRESSED is sent, with no modifiers and no char. dispatchEvent handles it at
        // once, so its effects are visible on the next line.
        component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }
}
