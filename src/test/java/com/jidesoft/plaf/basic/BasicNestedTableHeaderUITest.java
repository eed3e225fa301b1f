/*
 * Checks the nested header on a one-row table with columns A to D. G1 groups A with a nested G2
 * over B and C, and D is ungrouped. A default renderer records its text and bounds on each paint,
 * so the first test can compare every painted cell with its expected place. The second test drags
 * at cell edges and checks which widths change.
 */
package com.jidesoft.plaf.basic;

import com.jidesoft.SwingTestCase;
import com.jidesoft.grid.TableColumnGroup;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BasicNestedTableHeaderUITest extends SwingTestCase {
    private HashSet<String> painted = new HashSet<>();
    private JTable table = new JTable(1, 4);
    private JTableHeader header = table.getTableHeader();
    private TableColumnModel columns = table.getColumnModel();
    private int rowHeight;

    @Before
    public void setUp() {
        header.setUI(new BasicNestedTableHeaderUI());
        header.setDefaultRenderer(new DefaultTableCellRenderer() {
            protected void paintComponent(Graphics g) {
                painted.add(getText() + getBounds());
            }
        });
        // Measured before any groups are set, this is the height of one header row, the unit the
        // cell helper uses.
        rowHeight = header.getPreferredSize().height;
        header.putClientProperty(BasicNestedTableHeaderUIDelegate.COLUMN_GROUPS, Arrays.asList(new TableColumnGroup("G1",
                columns.getColumn(0), new TableColumnGroup("G2", columns.getColumn(1), columns.getColumn(2)))));
        show(new JScrollPane(table));
    }

    private String cell(String text, int first, int last, int row, int rows) {
        Rectangle r = header.getHeaderRect(first).union(header.getHeaderRect(last));
        // The expected record is the text plus the span from first to last column, placed at row
        // and made rows tall.
        return text + new Rectangle(r.x, row * rowHeight, r.width, rows * rowHeight);
    }

    @Test
    public void paintsEachCellInItsRowAcrossItsSpanAndSizesARowForEachLevel() {
        header.paint(new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
        // G1 covers A to C in row 0 and G2 covers B and C in row 1. A starts in row 1 and runs two
        // rows, B and C sit in row 2, and D fills all three rows.
        assertEquals(new HashSet<>(Arrays.asList(cell("G1", 0, 2, 0, 1), cell("G2", 1, 2, 1, 1), cell("A", 0, 0, 1, 2),
                cell("B", 1, 1, 2, 1), cell("C", 2, 2, 2, 1), cell("D", 3, 3, 0, 3))), painted);
        header.putClientProperty(BasicNestedTableHeaderUIDelegate.COLUMN_GROUPS, Arrays.asList(new TableColumnGroup("G", columns.getColumn(3))));
        // One group level gives two rows.
        assertEquals(2 * rowHeight, header.getPreferredSize().height);
    }

    @Test
    public void dragsResizeForGoodAtTheEdgesOfTheCellUnderThePress() {
        int width = columns.getColumn(1).getWidth();
        int betweenBAndC = header.getHeaderRect(2).x + 1;
        // Just right of where B meets C, row 1 lands inside G2 away from its edges, so no width
        // changes. Row 2 is at C's left edge, so B widens by the 20-pixel drag.
        drag(betweenBAndC, rowHeight + 1);
        assertEquals(width, columns.getColumn(1).getWidth());
        drag(betweenBAndC, 2 * rowHeight + 1);
        assertEquals(width + 20, columns.getColumn(1).getWidth());
        width = columns.getColumn(2).getWidth();
        // One pixel left of D in row 0 is G1's right edge, which resizes G1's last column, C.
        drag(header.getHeaderRect(3).x - 1, 1);
        assertEquals(width + 20, columns.getColumn(2).getWidth());
    }

    private void drag(int x, int y) {
        for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED}) {
            header.dispatchEvent(new MouseEvent(header, id, 0, MouseEvent.BUTTON1_DOWN_MASK, id == MouseEvent.MOUSE_PRESSED ? x : x + 20, y, 1, false, MouseEvent.BUTTON1));
        }
        // doLayout applies the new widths before the next header rectangle is read.
        table.doLayout();
    }
}
