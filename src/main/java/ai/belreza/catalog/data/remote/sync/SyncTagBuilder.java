/*
 * Appends an id and a suffix to the given builder, so "X(", 5 and ")" give "X(5)".
 */
package ai.belreza.catalog.data.remote.sync;

final public class SyncTagBuilder {
    static public String build( StringBuilder tagBuilder , int id, String end ) {
        return tagBuilder.append( id ).append( end ).toString();
    }
}
