/*
 * Paints the line numbers of a text component in a panel beside it and keeps them current as the
 * text changes. The constructor subscribes to the document and to its replacement, and every
 * document event ends in changed(). On the event thread, changed() revalidates only when the line
 * count moved and always repaints. getPreferredSize takes its width from the count's digits, and
 * paintComponent draws each number right-aligned on the baseline of its line's first character.
 */
package com.bribeno.it.qa.tom.guis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Row header for a scroll pane that shows the line numbers of a text component and follows its
 * edits.
 */
public class TextLineNumber extends JPanel implements DocumentListener {

	private static final long serialVersionUID = 1L;
	private final JTextComponent component;
	/**
	 * Line count at the last layout; -1 forces a revalidate on the first changed().
	 */
	private int lastLines = -1;

	public TextLineNumber(JTextComponent component) {
		this.component = component;
		setFont(component.getFont());
		setForeground(Color.GRAY);
		setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		component.getDocument().addDocumentListener(this);
		// setText may replace the document
		component.addPropertyChangeListener("document", e -> {
			// Moves the listener from the dropped document to the new one, so only the shown text
			// drives updates.
			if (e.getOldValue() != null) {
				((javax.swing.text.Document) e.getOldValue()).removeDocumentListener(this);
			}
			component.getDocument().addDocumentListener(this);
			changed();
		});
		changed();
	}

	int getLineCount() {
		return component.getDocument().getDefaultRootElement().getElementCount();
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// At least three digit widths: 42 lines reserve 3 zeros and 1234 lines reserve 4, plus 8
		// pixels that match the 4-pixel left and right border.
		int digits = Math.max(3, String.valueOf(getLineCount()).length());
		return new Dimension(8 + fm.charWidth('0') * digits, component.getPreferredSize().height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		FontMetrics fm = g.getFontMetrics(getFont());
		Element root = component.getDocument().getDefaultRootElement();
		// The 4 pixels keep numbers clear of the right border.
		int width = getWidth() - 4;
		for (int line = 0; line < root.getElementCount(); line++) {
			try {
				Rectangle r = component.modelToView2D(root.getElement(line).getStartOffset()).getBounds();
				String number = String.valueOf(line + 1);
				g.drawString(number, width - fm.stringWidth(number), r.y + r.height - fm.getDescent());
			} catch (BadLocationException | NullPointerException e) {
				return;
			}
		}
	}

	private void changed() {
		// The count check and repaint run later on the event thread, after the current event has
		// been handled.
		javax.swing.SwingUtilities.invokeLater(() -> {
			if (getLineCount() != lastLines) {
				lastLines = getLineCount();
				revalidate();
			}
			repaint();
		});
	}

	public void insertUpdate(DocumentEvent e) {
		changed();
	}

	public void removeUpdate(DocumentEvent e) {
		changed();
	}

	public void changedUpdate(DocumentEvent e) {
		changed();
	}
}
