/*
 * Opens a window with a four-column table whose header stacks group cells over the columns:
 * "Person" spans Name, City and Age, a nested "Home" spans City and Age, and Job stands alone.
 * City cells are edited through an editable combo of the three cities. Above the table sit a list
 * combo of the same cities, a combo of the table's first column and an OK button that is the
 * frame's default button. main hands show to the event dispatch thread, where every Swing object
 * here is built.
 */
import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.combobox.TableExComboBox;
import com.jidesoft.grid.ExComboBoxCellEditor;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.plaf.basic.BasicNestedTableHeaderUI;
import com.jidesoft.plaf.basic.BasicNestedTableHeaderUIDelegate;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

public class Example {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                show();
            }
        });
    }

    static void show() {
        Object[] cities = {"Lisbon", "Oslo", "Rome"};
        JTable table = new JTable(new Object[][]{{"Ada", "Oslo", 36, "Pilot"}, {"Ben", "Rome", 41, "Chef"}, {"Cy", "Rome", 29, "Cook"}},
                new Object[]{"Name", "City", "Age", "Job"});
        TableColumnModel columns = table.getColumnModel();
        table.getTableHeader().setUI(new BasicNestedTableHeaderUI());
        // BasicNestedTableHeaderUIDelegate reads the groups from this property; with Home nested
        // in Person its layout has two group levels, so the header is three rows tall.
        table.getTableHeader().putClientProperty(BasicNestedTableHeaderUIDelegate.COLUMN_GROUPS, Arrays.asList(new TableColumnGroup("Person",
                columns.getColumn(0), new TableColumnGroup("Home", columns.getColumn(1), columns.getColumn(2)))));
        // Only the City column gets the combo editor; the other columns keep the table's default
        // editors.
        columns.getColumn(1).setCellEditor(new ExComboBoxCellEditor(new ExComboBox(cities)));
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Default button fired");
            }
        });
        JPanel top = new JPanel();
        top.add(new ListExComboBox(cities));
        // Its items are the names in column 0: Ada, Ben and Cy.
        top.add(new TableExComboBox(table.getModel()));
        top.add(ok);
        JFrame frame = new JFrame("Example");
        frame.getRootPane().setDefaultButton(ok);
        frame.add(top, BorderLayout.NORTH);
        frame.add(new JScrollPane(table));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
}
