/*
 * Static helpers: an argument check, interleaving two strings, and a three-state encoding between
 * Boolean and byte.
 */
package ai.belreza.nivela;

public class NivelaUtils {
	/**
	 * Throws IllegalArgumentException with no message when the condition is false.
	 */
	public static void checkArgument( boolean expressionArgument ) {
		if( expressionArgument == false ) {
			throw new IllegalArgumentException();
		}
	}

	// Interleaves the characters of both strings; the first may be at most one character longer
	public static String mergeStrings( String first, String second ) {
		final int diff = first.length() - second.length();
		// Example: "abc" and "de" give diff 1 and merge to "adbec"; "ab" and "abc" give diff -1
		// and throw.
		if( diff < 0 || diff > 1 ) {
			throw new IllegalArgumentException( "Invalid input received" );
		}

		final StringBuilder builder = new StringBuilder( first.length() + second.length() );
		for( int i = 0; i < first.length(); ++i ) {
			builder.append( first.charAt( i ) );
			if( second.length() > i ) {
				builder.append( second.charAt( i ) );
			}
		}

		return builder.toString();
	}

	// null is encoded as -1
	public static byte booleanToByte( final Boolean value ) {
		if( value != null ) {
			return (byte) ( value ? 1 : 0 );
		} else {
			return (byte) -1;
		}
	}

	/**
	 * Inverse of booleanToByte: every byte other than 0 or 1, including -1, maps to null.
	 */
	public static Boolean byteToBoolean( final byte byteValue ) {
		switch( byteValue ) {
			case 0:
				return Boolean.FALSE;
			case 1:
				return Boolean.TRUE;
			default:
				return null;
		}
	}
}
