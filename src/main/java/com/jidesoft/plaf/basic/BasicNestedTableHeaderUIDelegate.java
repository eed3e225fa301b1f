/*
 * Lays out, paints and resizes a table header in which TableColumnGroup cells sit above the
 * columns they span. layout rebuilds everything from the COLUMN_GROUPS client property and the
 * column model: each column's group path, a {first, last, row} cell for every column and group,
 * the group depth and a single row height. paint, getPreferredSize and the edge lookup each
 * rebuild it first. mousePressed, mouseDragged and mouseReleased share the press position and
 * width to resize the column found at a cell edge.
 */
package com.jidesoft.plaf.basic;

import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.plaf.TableHeaderUIDelegate;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BasicNestedTableHeaderUIDelegate implements TableHeaderUIDelegate {
    /**
     * The property should hold a List of top-level groups and columns; any other value counts as
     * no groups.
     */
    public static final String COLUMN_GROUPS = "NestedTableHeader.columnGroups";

    protected JTableHeader _header;
    protected CellRendererPane _rendererPane;
    private int _pressX;
    private int _pressWidth;

    // Set by layout(): each column's groups, outermost first; {first, last, row} of each cell
    private final Map<TableColumn, List<TableColumnGroup>> _paths = new HashMap<>();
    private final Map<Object, int[]> _cells = new HashMap<>();
    private int _levels;
    private int _rowHeight;

    public BasicNestedTableHeaderUIDelegate(JTableHeader header, CellRendererPane rendererPane) {
        _header = header;
        _rendererPane = rendererPane;
    }

    public void paint(Graphics g, JComponent c) {
        layout();
        for (Map.Entry<Object, int[]> entry : _cells.entrySet()) {
            int[] cell = entry.getValue();
            Rectangle r = bounds(cell);
            int y = cell[2] * _rowHeight;
            boolean isColumn = entry.getKey() instanceof TableColumn;
            TableColumn column = isColumn ? (TableColumn) entry.getKey() : null;
            Object value = isColumn ? column.getHeaderValue() : ((TableColumnGroup) entry.getKey()).getHeaderValue();
            // Group cells are one row tall, while a column cell runs from its row to the header's
            // bottom. With two levels, an ungrouped column starts at row 0 and covers all three
            // rows.
            _rendererPane.paintComponent(g, renderer(column, value, cell[0]), _header, r.x, y, r.width, isColumn ? _header.getHeight() - y : _rowHeight, true);
        }
        _rendererPane.removeAll();
    }

    public Dimension getPreferredSize(JComponent c) {
        layout();
        // Width is the sum of the column widths. Height is one row per group level plus one for
        // the columns, so two levels give 3 × _rowHeight.
        return new Dimension(_header.getColumnModel().getTotalColumnWidth(), (_levels + 1) * _rowHeight);
    }

    public TableColumn getResizingColumn(Point p, int col) {
        int index = resizingIndex(p, col);
        return index == -1 ? null : _header.getColumnModel().getColumn(index);
    }

    public int mousePressed(MouseEvent e) {
        // -1 means no edge was hit, and mouseDragged and mouseReleased then do nothing with that
        // index.
        int index = resizingIndex(e.getPoint(), _header.columnAtPoint(e.getPoint()));
        if (index != -1) {
            _pressX = e.getX();
            _pressWidth = _header.getColumnModel().getColumn(index).getWidth();
        }
        return index;
    }

    public int mouseDragged(MouseEvent e, int index) {
        if (index >= 0) {
            TableColumn column = _header.getColumnModel().getColumn(index);
            _header.setResizingColumn(column);
            // Width follows the total movement since the press: pressed at x=100 on a 75-wide
            // column and dragged to 120, the column becomes 95 wide.
            column.setWidth(_pressWidth + e.getX() - _pressX);
        }
        return index;
    }

    public void mouseReleased(MouseEvent e, int index) {
        if (index >= 0) {
            // a layout while the column still counts as resizing makes its width its preferred width
            _header.setResizingColumn(_header.getColumnModel().getColumn(index));
            // Pending layout runs now, before the next line clears the resizing column.
            RepaintManager.currentManager(_header).validateInvalidComponents();
            _header.setResizingColumn(null);
        }
    }

    private int resizingIndex(Point p, int col) {
        if (col == -1 || !_header.getResizingAllowed()) {
            return -1;
        }
        layout();
        TableColumnModel model = _header.getColumnModel();
        List<TableColumnGroup> path = path(model.getColumn(col));
        // Math.max keeps a zero _rowHeight from causing a division by zero.
        int level = p.y / Math.max(1, _rowHeight);
        // Above the column's own row the cell is the group at that level; from that row down it is
        // the column. In the example header, row 1 over City finds Home, and row 2 finds City.
        int[] cell = _cells.get(level < path.size() ? path.get(level) : model.getColumn(col));
        Rectangle r = bounds(cell);
        // within 3 pixels of the cell's left edge, the column left of it; of its right edge, its last
        int index = p.x < r.x + 3 ? cell[0] - 1 : p.x >= r.x + r.width - 3 ? cell[1] : -1;
        // The right edge of a group resizes its last column, so Person's right edge resizes Age.
        // The left edge of column 0, or a column that is not resizable, gives -1.
        return index >= 0 && model.getColumn(index).getResizable() ? index : -1;
    }

    private void layout() {
        _paths.clear();
        _cells.clear();
        _levels = _rowHeight = 0;
        Object groups = _header.getClientProperty(COLUMN_GROUPS);
        if (groups instanceof List) {
            collect((List<?>) groups, new ArrayList<TableColumnGroup>());
        }
        TableColumnModel model = _header.getColumnModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            TableColumn column = model.getColumn(i);
            List<TableColumnGroup> path = path(column);
            _rowHeight = Math.max(_rowHeight, renderer(column, column.getHeaderValue(), i).getPreferredSize().height);
            // A column's row is the length of its group path, which is the row just below its
            // innermost group.
            _cells.put(column, new int[]{i, i, path.size()});
            for (int level = 0; level < path.size(); level++) {
                TableColumnGroup group = path.get(level);
                // The first column met in model order fixes a group's first column, and each later
                // member moves its last column. Home over City (1) and Age (2) ends as {1, 2, 1}.
                _cells.put(group, new int[]{_cells.containsKey(group) ? _cells.get(group)[0] : i, i, level});
            }
        }
    }

    private void collect(List<?> children, List<TableColumnGroup> path) {
        for (Object child : children) {
            if (child instanceof TableColumnGroup) {
                List<TableColumnGroup> childPath = new ArrayList<>(path);
                childPath.add((TableColumnGroup) child);
                _levels = Math.max(_levels, childPath.size());
                collect(((TableColumnGroup) child).getChildren(), childPath);
            } else {
                // A non-group child is taken as a TableColumn and stored with the groups above it,
                // outermost first.
                _paths.put((TableColumn) child, path);
            }
        }
    }

    private List<TableColumnGroup> path(TableColumn column) {
        // Ungrouped columns get an empty path, which puts them at row 0.
        return _paths.getOrDefault(column, new ArrayList<TableColumnGroup>());
    }

    private Rectangle bounds(int[] cell) {
        return _header.getHeaderRect(cell[0]).union(_header.getHeaderRect(cell[1]));
    }

    private Component renderer(TableColumn column, Object value, int index) {
        // Group cells have no column, so they use the header's default renderer. Columns use their
        // own header renderer when one is set. The row passed is -1 and the column is the cell's
        // first column.
        TableCellRenderer renderer = column == null || column.getHeaderRenderer() == null ? _header.getDefaultRenderer() : column.getHeaderRenderer();
        return renderer.getTableCellRendererComponent(_header.getTable(), value, false, false, -1, index);
    }
}
