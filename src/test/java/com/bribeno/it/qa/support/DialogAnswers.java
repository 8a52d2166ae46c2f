package com.bribeno.it.qa.support;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the dialogs a window shows, until stopped: a file chooser gets the next File queued, an
 * option dialog the next option queued, a message dialog OK. Keeps the message of each option pane.
 */
public final class DialogAnswers {

	/** Messages of the dialogs shown, in order. */
	public final List<String> seen = new CopyOnWriteArrayList<>();
	/** What the next dialogs get: a File for a chooser, a button text for an option dialog. */
	public final Queue<Object> answers = new ConcurrentLinkedQueue<>();
	private volatile boolean done;

	public DialogAnswers() {
		Thread closer = new Thread(() -> {
			while (!done) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(this::answer);
				} catch (Exception e) {
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
	}

	public void stop() {
		done = true;
	}

	private void answer() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				JFileChooser chooser = StandInsSetup.find(w, JFileChooser.class, null);
				JOptionPane pane = StandInsSetup.find(w, JOptionPane.class, null);
				if (chooser != null) {
					chooser.setSelectedFile((File) answers.remove());
					chooser.approveSelection();
				} else if (pane != null) {
					seen.add(String.valueOf(pane.getMessage()));
					pane.setValue(pane.getOptions() == null ? Integer.valueOf(JOptionPane.OK_OPTION) : answers.remove());
				}
			}
		}
	}
}
