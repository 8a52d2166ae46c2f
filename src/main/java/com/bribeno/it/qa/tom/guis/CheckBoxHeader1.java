/*
 * Draws a column header as this one check box and turns clicks on that header into check-box
 * clicks, so the ItemListener given at construction hears each toggle. The mouse listener is
 * attached on the first render for a header, and each render records the model column that the
 * click handler compares against.
 */
package com.bribeno.it.qa.tom.guis;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that draws a check box; a click on that header toggles it and the listener
 * gets the check box's ItemEvent.
 */
public class CheckBoxHeader1 extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;
	/**
	 * Model index of the column last rendered; -1 until the first render, which no clicked column
	 * can equal.
	 */
	private int column = -1;
	private JTableHeader listenedHeader;

	public CheckBoxHeader1(ItemListener listener) {
		addItemListener(listener);
		setHorizontalAlignment(CENTER);
		setBorderPainted(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		JTableHeader header = table.getTableHeader();
		// The table calls this on every repaint, so comparing with listenedHeader keeps the header
		// at one mouse listener.
		if (header != null && header != listenedHeader) {
			listenedHeader = header;
			header.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					int viewColumn = header.columnAtPoint(e.getPoint());
					if (viewColumn >= 0 && header.getTable().convertColumnIndexToModel(viewColumn) == column) {
						doClick();
						header.repaint();
					}
				}
			});
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}
		column = table.convertColumnIndexToModel(col);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
