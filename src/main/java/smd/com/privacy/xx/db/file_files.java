/*
 * Maps one row of the files table. ORMLite fills the fields by column name, and the id is
 * generated on insert, so it has a getter but no setter.
 */
package smd.com.privacy.xx.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One encrypted file; fatherid is the id of its file_folder row.
 */
@DatabaseTable(tableName = "files")
public class file_files {
	/**
	 * Zero until the row is created; ORMLite then writes the generated key back into this object.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	@DatabaseField(columnName = "date")
	private long date;
	/**
	 * The file kind: "Image", "Video", "Audio" or "Other".
	 */
	@DatabaseField(columnName = "extensionname")
	private String extensionname;
	/**
	 * A plain int column with no foreign-key mapping, so the database does not check that the
	 * folder row exists.
	 */
	@DatabaseField(columnName = "fatherid")
	private int fatherid;
	@DatabaseField(columnName = "filename")
	private String filename;
	@DatabaseField(columnName = "filepath")
	private String filepath;
	/**
	 * Stored as text, so SQL compares sizes as strings, not as numbers.
	 */
	@DatabaseField(columnName = "filesize")
	private String filesize;

	public int getID() {
		return id;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getExtensionname() {
		return extensionname;
	}

	public void setExtensionname(String extensionname) {
		this.extensionname = extensionname;
	}

	public int getFatherid() {
		return fatherid;
	}

	public void setFatherid(int fatherid) {
		this.fatherid = fatherid;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
}
