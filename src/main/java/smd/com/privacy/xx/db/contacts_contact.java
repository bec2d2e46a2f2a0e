package smd.com.privacy.xx.db;

import com.j256.ormlite.field.DatabaseField;

/**
 * A contact kept apart; the table name is derived from the class (contacts_contact).
 */
public class contacts_contact {
	/**
	 * Generated on insert. There is no getter, so callers cannot read the id.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Name and number are not unique, so the same contact can be stored twice.
	 */
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "number")
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
