package tbsg;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files whose names end in the extension, such as ".map" or ".svg".
 */
public class FileLoadFilter extends FileFilter {
	private String ext;
	public FileLoadFilter(String extension) {
		ext = extension;
	}
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().endsWith(ext);
	}
	public String getDescription() {
		return "*" + ext;
	}
}
