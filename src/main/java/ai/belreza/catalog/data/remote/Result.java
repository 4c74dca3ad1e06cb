/*
 * Holds a call outcome in final fields: an int status plus either data or a message, with the
 * other left null.
 */
package ai.belreza.catalog.data.remote;

public class Result<D> {

    public final int status;
    public final D data;
    public final String message;

    public Result(int status) {
        this.status = status;
        this.data = null;
        this.message = null;
    }

    @SuppressWarnings("unchecked")
    public Result(int status, Object data) {
        this.status = status;
        this.data = (D) data;
        this.message = null;
    }

    /**
     * Overload resolution sends a String argument here rather than to the Object constructor, so
     * String data must be cast to Object to end up in data.
     */
    public Result(int status, String message) {
        this.status = status;
        this.data = null;
        this.message = message;
    }
}
