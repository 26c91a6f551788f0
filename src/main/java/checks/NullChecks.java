/*
 * Guards a method's arguments by failing at the call rather than later.
 */
package checks;

/** Checks on the parameters a caller hands in. */
public final class NullChecks {

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            // For the name "parcel" the message reads "Parameter parcel must not be null".
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }
}
