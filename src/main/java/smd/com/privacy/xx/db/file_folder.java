/*
 * Maps one folders-table row through ORMLite: a generated id, a long date, a password, a name, a
 * fatherid, a path, an undeletable int, a file count and a size held as a String. For password and
 * name the accessor names differ from the column names, so queries have to use the columns "pwd"
 * and "name".
 */
package smd.com.privacy.xx.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "folders")
public class file_folder {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "date")
	private long date;
	@DatabaseField(columnName = "pwd")
	private String password;
	@DatabaseField(columnName = "name")
	private String name;
	/**
	 * Plain int column; ORMLite adds no foreign-key handling for it.
	 */
	@DatabaseField(columnName = "fatherid")
	private int fatherid;
	@DatabaseField(columnName = "folderpath")
	private String folderpath;
	@DatabaseField(columnName = "undeletable")
	private int undeletable;
	@DatabaseField(columnName = "filenum")
	private int filenum;
	/**
	 * Stored as text, so ordering by this column compares strings rather than numeric sizes.
	 */
	@DatabaseField(columnName = "foldersize")
	private String foldersize;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getPassWord() {
		return password;
	}

	public void setPassWord(String password) {
		this.password = password;
	}

	public String getFolderName() {
		return name;
	}

	public void setFolderName(String foldername) {
		this.name = foldername;
	}

	public int getFatherid() {
		return fatherid;
	}

	public void setFatherid(int fatherid) {
		this.fatherid = fatherid;
	}

	public String getFolderPath() {
		return folderpath;
	}

	public void setFolderPath(String folderpath) {
		this.folderpath = folderpath;
	}

	public int getUndeletable() {
		return undeletable;
	}

	public void setUndeletable(int undeletable) {
		this.undeletable = undeletable;
	}

	public int getFilenum() {
		return filenum;
	}

	public void setFilenum(int filenum) {
		this.filenum = filenum;
	}

	public String getFolderSize() {
		return foldersize;
	}

	public void setFolderSize(String foldersize) {
		this.foldersize = foldersize;
	}

	@Override
	public String toString(){
		return "";
	}
}
