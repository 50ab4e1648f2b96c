/*
 * Opens Swing file dialogs that start in the working directory and, when an extension is given,
 * filter to it. Both methods return null when the user cancels.
 */
package unnamed;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class FileChooser {

	private static JFileChooser create(String title, String extension) {
		JFileChooser chooser = new JFileChooser(new File("."));
		chooser.setDialogTitle(title);
		if (extension != null) {
			chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
		}
		return chooser;
	}

	public static String chooseFile(Component parent, String title, String extension) {
		JFileChooser chooser = create(title, extension);
		if (chooser.showDialog(parent, null) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		String path = chooser.getSelectedFile().getAbsolutePath();
		// The extension is added only when the typed name lacks it and no such file exists. So
		// "report" with extension xls becomes "report.xls", while an existing file keeps its exact
		// name.
		return extension == null || path.endsWith("." + extension) || chooser.getSelectedFile().exists() ? path : path + "." + extension;
	}

	public static File[] chooseFiles(Component parent, String title, String extension) {
		JFileChooser chooser = create(title, extension);
		chooser.setMultiSelectionEnabled(true);
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFiles() : null;
	}
}
