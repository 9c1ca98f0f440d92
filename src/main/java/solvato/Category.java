/*
 * Four categories, each declared with a display label and a number.
 */
package solvato;

public enum Category {
	CATEGORY_MEDIATHEK("Mediathek", 1),
	CATEGORY_PLAYLISTS("Wiedergabelisten", 2),
	CATEGORY_DEVICES("Ger\u00e4te", 3),
	CATEGORY_STORE("Store", 4);
	
	Category(String description, int value){
		
	}
}
