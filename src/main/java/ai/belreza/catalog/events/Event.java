/*
 * Common base for event types: a public name and untyped tag.
 */
package ai.belreza.catalog.events;

public abstract class Event {
    public String name;
    public Object tag;
}
