/*
 * Fields live only in the content string, which every call splits again, so content can be set
 * directly to a received text and read at once. setField keeps at most one field per name it
 * writes, so the duplicates read by index come from text placed in content.
 */
package com.sylavex;

/**
 * One Sylavex library message: named text fields, kept in the order they were first set. A field
 * name may occur more than once (EXTENDED_RESULT, CURRENCY_CODE, ...); those are read by index.
 * content is the text sent on the link: each field written NAME=value, fields separated by the
 * record separator character (0x1E).
 */
public final class Message {

	private static final char SEPARATOR = '\u001E';

	/**
	 * Wire text of the message.
	 */
	public String content = "";

	/**
	 * Sets a field, replacing the first one of that name, or adds it at the end.
	 * @param name field name
	 * @param value field value
	 * @return 1 when set / -1 when the name is empty or the value null
	 */
	public final int setField(String name, String value)
	{
		// An empty value is allowed and gives "NAME="; only a null value is refused.
		if ((name == null) || name.isEmpty() || (value == null))
			return(-1);

		String[] fields = fields();
		StringBuilder builder = new StringBuilder();
		boolean replaced = false;
		for (String field : fields)
		{
			if (builder.length() > 0)
				builder.append(SEPARATOR);
			// Only the first field of that name is replaced: A=1, B=2, A=5 with setField("A", "3")
			// becomes A=3, B=2, A=5.
			if (!replaced && name.equals(nameOf(field)))
			{
				builder.append(name).append('=').append(value);
				replaced = true;
			}
			else
				builder.append(field);
		}
		if (!replaced)
		{
			if (builder.length() > 0)
				builder.append(SEPARATOR);
			builder.append(name).append('=').append(value);
		}
		content = builder.toString();
		return(1);
	}

	/**
	 * @param name field name
	 * @return the first value of that name, or null
	 */
	public final String getField(String name)
	{
		return getField(name, 0);
	}

	/**
	 * @param name field name
	 * @param index which occurrence of the name, from 0
	 * @return the value, or null when there are not that many
	 */
	public final String getField(String name, int index)
	{
		int found = 0;
		for (String field : fields())
		{
			if (name.equals(nameOf(field)))
			{
				if (found == index)
					return field.substring(field.indexOf('=') + 1);
				found++;
			}
		}
		return(null);
	}

	/**
	 * @param position position of the field, from 0
	 * @return its name, or null past the last field
	 */
	public final String fieldName(int position)
	{
		String[] fields = fields();
		return (position >= 0 && position < fields.length) ? nameOf(fields[position]) : null;
	}

	private String[] fields()
	{
		if ((content == null) || content.isEmpty())
			return new String[0];
		// A value holding the separator character would split into two fields here, so values must
		// not contain it.
		return content.split(String.valueOf(SEPARATOR));
	}

	private static String nameOf(String field)
	{
		int equals = field.indexOf('=');
		return (equals < 0) ? field : field.substring(0, equals);
	}
}
