package solvato;

/**
 * Tracktable column-enumeration.
 * 
 * 
*/
public enum SongColumn {
	/**
	 * Each index equals the column's ordinal. The type is Integer only for LENGTH.
	 */
	ARTIST(0,"Artist", String.class), TITLE(1,"Title", String.class), LENGTH(2,"Length", Integer.class),
	GENRE(3,"Genre", String.class);
				
	/** Returns a copy of the enum's values array.
	 * 
	 * @return copy of all columns
	 */
	public static final SongColumn[] copyValues() {
		SongColumn[] values=SongColumn.values();
		SongColumn[] copy=(SongColumn[])values.clone();
		return copy;
	}			
				
	public int index;
	public String label;
	public Class type;
	
	SongColumn(int i, String s, Class pType) {
		type=pType;
		index=i;
		label=s;
	}
		
}
